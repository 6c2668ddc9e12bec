/*
 * Root-level screen listing a competition's fixtures, with the navigation drawer enabled. The base
 * competition activity supplies mCompetitionId, mSeasonId and mCompetitionName. This class turns
 * them into a CompetitionFixturesLoaderTask and into the arguments of the FixturesFragment hosted
 * in fixtures_content_frame. Menu actions expand or collapse that fragment's list, or scroll it to
 * the current fixtures.
 */
package com.valrario.soccer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.valrario.soccer.fragments.FixturesFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.CompetitionFixturesLoaderTask;

public class CompetitionFixturesActivity extends
		AbstractBaseCompetitionActivity {

	public static final String TAG_LOADER_TASK = "FixturesLoaderTask";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent();
	}

	/**
	 * Kept separate from onCreate so subclasses can swap in another layout while the rest of
	 * onCreate stays the same.
	 */
	protected void setContent() {
		setContentView(R.layout.activity_competition_fixtures);
	}

	@Override
	public boolean isRootLevelActivity() {
		return true;
	}

	@Override
	public String getActivityName() {
		return getString(R.string.fixtures);
	}

	@Override
	public boolean isDrawerEnabled() {
		return true;
	}
	
	@Override
	public boolean initDrawerActionBar() {
		return true;
	}

	@Override
	public boolean restoreDrawerActionBar() {
		return super.restoreDrawerActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// This menu is inflated only when the base call returned false. The method always returns
		// true so that a menu is shown.
		if (!super.onCreateOptionsMenu(menu)) {
			MenuInflater inflater = this.getMenuInflater();
			inflater.inflate(R.menu.competition_fixtures, menu);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean retVal = true;

		final int id = item.getItemId();

		// Looks up the fragment by the TAG_LOADER_FRAGMENT tag. If it is not attached yet, the
		// three list actions are still consumed but have no effect.
		FixturesFragment fragment = (FixturesFragment) getSupportFragmentManager()
				.findFragmentByTag("TAG_LOADER_FRAGMENT");

		if (id == R.id.action_expand_all) {
			if (fragment != null) {
				fragment.expandAllList();
			}
		} else if (id == R.id.action_collapse_all) {
			if (fragment != null) {
				fragment.collapseAllList();
			}
		} else if (id == R.id.action_goto_recent) {
			if (fragment != null) {
				fragment.gotoCurrentFixtures();
			}
		} else {
			// All other items go to the base class, and its result is returned.
			retVal = super.onOptionsItemSelected(item);
		}

		return retVal;
	}

	@Override
	public AbstractLoaderTask initNewLoader() {
		// The loader is tied to the current competition and season ids.
		return CompetitionFixturesLoaderTask.newInstance(mCompetitionId, mSeasonId);
	}

	@Override
	public void onReceiveDataSuccessed(Object result) {
		// Do nothing
	}

	@Override
	public void onReceiveDataFailed() {
		// Do nothing
	}

	@Override
	public String getLoaderTaskTag() {
		return TAG_LOADER_TASK;
	}

	@Override
	public Fragment initFragment() {
		// Uses the same three argument keys that CompetitionNewsActivity passes to its fragment.
		Bundle args = new Bundle();
		args.putInt("EXTRA_COMPETITION_ID", mCompetitionId);
		args.putString("EXTRA_COMPETITION_NAME", mCompetitionName);
		args.putInt("EXTRA_SEASON_ID", mSeasonId);
		return new FixturesFragment().newInstance("fixtures", args);
	}

	@Override
	public int getContentLayoutId() {
		return R.id.fixtures_content_frame;
	}

}
