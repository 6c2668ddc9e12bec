/*
 * Holds the category title and the two side labels of a header row; the constructor argument is
 * ignored.
 */
package unnamed;

import android.widget.TextView;

/**
 * Views of a category header row of the match betting statistics (MatchInfoBettingStatisticsAdapter).
 */
public class BettingCategoryViewHolder {
	public TextView categoryView;
	public TextView leftLabelView;
	public TextView rightLabelView;

	public BettingCategoryViewHolder(Object unused) {
	}
}
