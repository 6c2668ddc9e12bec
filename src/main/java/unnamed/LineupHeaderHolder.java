/*
 * Holds the header text and the toggle button of one team header row.
 */
package unnamed;

import android.widget.TextView;

import com.valrario.soccer.custom.views.CustomImageButton;

/**
 * Views of a team header row of the lineup list (MatchInfoLineupAdapter).
 */
public class LineupHeaderHolder {
	public TextView header;
	public CustomImageButton toggleButton;

	public LineupHeaderHolder(Object unused) {
	}
}
