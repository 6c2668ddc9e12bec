/*
 * One holder shared by two adapters, each of which fills only its own group of fields and leaves
 * the other group null. The constructor ignores its argument.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Views of one statistics row. TeamInfoStatisticsAdapter and PersonStatisticsAdapter each fill the
 * fields of their own row layout.
 */
public class StatisticsRowViewHolder {

	// TeamInfoStatisticsAdapter
	public ViewGroup row;
	public TextView labelView;
	public TextView valueView;
	public ViewGroup barContainer;
	public TextView percentView;
	public View bar;
	public View divider;

	// PersonStatisticsAdapter
	public FrameLayout mItemRoot;
	public TextView mName;
	public TextView mValue;
	public View mListFooter;

	public StatisticsRowViewHolder(Object unused) {
	}
}
