/*
 * Forwards the chosen spinner position to the fragment, which fills the season spinner for it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.fragments.PersonStatisticsFragment;

/**
 * The competition spinner of the person statistics: a chosen competition fills the season spinner.
 */
public class CompetitionSelectedListener implements AdapterView.OnItemSelectedListener {
	private final PersonStatisticsFragment fragment;

	public CompetitionSelectedListener(PersonStatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		PersonStatisticsFragment.handleCompetitionSelected(fragment, position);
	}

	/**
	 * When nothing is selected, the season spinner is left as it is.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
