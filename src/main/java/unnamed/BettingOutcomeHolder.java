/*
 * Keeps the views of one outcome row: the code, value and percentage texts, the fill view and the
 * divider, found once and reused when the row is recycled.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Views of one outcome row of the team betting statistics.
 */
public class BettingOutcomeHolder {
	public ViewGroup container;
	public TextView code;
	public TextView value;
	public TextView percentage;
	public View fill;
	public View divider;
}
