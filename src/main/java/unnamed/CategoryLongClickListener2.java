/*
 * Does the same for the team page: the button id selects one of four title strings, which is shown
 * as a short centred toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valrario.soccer.R;
import com.valrario.soccer.fragments.TeamInfoTopPlayersFragment;
import com.valrario.soccer.helper.ToastManager;

/**
 * A long press on a category button of the team top players names the category in a toast.
 */
public class CategoryLongClickListener2 implements View.OnLongClickListener {
	private final TeamInfoTopPlayersFragment fragment;

	public CategoryLongClickListener2(TeamInfoTopPlayersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		// The pressed highlight is cleared first, even for views this listener does not handle.
		v.setPressed(false);
		int titleId;
		int viewId = v.getId();
		if (viewId == R.id.button_scorers) {
			titleId = R.string.scorers_type;
		} else if (viewId == R.id.button_assists) {
			titleId = R.string.assists_type;
		} else if (viewId == R.id.button_yellow_cards) {
			titleId = R.string.yellow_cards_type;
		} else if (viewId == R.id.button_red_cards) {
			titleId = R.string.read_cards_type;
		} else {
			return false;
		}
		// The fragment may be detached by the time of the press; then no toast is shown, yet the
		// press still counts as handled.
		if (fragment.getActivity() != null) {
			ToastManager.makeCenterText(fragment.getActivity(), titleId, Toast.LENGTH_SHORT);
		}
		return true;
	}
}
