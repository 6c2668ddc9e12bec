/*
 * Caches a commentary row's minute, text, share icon and area, event icon and half container. The
 * constructor argument is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a commentary row (MatchInfoCommentaryAdapter).
 */
public class CommentaryViewHolder {
	public TextView minuteView;
	public TextView commentaryView;
	public ImageView shareView;
	public ImageView eventView;
	public FrameLayout shareContainer;
	public View halfContainer;

	public CommentaryViewHolder(Object unused) {
	}
}
