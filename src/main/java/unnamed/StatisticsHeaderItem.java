/*
 * Public data holder for one section header; the options list is stored as given, not copied.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Header row of one team statistics section: its index, title and location options.
 */
public class StatisticsHeaderItem {
	public int sectionIndex;
	public String title;
	public ArrayList<HeaderOption> options;

	public StatisticsHeaderItem(int sectionIndex, String title, ArrayList<HeaderOption> options) {
		this.sectionIndex = sectionIndex;
		this.title = title;
		this.options = options;
	}
}
