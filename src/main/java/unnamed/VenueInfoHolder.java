/*
 * Plain holder of the venue card's views. It has only the default constructor, so each field stays
 * null until it is assigned.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Views of the venue card of the overview (MatchInfoOverviewAdapter).
 */
public class VenueInfoHolder {
	public View paddingTop;
	public TextView nameText;
	public TextView cityText;
	public TextView attendanceText;
	public Button fullInfoButton;
	public TextView capacityText;
}
