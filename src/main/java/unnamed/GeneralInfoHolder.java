/*
 * Field holder for one name-and-value row of the lineup list; the constructor argument is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Views of a coach or formation row of the lineup list (MatchInfoLineupAdapter).
 */
public class GeneralInfoHolder {
	public ViewGroup container;
	public TextView nameView;
	public TextView valueView;
	public View divider;

	public GeneralInfoHolder(Object unused) {
	}
}
