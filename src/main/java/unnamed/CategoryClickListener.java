/*
 * Uses the tapped button's view id as the category id, so button ids and category ids must be the
 * same values. A tap on the current category does nothing. Otherwise the scroll is saved, the id
 * is stored and the indicators move. The ranking and its scroll position are shown only when
 * statistics exist.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.fragments.CompetitionTopPlayersFragment;

/**
 * A tapped category button of the top players shows that ranking, at the list position it was
 * left at. The position of the category being left is kept first.
 */
public class CategoryClickListener implements View.OnClickListener {
	private final CompetitionTopPlayersFragment fragment;

	public CategoryClickListener(CompetitionTopPlayersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int categoryId = v.getId();
		if (categoryId == CompetitionTopPlayersFragment.getCategoryId(fragment)) {
			return;
		}

		CompetitionTopPlayersFragment.saveScrollPositionFor(fragment);
		CompetitionTopPlayersFragment.setCategoryId(fragment, categoryId);
		CompetitionTopPlayersFragment.updateIndicatorsFor(fragment, categoryId);

		// Without data only the indicator moves; the ranking shows when the data arrives.
		if (CompetitionTopPlayersFragment.getStatistics(fragment) != null) {
			CompetitionTopPlayersFragment.showCategoryFor(fragment, categoryId);
			CompetitionTopPlayersFragment.restoreScrollFor(fragment, categoryId);
		}
	}
}
