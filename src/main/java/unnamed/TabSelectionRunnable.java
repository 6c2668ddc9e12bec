/*
 * Computes the scroll position that centres a given tab within the indicator's width and smoothly
 * scrolls the indicator's scroll view there.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.custom.views.CustomTabPageIndicator;

/**
 * Scrolls the tab strip so the selected tab is centred, then clears itself as the pending
 * selection.
 */
public class TabSelectionRunnable implements Runnable {
	private final CustomTabPageIndicator indicator;
	private final View tabSelected;

	public TabSelectionRunnable(CustomTabPageIndicator indicator, View tabSelected) {
		this.indicator = indicator;
		this.tabSelected = tabSelected;
	}

	@Override
	public void run() {
		// Example: a tab at left 400 and width 100 in a 300-wide indicator gives 400 - (300 - 100)
		// / 2 = 300. Tabs near the start give negative values.
		final int scrollPos = tabSelected.getLeft() - (indicator.getWidth() - tabSelected.getWidth()) / 2;
		CustomTabPageIndicator.accessScrollView(indicator).smoothScrollTo(scrollPos, 0);
		CustomTabPageIndicator.accessSetPendingRunnable(indicator, null);
	}
}
