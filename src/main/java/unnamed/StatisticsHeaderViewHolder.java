/*
 * Public references to the logo and name views of one team header row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a team header row in the person statistics.
 */
public class StatisticsHeaderViewHolder {
	public ImageView mTeamLogo;
	public TextView mTeamName;

	public StatisticsHeaderViewHolder(Object unused) {
	}
}
