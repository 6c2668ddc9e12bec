/*
 * Holds the views of one player row. Name, position and number are each a text view, and the
 * divider is a separate view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of a player row of the lineup list (MatchInfoLineupAdapter); iconLayout takes the event
 * icons.
 */
public class LineupPlayerHolder {
	public ViewGroup container;
	public TextView nameView;
	public LinearLayout iconLayout;
	public TextView positionView;
	public TextView numberView;
	public View divider;

	public LineupPlayerHolder(Object unused) {
	}
}
