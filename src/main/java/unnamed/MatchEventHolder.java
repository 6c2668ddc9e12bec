/*
 * Holds the views of one event row, with a home side and a guest side, each with its own action
 * text and minute.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of a match event row of the overview (MatchInfoOverviewAdapter).
 */
public class MatchEventHolder {
	public ViewGroup mainContainer;
	public LinearLayout homeSide;
	public LinearLayout guestSide;
	public LinearLayout eventContainer;
	public TextView actionTextA;
	public TextView actionTextB;
	public TextView homeMinute;
	public TextView guestMinute;
	public View paddingBottom;
}
