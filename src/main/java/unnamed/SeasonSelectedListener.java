/*
 * Forwards each spinner selection's position to PersonStatisticsFragment.handleSeasonSelected;
 * clearing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.fragments.PersonStatisticsFragment;

/**
 * The season spinner of the person statistics: a chosen season shows its statistics per team.
 */
public class SeasonSelectedListener implements AdapterView.OnItemSelectedListener {
	private final PersonStatisticsFragment fragment;

	public SeasonSelectedListener(PersonStatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Also runs for the spinner's first selection after its adapter is set, since Spinner
		// reports that selection too.
		PersonStatisticsFragment.handleSeasonSelected(fragment, position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
