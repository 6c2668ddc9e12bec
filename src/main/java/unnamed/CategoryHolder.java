/*
 * Holds the text view of a header row; the constructor argument is ignored.
 */
package unnamed;

import android.widget.TextView;

/**
 * Views of one category header row of CompetitionBettingStatisticsAdapter.
 */
public class CategoryHolder {
	public TextView text;

	public CategoryHolder(Object unused) {
	}
}
