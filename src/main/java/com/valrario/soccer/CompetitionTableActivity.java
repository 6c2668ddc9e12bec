/*
 * Shows a competition's league table as three TableFragment pages, home, overall and away, built
 * once the loader delivers a JsonCompetitionSeason, with overall selected first. Optional team ids
 * from the launching intent are forwarded to every page. A menu toggle switches the pages between
 * goal difference and win/draw/loss columns. Its state is kept across recreation in the saved
 * instance state and exposed through getToggleState. Head-to-head and action-mode handling are
 * routed to the TableFragment on the relevant page.
 */
package com.valrario.soccer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.base.FragmentMeta;
import com.valrario.soccer.data.json.model.JsonCompetitionSeason;
import com.valrario.soccer.fragments.TableFragment;
import com.valrario.soccer.helper.ScreenSizeManager;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.CompetitionTableLoaderTask;

import java.util.ArrayList;
import java.util.Locale;

public class CompetitionTableActivity extends AbstractBaseCompetitionPagerActivity {
	
	public final static String TAG_LOADER_TASK = "TableActivityLoaderTask";
	
	/**
	 * Team ids from the launching intent, -1 when absent, forwarded unchanged to every table page.
	 */
	protected int mTeamIdB;
	protected int mTeamIdA;

	// toggles the state of Goal Difference/Wins Draws Loses
	private boolean toggleState;
	/**
	 * Read once in onCreate; on large horizontal screens the display-toggle menu item is hidden.
	 */
	private boolean largeHorizontalSpace;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();

		mTeamIdA = intent.getIntExtra("EXTRA_TEAM_ID_A", -1);
		mTeamIdB = intent.getIntExtra("EXTRA_TEAM_ID_B", -1);

		if (savedInstanceState != null)
		{
			// Restores the column toggle after recreation; a fresh start keeps the default false.
			toggleState = savedInstanceState.getBoolean("EXTRA_STATE_TOGGLE_DATA", false);
		}

		setContent();

		// A limit of 2 on each side keeps all three table pages alive, so the display toggle
		// reaches each one.
		setOffscreenPageLimit(2);

		largeHorizontalSpace = ScreenSizeManager.isLargeHorizontalSpace(this);
    }

	protected void setContent()
	{
		setContentView(R.layout.activity_table);
	}

	public void onResume()
	{

		super.onResume();
	}

	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);

		// Saved so that a recreated activity and its pages show the same column set.
		savedInstanceState.putBoolean("EXTRA_STATE_TOGGLE_DATA", toggleState);
	}


	public void onCreateStaticPager() {

	}
	

	@Override
	public boolean isRootLevelActivity() {
		
		return true;
	}

	
	public String getActivityName() {
		return getString(R.string.title_activity_competition_table);
	}


	public boolean isDrawerEnabled() {
		return true;
	}


	public boolean initDrawerActionBar() {
		return true;
	}

	
	public String getPageId() {
		return "header";
	}


	public boolean onCreateOptionsMenu(Menu menu)
	{
		
		boolean baseResult = super.onCreateOptionsMenu(menu);
		
		// Show menu only if there is no menu items in activity base class
		if (!baseResult)
		{
			
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.table, menu);

			// The change-display item is hidden here, so large screens cannot flip the toggle from
			// the menu.
			if (largeHorizontalSpace)
			{
				MenuItem item = menu.findItem(R.id.action_change_display);
				item.setVisible(false);
			}
		}

		return true;
	}


	public boolean onOptionsItemSelected(MenuItem item) {

		// Defaults to handled; only the default branch defers to the base class.
		boolean result = true;

		TableFragment tableFragment;

		// Handle item selection
		switch (item.getItemId()) {
			case R.id.action_head_to_head:
				// Head-to-head mode starts only on the visible page, if it holds a TableFragment.
				tableFragment = getFragmentAtIndex(getCurrentPageIndex(), TableFragment.class);

				if (tableFragment != null)
				{
					tableFragment.startHeadToHeadActionMode();
				}
				break;

			case R.id.action_change_display:

				// The flag flips first so that pages reading getToggleState agree with the pages
				// switched in the loop below.
				toggleState = !toggleState;

				// Update the already created fragments
				ArrayList<Fragment> activeFragments = getActiveFragments();

				if ((activeFragments != null) && (activeFragments.size() > 0))
				{
					Fragment fragment = null;

					for (int i=0; i<activeFragments.size(); i++)
					{
						fragment = activeFragments.get(i);

						if (fragment instanceof TableFragment)
						{
							TableFragment tFragment = (TableFragment) fragment;

							// Each active TableFragment switches its own columns; pages created
							// later rely on the stored flag instead.
							tFragment.toggleWinDrawLoseAndGoalDifference();
						}
					}
				}

				break;

			default:

				// Not one of ours. Perform default menu processing, if any
				result = super.onOptionsItemSelected(item);
				break;
		}
		
		return result;
	}


	public AbstractLoaderTask initNewLoader() {

		Log.d("debug_dev", "initNewLoader: " + mCompetitionId);

		// Called with the current ids, so after changeCurrentCompetition the new competition's
		// table is requested.
		return CompetitionTableLoaderTask.newInstance(mCompetitionId, mSeasonId);
	}


	public String getLoaderTaskTag() {
		return TAG_LOADER_TASK;
	}


	public void onPagerReceiveDataSuccessed(Object dataResponse) {

		// No null check is made here, unlike the round screen, so a null response would fail at
		// the first field read.
		JsonCompetitionSeason jsonSeason = (JsonCompetitionSeason) dataResponse;

		// Get Data
		mSeasonId = jsonSeason.seasonId;
		mSeasonName = jsonSeason.seasonName;

		// Initialising array list
		ArrayList<FragmentMeta> fragmentMetas = new ArrayList<FragmentMeta>();

		Bundle extraBundle = new Bundle();

		// Common Params - Int
		extraBundle.putInt("EXTRA_COMPETITION_ID", mCompetitionId);
		extraBundle.putInt("EXTRA_SEASON_ID", mSeasonId);

		// Without a selected competition, show the "all matches" label
		if (mCompetitionId == -1) {
			// A competition id of -1 means no single competition, so the localized "all matches"
			// label is passed; otherwise the name is passed only when it is non-null.
			extraBundle.putString("compName", getResources().getString(R.string.label_all_matches));
		}
		else if (mCompetitionName != null) {
			extraBundle.putString("compName", mCompetitionName);
		}

		extraBundle.putInt("EXTRA_TEAM_ID_A", mTeamIdA);
		extraBundle.putInt("EXTRA_TEAM_ID_B", mTeamIdB);

		// Home
		fragmentMetas.add(new FragmentMeta(TableFragment.class, getString(R.string.label_home).toUpperCase(Locale.getDefault()), "home", (Bundle) extraBundle.clone()));

		// Overall
		fragmentMetas.add(new FragmentMeta(TableFragment.class, getString(R.string.label_overall).toUpperCase(Locale.getDefault()), "overall", (Bundle) extraBundle.clone()));

		// Away
		fragmentMetas.add(new FragmentMeta(TableFragment.class, getString(R.string.label_away).toUpperCase(Locale.getDefault()), "away", (Bundle) extraBundle.clone()));

		// Recalculate action bar items
		supportInvalidateOptionsMenu();

		// Index 1 opens the overall table, between home and away.
		setFragmentMetas(fragmentMetas, 1);
	}


	public void onPagerReceiveDataFailed() {

	}


	public boolean getToggleState()
	{
		return toggleState;
	}
	

	public void changeCurrentCompetition(int areaId, String areaName, int competitionId, String competitionName)
	{
		super.changeCurrentCompetition(areaId, areaName, competitionId, competitionName);

		// The check only logs; all switching work is done by the base class call above.
		if ((competitionId != -1) && (competitionId != mCompetitionId)) {
			Log.d("debug_dev", "Table changeCurrentCompetition mCompetitionId: " + mCompetitionId);
		}
	}


	public void onLoaderPageSelected(int position)
	{
		int lastPageIndex = 0;
		
		// Skip this call and return
		if (position == getCurrentPageIndex())
		{
			// Selecting the page that is already current is ignored.
			return;
		}

		// Select last(old) index page
		lastPageIndex = getLastPageIndex();

		// The table page being left closes its action mode, for example an unfinished head-to-head
		// pick.
		TableFragment fragment = getFragmentAtIndex(lastPageIndex, TableFragment.class);

		if (fragment != null)
		{
			// Force exit action mode
			fragment.dismissActionMode();
		}
	}
}
