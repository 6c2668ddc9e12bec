/*
 * Handles a choice in a section's location spinner. The adapter keeps a map from section index to
 * location type, and this listener updates that map. It rebuilds the data only when the stored
 * type actually changes.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.adapter.TeamInfoStatisticsAdapter;

/**
 * The location spinner of a team statistics section: another choice (total, home, away, neutral)
 * rebuilds the rows of that section for it.
 */
public class HeaderSelectionListener implements AdapterView.OnItemSelectedListener {
	private final TeamInfoStatisticsAdapter adapter;
	private final StatisticsHeaderItem header;

	public HeaderSelectionListener(TeamInfoStatisticsAdapter adapter, StatisticsHeaderItem header) {
		this.adapter = adapter;
		this.header = header;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Ignores positions outside the option list, so options.get can never throw here.
		if (position < 0 || position >= header.options.size()) {
			return;
		}
		// The map holds the location type of the option, not the spinner position.
		int locationType = header.options.get(position).id;
		SparseIntArray selectedIndexes = TeamInfoStatisticsAdapter.getSelectedIndexes(adapter);
		// An unset section reads as 0, so picking an option whose id is 0 on a fresh section
		// changes nothing. A selection that matches the stored type, as when a spinner reports its
		// initial position, skips the rebuild.
		if (selectedIndexes.get(header.sectionIndex, 0) != locationType) {
			selectedIndexes.put(header.sectionIndex, locationType);
			// setData gets the same statistics object again, together with the updated map, so
			// only the location choice differs.
			adapter.setData(TeamInfoStatisticsAdapter.getStatistics(adapter), selectedIndexes);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
