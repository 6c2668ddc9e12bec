/*
 * Shows a competition's rounds as a swipeable pager with one RoundFragment per round, built from a
 * JsonRoundHeader delivered by a CompetitionRoundLoaderTask registered under TAG_LOADER_TASK. When
 * the header arrives, onPagerReceiveDataSuccessed turns each round entry into a display title and
 * stores the current round index for the "current round" menu action. It then hands the page list
 * to the base pager with that round selected. Changing competition clears the cached titles before
 * delegating to the base class. Favourite-team changes and page switches are passed on to the
 * BaseRoundFragment pages around the visible one.
 */
package com.valrario.soccer;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.base.FragmentMeta;
import com.valrario.soccer.data.json.model.JsonRoundHeader;
import com.valrario.soccer.data.json.model.JsonRoundName;
import com.valrario.soccer.fragments.BaseRoundFragment;
import com.valrario.soccer.fragments.RoundFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.CompetitionRoundLoaderTask;

import java.util.ArrayList;
import java.util.Locale;

public class CompetitionRoundActivity extends AbstractBaseCompetitionPagerActivity implements RoundFragment.OnFavoriteTeamStateChangedListener {

	protected boolean mIsRoundAvailable = true;

	/** Int */
	protected int mCurrentRoundPageIndex = 0;


	/**
	 * Fragment tag under which getLoaderTask looks up the running loader; getLoaderTaskTag returns
	 * the same value, so the two must stay identical.
	 */
	public final static String TAG_LOADER_TASK = "RoundLoaderTask";

	/** Array */
	protected ArrayList<String> mRoundNames;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Subclasses override setContent to swap the layout, so it runs after super.onCreate but
		// before anything uses the views.
		setContent();
	}


	public void onCreateStaticPager() {
	}


	public boolean isRootLevelActivity() {

		return true;
	}


	public String getActivityName() {
		return getString(R.string.title_activity_round);
	}


	public boolean isDrawerEnabled() {
		return true;
	}


	public boolean initDrawerActionBar() {
		return true;
	}


	public boolean restoreDrawerActionBar() {
		return super.restoreDrawerActionBar();
	}

	
	public String getPageId() {
		return "header";
	}


	protected void setContent() {
		setContentView(R.layout.activity_round);
	}


	public boolean onCreateOptionsMenu(Menu menu) {
		
		boolean baseResult = super.onCreateOptionsMenu(menu);
		
		// Show menu only if there is no menu items in activity base class
		if (!baseResult) {
			
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.round, menu);
		}

		// The menu is always reported as shown, even when the base class supplied the items and
		// the round menu was skipped.
		return true;
	}


	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = false;

		// Handle item selection
		switch (item.getItemId()) {
			case R.id.action_round_current:

				// Switch to current round
				setPageIndex(mCurrentRoundPageIndex);

				result = true;
				break;

			default:
				// Not one of ours. Perform default menu processing, if any
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}


	public CompetitionRoundLoaderTask getLoaderTask() {
		FragmentManager fragmentManager = getSupportFragmentManager();

		if (fragmentManager == null) {
			return null;
		}

		// Returns null both when there is no fragment manager and when no fragment carries the
		// tag.
		return (CompetitionRoundLoaderTask) fragmentManager.findFragmentByTag(TAG_LOADER_TASK);
	}
	
	
	public AbstractLoaderTask initNewLoader() {
		return CompetitionRoundLoaderTask.newInstance(mCompetitionId, mSeasonId);
	}
	

	public String getLoaderTaskTag() {
		return TAG_LOADER_TASK;
	}


	/**
	 * A null response leaves the pager untouched; any other response is cast to JsonRoundHeader,
	 * and a different type would throw ClassCastException.
	 */
	public void onPagerReceiveDataSuccessed(Object dataResponse) {

		if (dataResponse != null) {

			JsonRoundHeader jsonRoundHeader = (JsonRoundHeader) dataResponse;

			// Get Data
			mSeasonId = jsonRoundHeader.seasonId;
			mCurrentRoundPageIndex = jsonRoundHeader.currentRoundIndex;

			// Array
			if (jsonRoundHeader.roundNames != null && jsonRoundHeader.roundNames.size() > 0) {

				// Get
				mRoundNames = new ArrayList<String>(jsonRoundHeader.roundNames.size());

				// Builds one title per roundNames entry in server order, so title i belongs to the
				// round at page i.
				for (int i = 0; i < jsonRoundHeader.roundNames.size(); i++) {

					JsonRoundName jsonRoundName = jsonRoundHeader.roundNames.get(i);

					String fullRoundName;

					// Set
					if (jsonRoundName.gameWeek != -1) {

						// Regular season
						if (jsonRoundName.name.compareToIgnoreCase("regular season") == 0) {
							// A "regular season" entry, matched case-insensitively, becomes the
							// localized round label with its week number filled in.
							fullRoundName =  getString(R.string.label_round, jsonRoundName.gameWeek);
						}
						else {
							// Others: round name followed by the game week
							fullRoundName = jsonRoundName.name + " " + jsonRoundName.gameWeek;
						}
					}
					else {
						// A gameWeek of -1 marks a round without a week number, so the bare name
						// is used.
						fullRoundName = jsonRoundName.name;
					}

					// Add
					mRoundNames.add(fullRoundName);
				}
			}

			// Initialising array list
			ArrayList<FragmentMeta> fragmentMetas = new ArrayList<FragmentMeta>();

			// One Bundle is shared by every round page; unlike the table screen, it is not cloned
			// per page.
			Bundle extraBundle = new Bundle();

			// Common params - Int
			extraBundle.putInt("EXTRA_COMPETITION_ID", mCompetitionId);
			extraBundle.putInt("EXTRA_SEASON_ID", mSeasonId);

			// General const
			if ((mCompetitionId != -1) && (!TextUtils.isEmpty(mCompetitionName))) {
				// The name is passed only for a real competition (id not -1) that has a non-empty
				// name.
				extraBundle.putString("EXTRA_COMPETITION_NAME", mCompetitionName);
			}

			// A roundCount of 0 or 1 produces an empty page list. Above that, roundCount pages are
			// built and each reads mRoundNames at its own index, so the titles list must hold at
			// least roundCount entries.
			if (jsonRoundHeader.roundCount > 1) {

				// Adding round information to the pager
				for (int i = 0; i < jsonRoundHeader.roundCount; i++) {
					// The title is upper-cased with Locale.US and the tag is "round" plus the
					// index, e.g. 3 rounds give round0, round1 and round2.
					fragmentMetas.add(new FragmentMeta(RoundFragment.class, mRoundNames.get(i).toUpperCase(Locale.US), "round" + i, extraBundle));
				}
			}

			// Opens the pager on the current round, the same index the menu action later returns
			// to.
			setFragmentMetas(fragmentMetas, jsonRoundHeader.currentRoundIndex);
		}
	}


	public void onPagerReceiveDataFailed() {
	}


	public void changeCurrentCompetition(int areaId, String areaName, int competitionId, String competitionName)
	{
		// Assign as null
		mRoundNames = null;

		super.changeCurrentCompetition(areaId, areaName, competitionId, competitionName);
	}

	public void onTeamFavoriteStateChanged() {
		int index = getCurrentPageIndex();
		int limit = getOffscreenPageLimit();

		// Notify the visible fragments that the icons have changed
		for (int i = index-limit; i <= index+limit; i++) {
			BaseRoundFragment fragment = getFragmentAtIndex(i, BaseRoundFragment.class);
			if (fragment != null) {
				fragment.roundNofifyDataSetChanged();
			}
		}
	}

	@Override
	public void onLoaderPageSelected(int position)
	{
		int lastPageIndex = 0;

		// Skip this call and return
		if (position == getCurrentPageIndex())
		{
			return;
		}

		// Select last(old) index page
		lastPageIndex = getLastPageIndex();

		// The page being left closes its action mode so it does not remain active off screen.
		BaseRoundFragment fragment = getFragmentAtIndex(lastPageIndex, BaseRoundFragment.class);

		if (fragment != null)
		{
			// Force exit action mode
			fragment.dismissActionMode();
		}
	}

}
