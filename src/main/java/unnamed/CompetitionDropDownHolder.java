/*
 * Holds a dropdown row's text view; the constructor argument is ignored.
 */
package unnamed;

import android.widget.TextView;

/**
 * View of one competition row of the person competition dropdown.
 */
public class CompetitionDropDownHolder {
	public TextView mText;

	public CompetitionDropDownHolder(Object unused) {
	}
}
