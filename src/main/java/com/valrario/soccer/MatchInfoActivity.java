/*
 * Hosts one match. onCreate reads the ids from the saved state or the intent, onCreateStaticPager
 * adds the header fragment and the tab pages, and initNewLoader builds the loader from the current
 * ids. When the header loads, onHeaderLoadFinished fills in names and ids; a changed season or
 * team id rebuilds the loader, otherwise only the tab list is rebuilt. The other callbacks answer
 * the fragments (competition picker, venue dialog, countdown to kick-off), and the menu offers
 * refresh, share, settings and feedback.
 */
package com.valrario.soccer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.FeedbackActivity.FeedbackHelper;
import com.valrario.soccer.adapter.MatchInfoOverviewAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.base.AbstractLoaderPagerActivity;
import com.valrario.soccer.base.FragmentMeta;
import com.valrario.soccer.fragments.MatchInfoBettingStatisticsFragment;
import com.valrario.soccer.fragments.MatchInfoCommentaryFragment;
import com.valrario.soccer.fragments.MatchInfoHeadToHeadFragment;
import com.valrario.soccer.fragments.MatchInfoHeaderFragment;
import com.valrario.soccer.fragments.MatchInfoLineupFragment;
import com.valrario.soccer.fragments.MatchInfoLiveTableFragment;
import com.valrario.soccer.fragments.MatchInfoMediaFragment;
import com.valrario.soccer.fragments.MatchInfoOverviewFragment;
import com.valrario.soccer.fragments.MatchInfoStatisticsFragment;
import com.valrario.soccer.fragments.dialog.VenueInfoDialogFragment;
import com.valrario.soccer.helper.ShareManager;
import com.valrario.soccer.item.ItemMatchInfoHeader;
import com.valrario.soccer.item.ItemVenueInfo;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.MatchInfoLoaderTask;
import com.valrario.soccer.loader.parsing.MatchParsingHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One match: the header (score, period, team logos) above a pager of tabs. Only the match id is
 * required; ids and names left out by the caller (-1, null) are taken from the loaded header,
 * and when that changes an id the loader and the pages are built again with it.
 */
public class MatchInfoActivity extends AbstractLoaderPagerActivity implements
		MatchInfoHeaderFragment.OnMatchInfoHeaderListener,
		MatchInfoOverviewFragment.OnCompetitionClickedListener,
		MatchInfoOverviewAdapter.OnViewFullVenueInfoActionListener,
		VenueInfoDialogFragment.OnRequestVenueDataListener {

	/**
	 * The loader task tag, returned by getLoaderTaskTag.
	 */
	public static final String TAG_LOADER_TASK = "MatchInfoLoaderTask";

	/**
	 * Intent extras. Only the match id is required.
	 */
	public static final String EXTRA_MATCH_ID = "EXTRA_MATCH_ID";
	public static final String EXTRA_SEASON_ID = "EXTRA_SEASON_ID";
	public static final String EXTRA_COMPETITION_ID = "EXTRA_COMPETITION_ID";
	public static final String EXTRA_TEAM_ID_A = "EXTRA_TEAM_ID_A";
	public static final String EXTRA_TEAM_ID_B = "EXTRA_TEAM_ID_B";
	public static final String EXTRA_TEAM_NAME_A = "EXTRA_TEAM_NAME_A";
	public static final String EXTRA_TEAM_NAME_B = "EXTRA_TEAM_NAME_B";
	/**
	 * Read only from the intent. It is not put into the saved state, but the intent still holds it
	 * after recreation.
	 */
	public static final String EXTRA_FROM_NOTIFICATION = "EXTRA_FROM_NOTIFICATION";

	private static final String TAG_HEADER = "TAG_MATCH_INFO_HEADER";
	private static final String TAG_VENUE_INFO_DIALOG = "TAG_VENUE_INFO_DIALOG";

	private int matchId;
	private int seasonId;
	private int competitionId;
	private int teamIdA;
	private int teamIdB;
	private String teamNameA;
	private String teamNameB;
	/**
	 * Filled only from the header, so it is null until the header has loaded.
	 */
	private String competitionName;
	private boolean fromNotification;

	/**
	 * header, playing and tableAvailable come from the last loaded header and are not saved. After
	 * recreation they stay null and false until the header loads again.
	 */
	private ItemMatchInfoHeader header;
	private boolean playing;
	private boolean tableAvailable;

	/**
	 * The intent of a match tap. Pass -1 for an id and null for a name that the caller does not
	 * know.
	 */
	public static Intent newInstance(Context context, int matchId, int seasonId, int competitionId,
			int teamIdA, int teamIdB, String teamNameA, String teamNameB) {
		// EXTRA_FROM_NOTIFICATION is not set here, so intents built by this method read it as
		// false.
		Intent intent = new Intent(context, MatchInfoActivity.class);
		intent.putExtra(EXTRA_MATCH_ID, matchId);
		intent.putExtra(EXTRA_SEASON_ID, seasonId);
		intent.putExtra(EXTRA_COMPETITION_ID, competitionId);
		intent.putExtra(EXTRA_TEAM_ID_A, teamIdA);
		intent.putExtra(EXTRA_TEAM_ID_B, teamIdB);
		intent.putExtra(EXTRA_TEAM_NAME_A, teamNameA);
		intent.putExtra(EXTRA_TEAM_NAME_B, teamNameB);
		return intent;
	}

	/**
	 * Whether the match shown is being played now.
	 */
	public boolean isPlaying() {
		return playing;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The saved ids win over the intent's: they may have been completed from the header.
		Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
		// With neither saved state nor extras, the empty bundle gives every id -1 and both names
		// null.
		if (extras == null) {
			extras = new Bundle();
		}
		// -1 stands for an id the caller did not know.
		matchId = extras.getInt(EXTRA_MATCH_ID, -1);
		seasonId = extras.getInt(EXTRA_SEASON_ID, -1);
		competitionId = extras.getInt(EXTRA_COMPETITION_ID, -1);
		teamIdA = extras.getInt(EXTRA_TEAM_ID_A, -1);
		teamIdB = extras.getInt(EXTRA_TEAM_ID_B, -1);
		teamNameA = extras.getString(EXTRA_TEAM_NAME_A);
		teamNameB = extras.getString(EXTRA_TEAM_NAME_B);
		fromNotification = getIntent().getBooleanExtra(EXTRA_FROM_NOTIFICATION, false);

		if (matchId == -1) {
			finish();
		}
		setContentView(R.layout.activity_match_info);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the ids as completed by the header, under the intent's keys, so onCreate reads
		// both sources the same way.
		outState.putInt(EXTRA_MATCH_ID, matchId);
		outState.putInt(EXTRA_SEASON_ID, seasonId);
		outState.putInt(EXTRA_COMPETITION_ID, competitionId);
		outState.putInt(EXTRA_TEAM_ID_A, teamIdA);
		outState.putInt(EXTRA_TEAM_ID_B, teamIdB);
		outState.putString(EXTRA_TEAM_NAME_A, teamNameA);
		outState.putString(EXTRA_TEAM_NAME_B, teamNameB);
	}

	/**
	 * Arguments of the header and of every page.
	 */
	private Bundle getPageArguments() {
		// A new Bundle on each call holds the current ids, so pages built after the header's ids
		// arrive receive them.
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_MATCH_ID, matchId);
		bundle.putInt(EXTRA_SEASON_ID, seasonId);
		bundle.putInt(EXTRA_COMPETITION_ID, competitionId);
		bundle.putInt(EXTRA_TEAM_ID_A, teamIdA);
		bundle.putInt(EXTRA_TEAM_ID_B, teamIdB);
		bundle.putString(EXTRA_TEAM_NAME_A, teamNameA);
		bundle.putString(EXTRA_TEAM_NAME_B, teamNameB);
		return bundle;
	}

	@Override
	public void onCreateStaticPager() {
		/** statically add Header */
		getSupportFragmentManager().beginTransaction()
			.replace(R.id.layoutHeader,
				AbstractLoaderFragment.newInstance(this, MatchInfoHeaderFragment.class, PageId.matchInfoHeader, getPageArguments()),
				TAG_HEADER).commit();

		// tableAvailable is still false here, so the live table tab appears only once a header
		// reports a table.
		setPages();
	}

	/**
	 * The tabs, opening on the overview (page 1). The live table is there only for a season with a
	 * table.
	 */
	private void setPages() {
		// All pages share this one Bundle instance.
		Bundle bundle = getPageArguments();
		ArrayList<FragmentMeta> fragmentMetas = new ArrayList<FragmentMeta>();
		fragmentMetas.add(new FragmentMeta(MatchInfoMediaFragment.class, getTabTitle(R.string.match_info_tab_media), PageId.matchInfoMedia, bundle));
		fragmentMetas.add(new FragmentMeta(MatchInfoOverviewFragment.class, getTabTitle(R.string.match_info_tab_overview), PageId.matchInfoOverview, bundle));
		fragmentMetas.add(new FragmentMeta(MatchInfoStatisticsFragment.class, getTabTitle(R.string.match_info_tab_statistics), PageId.matchInfoStatistics, bundle));
		fragmentMetas.add(new FragmentMeta(MatchInfoLineupFragment.class, getTabTitle(R.string.match_info_tab_lineup), PageId.matchInfoLineup, bundle));
		fragmentMetas.add(new FragmentMeta(MatchInfoCommentaryFragment.class, getTabTitle(R.string.match_info_tab_commentary), PageId.matchInfoCommentary, bundle));
		fragmentMetas.add(new FragmentMeta(MatchInfoHeadToHeadFragment.class, getTabTitle(R.string.match_info_tab_head_to_head), PageId.matchInfoH2H, bundle));
		// Inserted before betting, so betting sits at index 7 with a table and at index 6 without
		// one.
		if (tableAvailable) {
			fragmentMetas.add(new FragmentMeta(MatchInfoLiveTableFragment.class, getTabTitle(R.string.match_info_tab_live_table), PageId.matchInfoLiveTable, bundle));
		}
		fragmentMetas.add(new FragmentMeta(MatchInfoBettingStatisticsFragment.class, getTabTitle(R.string.match_info_tab_betting), PageId.matchInfoBetting, bundle));

		setFragmentMetas(fragmentMetas);
	}

	private String getTabTitle(int stringId) {
		// Tab labels are uppercased in the default locale.
		return getString(stringId).toUpperCase(Locale.getDefault());
	}

	@Override
	public boolean isRootLevelActivity() {
		return false;
	}

	@Override
	public String getActivityName() {
		return getString(R.string.title_activity_match_info);
	}

	@Override
	public String getLoaderTaskTag() {
		return TAG_LOADER_TASK;
	}

	@Override
	public AbstractLoaderTask initNewLoader() {
		// Built from the ids at the moment of the call; competitionId and the names are not
		// passed.
		return MatchInfoLoaderTask.newInstance(matchId, seasonId, teamIdA, teamIdB);
	}

	@Override
	public void onPagerReceiveDataSuccessed(Object data) {

	}

	@Override
	public void onPagerReceiveDataFailed() {

	}

	/**
	 *  MENU
	 */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The match menu is inflated only when super returns false.
		if (!super.onCreateOptionsMenu(menu)) {
			getMenuInflater().inflate(R.menu.match_info, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		int itemId = item.getItemId();
		// Every branch but the last counts as handled.
		if (itemId == R.id.menuitem_refresh) {
			refresh();
		} else if (itemId == R.id.menuitem_share) {
			shareMatch();
		} else if (itemId == R.id.menuitem_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
		} else if (itemId == R.id.menuitem_feedback) {
			FeedbackHelper.sendFeedback(this, findViewById(android.R.id.content));
		} else if (itemId == android.R.id.home && fromNotification) {
			// Opened from a notification, Up leads to the live scores.
			Intent upIntent = new Intent(this, LiveScoresActivity.class);
			// CLEAR_TOP reuses a LiveScoresActivity already in the task and closes the activities
			// above it instead of stacking a new one.
			upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(upIntent);
			finish();
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	/**
	 * Shares the match's link, after the score once the match has begun.
	 */
	private void shareMatch() {
		// Names A and B give "A VS B"; a missing name becomes empty text.
		String title = (teamNameA != null ? teamNameA : "") + " VS " + (teamNameB != null ? teamNameB : "");
		String text = title;
		// Without a header, or for a fixture, only the teams are shared. Otherwise the score comes
		// first, as in "2-1  A VS B".
		if (header != null && header.status != MatchParsingHelper.MatchStatus.FIXTURE) {
			text = header.scoreA + "-" + header.scoreB + "  " + title;
		}
		// The link from RequestUrls follows on its own line.
		ShareManager.shareTextIntent(this, title, text + "\n" + RequestUrls.getShareMatch(matchId));
	}

	/**
	 *  HEADER
	 */

	@Override
	public void onHeaderLoadFinished(ItemMatchInfoHeader item) {
		header = item;
		// Recomputed on every header load, so isPlaying follows the match status.
		playing = item.status == MatchParsingHelper.MatchStatus.PLAYING;
		// Non-null names and ids other than -1 overwrite the caller's; values missing from the
		// header keep what the caller gave.
		if (item.teamNameA != null) {
			teamNameA = item.teamNameA;
		}
		if (item.teamNameB != null) {
			teamNameB = item.teamNameB;
		}
		if (item.compId != -1) {
			competitionId = item.compId;
		}
		// compName is taken even when null, so the subtitle may be cleared.
		competitionName = item.compName;
		if (mActionBar != null) {
			mActionBar.setSubtitle(competitionName);
		}

		// The loader was built with the caller's ids. If the header tells others (the caller had
		// none), the loader and the pages are built again with the header's.
		boolean idsChanged = (item.seasonId != -1 && item.seasonId != seasonId)
				|| (item.teamIdA != -1 && item.teamIdA != teamIdA)
				|| (item.teamIdB != -1 && item.teamIdB != teamIdB);
		// Stored before either branch, so pages built next see the new value.
		tableAvailable = item.isTableAvailable;
		// Starting with seasonId -1 and receiving a header with 42 rebuilds. A header reporting -1
		// for an id never triggers a rebuild, and once the ids match, the next header takes the
		// setPages branch.
		if (idsChanged) {
			if (item.seasonId != -1) {
				seasonId = item.seasonId;
			}
			if (item.teamIdA != -1) {
				teamIdA = item.teamIdA;
			}
			if (item.teamIdB != -1) {
				teamIdB = item.teamIdB;
			}
			// The fields are updated first, so anything built from them afterwards gets the
			// header's ids.
			refreshForceInitNewLoader();
		} else {
			// Adds or drops the live table page; the same pages leave the pager as it is.
			setPages();
		}
	}

	@Override
	public void onCountDownCompleted() {
		// Kick-off: the match is loaded again to show its new state.
		refresh();
	}

	/**
	 *  OVERVIEW
	 */

	@Override
	public void onCompetitonClicked() {
		// Without a competition id the picker is not shown.
		if (competitionId == -1) {
			return;
		}
		// The competition's table (only when the season has one), rounds and fixtures.
		final ArrayList<Class<?>> screens = new ArrayList<Class<?>>(3);
		// screens and titles are filled in step, so the dialog's index picks the matching
		// activity.
		ArrayList<String> titles = new ArrayList<String>(3);
		if (tableAvailable) {
			screens.add(CompetitionTableStaticActivity.class);
			titles.add(getString(R.string.title_activity_competition_table));
		}
		screens.add(CompetitionRoundStaticActivity.class);
		titles.add(getString(R.string.title_activity_round));
		screens.add(CompetitionFixturesStaticActivity.class);
		titles.add(getString(R.string.fixtures));

		// SupportDialogBuilder has no list items: a plain AlertDialog offers the choice.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// competitionName may still be null, which leaves the dialog without a title.
		builder.setTitle(competitionName);
		builder.setItems(titles.toArray(new String[titles.size()]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// screens is final so the listener can read it. which is the tapped index: 0 is
				// the table when the season has one, and rounds when it does not.
				Intent intent = new Intent(MatchInfoActivity.this, screens.get(which));
				// Literal keys are used here rather than this class's constants. The values are
				// read when an item is tapped, not when the dialog opens.
				intent.putExtra("EXTRA_COMPETITION_ID", competitionId);
				intent.putExtra("EXTRA_SEASON_ID", seasonId);
				intent.putExtra("EXTRA_COMPETITION_NAME", competitionName);
				startActivity(intent);
			}
		});
		builder.show();
	}

	@Override
	public void onViewFullVenueInfoClicked() {
		// A fragment transaction committed after the state is saved throws IllegalStateException,
		// so the tap is ignored then.
		if (!isStateAlreadySaved()) {
			// -1 as the venue id: the venue comes from the overview page rather than being looked
			// up by id.
			VenueInfoDialogFragment.newInstance(-1).show(getSupportFragmentManager(), TAG_VENUE_INFO_DIALOG);
		}
	}

	/**
	 * The venue comes with the overview's facts, so the dialog is answered from the overview page.
	 */
	@Override
	public void onRequestVenueData(int venueId, VenueInfoDialogFragment.OnVenueDataReceiveListener listener) {
		ItemVenueInfo venueInfo = null;
		// Searches the pager's active fragments; with several overview pages the last one wins. A
		// missing overview, or one that returns null, leads to the failure callback.
		ArrayList<Fragment> fragments = getActiveFragments();
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment instanceof MatchInfoOverviewFragment) {
					venueInfo = ((MatchInfoOverviewFragment) fragment).getVenueInfoData();
				}
			}
		}
		if (venueInfo != null) {
			listener.onReceiveVenueDataSuccessed(venueInfo);
		} else {
			listener.onReceiveVenueDataFailed();
		}
	}

	@Override
	public void onRequestVenueDataCancelled() {
		// Nothing is fetched for the venue, so there is nothing to cancel.
	}
}
