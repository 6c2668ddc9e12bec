/*
 * Holds the views of one statistic row: type, home and guest counts, the chart container and the
 * top and bottom padding.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of a statistic row with its bar chart (MatchInfoStatisticsAdapter).
 */
public class MatchStatisticHolder {
	public ViewGroup mainContainer;
	public LinearLayout chartContainer;
	public TextView typeText;
	public TextView homeCountText;
	public TextView guestCountText;
	public View paddingTop;
	public View paddingBottom;
}
