/*
 * Plain holder of a label TextView, a value TextView and the divider view of one row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Views of a label/value row of the venue dialog (VenueInfoAdapter).
 */
public class VenueInfoHolder2 {
	public TextView nameView;
	public TextView valueView;
	public View divider;
}
