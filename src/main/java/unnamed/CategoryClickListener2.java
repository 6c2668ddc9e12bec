/*
 * Takes the tapped view's id as the new category id, so the category buttons' ids are the category
 * values. Tapping the current category does nothing. Otherwise it saves the scroll and switches
 * the id and the indicators. Once the top players are loaded, it also shows the category and
 * restores its scroll.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.fragments.TeamInfoTopPlayersFragment;

/**
 * A tapped category button of the team top players shows that category's list, with the scroll
 * position it had when last left.
 */
public class CategoryClickListener2 implements View.OnClickListener {
	private final TeamInfoTopPlayersFragment fragment;

	public CategoryClickListener2(TeamInfoTopPlayersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int categoryId = v.getId();
		if (categoryId == TeamInfoTopPlayersFragment.getCategoryId(fragment)) {
			return;
		}
		// The scroll of the category being left is stored before the category changes.
		TeamInfoTopPlayersFragment.accessSaveScrollPosition(fragment);
		TeamInfoTopPlayersFragment.setCategoryId(fragment, categoryId);
		// The indicators move even without data, so the tap shows at once.
		TeamInfoTopPlayersFragment.accessSetIndicatorVisibility(fragment, categoryId);
		// The lists can only be shown once they have arrived; until then the data load shows them.
		if (TeamInfoTopPlayersFragment.getTopPlayers(fragment) != null) {
			TeamInfoTopPlayersFragment.accessShowCategory(fragment, categoryId);
			TeamInfoTopPlayersFragment.accessRestoreScrollPosition(fragment, categoryId);
		}
	}
}
