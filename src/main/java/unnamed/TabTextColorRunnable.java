/*
 * Stores a TextView and a ColorStateList and applies the list as the view's text colours when run,
 * so each view state gets its own colour.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.widget.TextView;

import com.valrario.soccer.custom.views.CustomStatisticsTab;

/**
 * Gives a CustomStatisticsTab tab back its text colours once the first layout has run.
 */
public class TabTextColorRunnable implements Runnable {
	private final TextView textView;
	private final ColorStateList colors;

	public TabTextColorRunnable(CustomStatisticsTab tab, TextView textView, ColorStateList colors) {
		this.textView = textView;
		this.colors = colors;
	}

	@Override
	public void run() {
		textView.setTextColor(colors);
	}
}
