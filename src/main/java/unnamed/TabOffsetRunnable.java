/*
 * Carries one page-scroll update (current tab, next tab and offset) and replays it on
 * CustomTabPageIndicator when run. It first scrolls the strip to the tabs, then moves the
 * indicator bar between them.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.custom.views.CustomTabPageIndicator;

/**
 * Repeats a page-scroll update once the tabs involved have been laid out.
 */
public class TabOffsetRunnable implements Runnable {
	private final CustomTabPageIndicator indicator;
	private final View currentTab;
	private final View nextTab;
	/**
	 * This is the fraction of the way from the current tab to the next, as in
	 * TabIndicatorView.updatePosition.
	 */
	private final float positionOffset;

	public TabOffsetRunnable(CustomTabPageIndicator indicator, View currentTab, View nextTab, float positionOffset) {
		this.indicator = indicator;
		this.currentTab = currentTab;
		this.nextTab = nextTab;
		this.positionOffset = positionOffset;
	}

	@Override
	public void run() {
		CustomTabPageIndicator.accessScrollToTabs(indicator, currentTab, nextTab, positionOffset);
		CustomTabPageIndicator.accessMoveIndicatorBetween(indicator, currentTab, nextTab, positionOffset);
	}
}
