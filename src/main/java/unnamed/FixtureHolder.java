/*
 * Holds the views of one team fixture row, so that TeamInfoFixtureAdapter can rebind a recycled
 * row without looking each view up again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrario.soccer.custom.views.CustomImageButton;

/**
 * Views of one team fixture row, filled by TeamInfoFixtureAdapter.
 */
public class FixtureHolder {
	public View container;
	public ImageView opponentIcon;
	public TextView opponentName;
	public TextView competitionName;
	public TextView scoreText;
	public TextView startDateText;
	public TextView startTimeText;
	public LinearLayout statusRow;
	public CustomImageButton venueButton;
	public View topDivider;
	public View bottomDivider;
}
