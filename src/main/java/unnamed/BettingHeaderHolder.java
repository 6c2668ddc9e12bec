/*
 * Keeps a header row's label view, so a recycled row can be relabelled directly.
 */
package unnamed;

import android.widget.TextView;

/**
 * View of one category header row of the team betting statistics.
 */
public class BettingHeaderHolder {
	public TextView label;
}
