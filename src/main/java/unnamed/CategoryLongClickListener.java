/*
 * Maps the id of the long-pressed category button to its title string and shows that title as a
 * short centred toast, with the fragment's activity as context.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valrario.soccer.R;
import com.valrario.soccer.fragments.CompetitionTopPlayersFragment;
import com.valrario.soccer.helper.ToastManager;

/**
 * A long press on a category button of the top players names the ranking it shows.
 */
public class CategoryLongClickListener implements View.OnLongClickListener {
	private final CompetitionTopPlayersFragment fragment;

	public CategoryLongClickListener(CompetitionTopPlayersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		int titleId;
		if (v.getId() == R.id.competition_top_players_btn_scorers) {
			titleId = R.string.statistics_top_players_scoreres;
		} else if (v.getId() == R.id.competition_top_players_btn_assisters) {
			titleId = R.string.statistics_top_players_assisters;
		} else if (v.getId() == R.id.competition_top_players_btn_yellowcards) {
			titleId = R.string.statistics_top_players_yellow;
		} else if (v.getId() == R.id.competition_top_players_btn_redcards) {
			titleId = R.string.statistics_top_players_red;
		} else {
			// Any other view is not handled, so returning false lets the platform treat the long
			// press normally.
			return false;
		}

		// Drops the pressed highlight so the button is not left drawn as pressed while the toast
		// shows.
		v.setPressed(false);
		ToastManager.makeCenterText(fragment.getActivity(), titleId, Toast.LENGTH_SHORT);
		// True marks the long press as consumed.
		return true;
	}
}
