/*
 * Keeps the container, text and divider of one change log row for reuse; the constructor argument
 * is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Entry row of the change log.
 */
public class ChangeLogItemHolder {
	public ViewGroup container;
	public TextView text;
	public View divider;

	public ChangeLogItemHolder(Object ignored) {
	}
}
