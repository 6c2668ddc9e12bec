/*
 * Keeps the single text view of a summary row; the constructor argument is ignored.
 */
package unnamed;

import android.widget.TextView;

/**
 * View of a team statistics summary row.
 */
public class TextViewHolder {
	public TextView textView;

	public TextViewHolder(Object unused) {
	}
}
