/*
 * Moves the tab indicator whenever the horizontal tab strip scrolls.
 */
package unnamed;

import com.valrario.soccer.custom.views.CustomTabPageIndicator;
import com.valrario.soccer.custom.views.ObservableHorizontalScrollView;

/**
 * Keeps the indicator bar under its tab while the tab strip scrolls.
 */
public class IndicatorScrollListener implements ObservableHorizontalScrollView.OnScrollChangedListener {
	private final CustomTabPageIndicator indicator;

	public IndicatorScrollListener(CustomTabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
		// Only the new horizontal offset is passed on. The vertical and old offsets are dropped.
		CustomTabPageIndicator.accessIndicatorView(indicator).updateScroll(x);
	}
}
