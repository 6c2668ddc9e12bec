/*
 * Moves CustomTabPageIndicator to the index stored in the tapped TabView and compares that index
 * with the one that was current before the tap.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.custom.views.CustomTabPageIndicator;

/**
 * A tapped tab selects its page; tapping the current tab again is reported as a reselection.
 */
public class TabClickListener implements View.OnClickListener {
	private final CustomTabPageIndicator indicator;

	public TabClickListener(CustomTabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onClick(View view) {
		// This is read before setCurrentItem, because afterwards the current item already equals
		// the tapped index and every tap would count as a reselection.
		final int oldSelected = CustomTabPageIndicator.accessCurrentItem(indicator);
		final int newSelected = ((TabView) view).getIndex();

		indicator.setCurrentItem(newSelected);

		final CustomTabPageIndicator.OnTabReselectedListener listener = CustomTabPageIndicator.accessReselectedListener(indicator);
		if (oldSelected == newSelected && listener != null) {
			listener.onTabIndicatorReselected(newSelected);
		}
	}
}
