/*
 * Is bound per row with that row's values, so a later click reports the row it was made for. The
 * click goes to the share listener the adapter holds.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.valrario.soccer.adapter.MatchInfoCommentaryAdapter;
import com.valrario.soccer.item.ItemMatchInfoCommentary;

/**
 * Share area of a commentary row: hands the line, its minute and its index to the fragment, with
 * the share icon as the popup anchor.
 */
public class CommentaryShareClickListener implements View.OnClickListener {
	private final MatchInfoCommentaryAdapter adapter;
	private final String commentary;
	private final String minute;
	private final ItemMatchInfoCommentary item;
	/**
	 * The share icon is passed on, not the clicked area, so the popup anchors to the icon.
	 */
	private final ImageView shareView;

	public CommentaryShareClickListener(MatchInfoCommentaryAdapter adapter, String commentary, String minute,
			ItemMatchInfoCommentary item, ImageView shareView) {
		this.adapter = adapter;
		this.commentary = commentary;
		this.minute = minute;
		this.item = item;
		this.shareView = shareView;
	}

	@Override
	public void onClick(View v) {
		// The index is read from the item at click time, not when the listener was built.
		MatchInfoCommentaryAdapter.getShareListener(adapter).onCommentarySharePressed(commentary, minute, item.getIndex(), shareView);
	}
}
