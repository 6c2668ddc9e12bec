/*
 * Each row gets its own listener, which binds that row's editorial, text and share button when it
 * is built. A click forwards those captured values to the adapter's share listener.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.adapter.MatchInfoMediaAdapter;
import com.valrario.soccer.item.ItemEditorials;

/**
 * Share button of an editorial: hands its type and text to the fragment, with the button's image
 * as the popup anchor.
 */
public class MediaShareClickListener implements View.OnClickListener {
	private final MatchInfoMediaAdapter adapter;
	private final ItemEditorials editorial;
	private final String editorialData;
	private final View shareButton;

	public MediaShareClickListener(MatchInfoMediaAdapter adapter, ItemEditorials editorial, String editorialData, View shareButton) {
		this.adapter = adapter;
		this.editorial = editorial;
		this.editorialData = editorialData;
		this.shareButton = shareButton;
	}

	@Override
	public void onClick(View v) {
		// The view passed to onClick is ignored, and the captured shareButton is used as the
		// anchor instead, so it must be the view the popup should sit on.
		MatchInfoMediaAdapter.getShareListener(adapter).onEditorialSharePressed(editorial.getType(), editorialData, shareButton);
	}
}
