/*
 * Caches the title, value and container views of a row so binding skips lookups; the constructor
 * sets no field.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Views of a title row inside a team statistics section.
 */
public class SectionTitleViewHolder {
	public TextView titleView;
	public TextView valueView;
	public ViewGroup container;

	public SectionTitleViewHolder(Object unused) {
	}
}
