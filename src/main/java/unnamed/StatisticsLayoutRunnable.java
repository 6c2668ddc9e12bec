/*
 * Restores the statistics scroll offset once the view has been laid out.
 */
package unnamed;

import com.valrario.soccer.fragments.CompetitionStatisticsFragment;

/**
 * Scrolls the statistics view back to the offset saved before recreation, once it is laid out.
 */
public class StatisticsLayoutRunnable implements Runnable {
	private final CompetitionStatisticsFragment fragment;

	public StatisticsLayoutRunnable(CompetitionStatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		int scrollTop = CompetitionStatisticsFragment.getScrollTop(fragment);
		// -1 means no offset was saved, so the view keeps its position.
		if (scrollTop != -1) {
			// The x coordinate is always 0, so only the vertical position is restored.
			CompetitionStatisticsFragment.getScrollView(fragment).scrollTo(0, scrollTop);
		}
	}
}
