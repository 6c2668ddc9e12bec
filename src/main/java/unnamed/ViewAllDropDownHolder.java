/*
 * Holds the text and foreground layout of the view-all row; the constructor ignores its argument,
 * so both start null.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the "view all" row of the person competition dropdown.
 */
public class ViewAllDropDownHolder {
	public TextView mText;
	public LinearLayout mForeground;

	public ViewAllDropDownHolder(Object unused) {
	}
}
