/*
 * Reacts to the round spinner only when the chosen index differs from the one TableFragment holds.
 * In that case it stores the index, rebuilds the rows with processData, then reapplies the action
 * mode state.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.fragments.TableFragment;

/**
 * The round spinner of the table: picking another round shows that round's rows.
 */
public class TableSelectionListener implements AdapterView.OnItemSelectedListener {
	private final TableFragment fragment;

	public TableSelectionListener(TableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// processData selects the current index itself, which lands here with no change.
		if (position != TableFragment.getSpinnerIndex(fragment)) {
			TableFragment.setSpinnerIndex(fragment, position);
			fragment.processData();
			// This runs after processData so the kept selection is applied to the new round's
			// rows.
			fragment.restoreActionModeState();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
