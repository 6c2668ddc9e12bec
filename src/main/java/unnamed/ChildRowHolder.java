/*
 * Caches the views of one fixture row: status, both team icons and names, result, time text and a
 * bottom padding view. The constructor argument is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one match row of FixturesAdapter.
 */
public class ChildRowHolder {
	public ViewGroup content;
	public TextView statusText;
	public ImageView homeIcon;
	public ImageView awayIcon;
	public TextView homeName;
	public TextView awayName;
	public TextView resultText;
	public TextView timeText;
	public View bottomPadding;

	public ChildRowHolder(Object unused) {
	}
}
