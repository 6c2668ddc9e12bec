/*
 * Puts a long-pressed match into the action mode through RoundActionModeCallback.selectMatch,
 * which starts the mode when none runs.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.fragments.RoundFragment;
import com.valrario.soccer.item.ItemRoundMatch;

/**
 * A long-pressed match of a round is selected for the match action mode.
 */
public class RoundItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	private final RoundFragment fragment;

	public RoundItemLongClickListener(RoundFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof ItemRoundMatch))
			return false;

		RoundActionModeCallback.selectMatch(fragment, (ItemRoundMatch)item);
		// Returning true consumes the press, so no item click follows.
		return true;
	}
}
