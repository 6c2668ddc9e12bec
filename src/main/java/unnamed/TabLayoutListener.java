/*
 * Waits for a global layout of CustomTabPageIndicator, detaches itself, then asks the indicator to
 * build its tabs.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.valrario.soccer.custom.views.CustomTabPageIndicator;

/**
 * Builds the tabs after the first layout, when the indicator's width is known; runs once.
 */
public class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final CustomTabPageIndicator indicator;

	public TabLayoutListener(CustomTabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		final ViewTreeObserver observer = indicator.getViewTreeObserver();
		if (observer != null && observer.isAlive()) {
			// The listener is removed first so that later layouts, including those caused by
			// building the tabs, don't build them again. A dead observer can't be used for the
			// removal.
			observer.removeGlobalOnLayoutListener(this);
		}
		CustomTabPageIndicator.accessBuildTabs(indicator);
	}
}
