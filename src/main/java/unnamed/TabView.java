/*
 * TextView that stores the page index it stands for; TabClickListener reads it to choose the page.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * A tab of CustomTabPageIndicator; knows the index of its page.
 */
public class TabView extends TextView {
	private int index;

	public TabView(Context context) {
		super(context);
	}

	/**
	 * This is a static setter; the index stays 0 until it is set.
	 */
	public static void setIndex(TabView tab, int index) {
		tab.index = index;
	}

	public int getIndex() {
		return index;
	}
}
