/*
 * Click handler bound to one World Cup video entry and one anchor view at construction. A tap
 * passes the entry's id, title, description and image URL, together with the anchor, to the
 * adapter's share listener.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.adapter.WorldCupVideoListAdapter;
import com.valrario.soccer.item.ItemVideoEntry;

/**
 * Share button of a World Cup video row: hands the video to the fragment's share listener,
 * anchored on the button's icon.
 */
public class VideoShareClickListener implements View.OnClickListener {

	private final WorldCupVideoListAdapter adapter;
	private final ItemVideoEntry entry;
	private final View anchor;

	public VideoShareClickListener(WorldCupVideoListAdapter adapter, ItemVideoEntry entry, View anchor) {
		this.adapter = adapter;
		this.entry = entry;
		this.anchor = anchor;
	}

	@Override
	public void onClick(View v) {
		// The listener is read from the adapter at tap time, so a listener set after construction
		// is used.
		adapter.getShareListener().onVideoShareButtonPressed(entry.id, entry.getTitle(), entry.description,
				entry.getImageUrl(), anchor);
	}
}
