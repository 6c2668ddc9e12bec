/*
 * Field holder for a date row: its content, star, date text and the two padding views; the
 * constructor argument is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one date row of FixturesAdapter.
 */
public class GroupRowHolder {
	public ViewGroup content;
	public ImageView star;
	public TextView date;
	public View topPadding;
	public View bottomPadding;

	public GroupRowHolder(Object unused) {
	}
}
