/*
 * Starts or moves the fixture action mode when a fixture row is long-pressed. Long-pressing the
 * fixture already selected while the mode is showing ends the mode.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.fragments.TeamInfoFixturesFragment;
import com.valrario.soccer.item.ItemTeamInfoFixture;

/**
 * A long-pressed fixture is selected for the fixture action mode.
 */
public class FixtureItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private final TeamInfoFixturesFragment fragment;

	public FixtureItemLongClickListener(TeamInfoFixturesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof ItemTeamInfoFixture)) {
			// Returning false leaves the long press unhandled, so rows that are not fixtures keep
			// their default behaviour.
			return false;
		}
		FixtureActionModeCallback.selectFixture(fragment, (ItemTeamInfoFixture) item);
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
