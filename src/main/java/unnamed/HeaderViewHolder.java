/*
 * Holds the location spinner of a statistics section header.
 */
package unnamed;

import android.widget.Spinner;

/**
 * View of a team statistics section header: the location spinner.
 */
public class HeaderViewHolder {
	public Spinner spinner;

	public HeaderViewHolder(Object unused) {
	}
}
