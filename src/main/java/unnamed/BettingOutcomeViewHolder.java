/*
 * Holds the views of one outcome row: a value, a percentage and a bar for each of the left and
 * right sides, the outcome code and a group separator. The constructor argument is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Views of an outcome row of the match betting statistics (MatchInfoBettingStatisticsAdapter).
 */
public class BettingOutcomeViewHolder {
	public ViewGroup outcomeContainer;
	public TextView valueLeftView;
	public TextView percentageLeftView;
	public TextView percentageRightView;
	public TextView valueRightView;
	public View leftBar;
	public View rightBar;
	public TextView codeView;
	public View groupSeparator;

	public BettingOutcomeViewHolder(Object unused) {
	}
}
