/*
 * Holds the text view and container of an expanded text row.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Views of the expanded editorial text (MatchInfoMediaAdapter).
 */
public class MediaChildHolder {
	public TextView dataView;
	public ViewGroup container;

	public MediaChildHolder(Object unused) {
	}
}
