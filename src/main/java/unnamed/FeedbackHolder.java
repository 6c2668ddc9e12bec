/*
 * Holds the key and value views of one feedback preview row.
 */
package unnamed;

import android.widget.TextView;

/**
 * Row of the feedback preview: key and value.
 */
public class FeedbackHolder {
	public TextView key;
	public TextView value;
}
