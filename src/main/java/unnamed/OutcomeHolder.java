/*
 * Plain holder of one outcome row's views, with public fields assigned and read directly.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Views of one outcome row of CompetitionBettingStatisticsAdapter.
 */
public class OutcomeHolder {
	public ViewGroup container;
	public TextView name;
	public TextView value;
	public TextView percentage;
	public View bar;
	public View divider;

	/**
	 * The argument is never read.
	 */
	public OutcomeHolder(Object unused) {
	}
}
