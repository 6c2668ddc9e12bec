package com.valrario.soccer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valrario.soccer.FeedbackActivity.FeedbackHelper;
import com.valrario.soccer.adapter.ActionBarSimpleAdapter;
import com.valrario.soccer.adapter.TeamInfoFixtureAdapter;
import com.valrario.soccer.base.AbstractLoaderPagerActivity;
import com.valrario.soccer.base.FragmentMeta;
import com.valrario.soccer.data.json.model.JsonTeamInfoHeader;
import com.valrario.soccer.data.json.model.JsonTeamInfoTeamSeason;
import com.valrario.soccer.fragments.TeamInfoBaseFragment;
import com.valrario.soccer.fragments.TeamInfoBettingStatisticsFragment;
import com.valrario.soccer.fragments.TeamInfoFixturesFragment;
import com.valrario.soccer.fragments.TeamInfoNewsFragment;
import com.valrario.soccer.fragments.TeamInfoSquadsFragment;
import com.valrario.soccer.fragments.TeamInfoStatisticsFragment;
import com.valrario.soccer.fragments.TeamInfoTopPlayersFragment;
import com.valrario.soccer.fragments.TeamInfoTransfersFragment;
import com.valrario.soccer.fragments.dialog.VenueInfoDialogFragment;
import com.valrario.soccer.helper.VolleyManager;
import com.valrario.soccer.item.ItemVenueInfo;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.TeamInfoLoaderTask;
import com.valrario.soccer.loader.parsing.VenueParsingHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One team: its header (name and the competitions it plays in) is loaded first, then the pager of
 * fixtures, squads, statistics, top players, betting, news and transfers is built. The statistics
 * and top players pages switch competition through the action bar list. Fixtures open the venue
 * dialog, which this activity feeds.
 */
public class TeamInfoActivity extends AbstractLoaderPagerActivity implements
		TeamInfoFixtureAdapter.OnViewFullVenueInfoActionListener,
		VenueInfoDialogFragment.OnRequestVenueDataListener {

	public static final String TAG_LOADER_TASK = "TeamInfoLoaderTask";
	private static final String TAG_VENUE_INFO_DIALOG = "TAG_VENUE_INFO_DIALOG";
	private static final String TAG_VENUE_REQUEST = "TeamInfoVenueRequest";

	private int teamId;
	private String teamName;
	/**
	 * -1 when the caller names no competition or season; the pages then get the team's first one
	 * from the server.
	 */
	private int competitionId;
	private int seasonId;

	private ArrayList<Competition> competitionList = new ArrayList<Competition>();
	private ActionBarSimpleAdapter competitionAdapter;

	public static Intent newInstance(Context context, int teamId, String teamName, boolean fromNotification) {
		Intent intent = new Intent(context, TeamInfoActivity.class);
		intent.putExtra("EXTRA_TEAM_ID", teamId);
		intent.putExtra("EXTRA_TEAM_NAME", teamName);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		teamId = intent.getIntExtra("EXTRA_TEAM_ID", -1);
		teamName = intent.getStringExtra("EXTRA_TEAM_NAME");
		competitionId = intent.getIntExtra("EXTRA_COMPETITION_ID", -1);
		seasonId = intent.getIntExtra("EXTRA_SEASON_ID", -1);

		setContentView(R.layout.activity_team_info);
	}

	/**
	 * The pages need the header, so the pager is built in onPagerReceiveDataSuccessed.
	 */
	@Override
	public void onCreateStaticPager() {
	}

	@Override
	public void onPagerReceiveDataSuccessed(Object data) {
		final JsonTeamInfoHeader header = (JsonTeamInfoHeader) data;

		if (TextUtils.isEmpty(teamName) && !TextUtils.isEmpty(header.teamName)) {
			teamName = header.teamName;
			mActionBar.setTitle(teamName);
		}

		// The competitions of the action bar list, in the order the server gives them.
		competitionList.clear();
		if (header.teamSeasons != null) {
			for (JsonTeamInfoTeamSeason teamSeason : header.teamSeasons) {
				competitionList.add(new Competition(teamSeason.compId, teamSeason.seasonId, teamSeason.competitionName));
			}
		}
		String[] names = new String[competitionList.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = competitionList.get(i).getName();
		}
		competitionAdapter = new ActionBarSimpleAdapter(this, R.layout.actionbar_item_level_one,
				R.layout.actionbar_item_level_one_dropdown, mActionBar, getActivityName(), names);

		ArrayList<FragmentMeta> fragmentMetas = new ArrayList<FragmentMeta>();
		fragmentMetas.add(new FragmentMeta(TeamInfoFixturesFragment.class,
				getString(R.string.fixtures).toUpperCase(Locale.getDefault()), PageId.teamInfoFixtures, newPageBundle()));
		fragmentMetas.add(new FragmentMeta(TeamInfoSquadsFragment.class,
				getString(R.string.team_info_tab_squads).toUpperCase(Locale.getDefault()), PageId.teamInfoPlayers, newPageBundle()));
		fragmentMetas.add(new FragmentMeta(TeamInfoStatisticsFragment.class,
				getString(R.string.title_activity_competition_statistics).toUpperCase(Locale.getDefault()), PageId.teamInfoStatistics, newPageBundle()));
		fragmentMetas.add(new FragmentMeta(TeamInfoTopPlayersFragment.class,
				getString(R.string.label_top_players).toUpperCase(Locale.getDefault()), PageId.teamInfoTopPlayers, newPageBundle()));
		fragmentMetas.add(new FragmentMeta(TeamInfoBettingStatisticsFragment.class,
				getString(R.string.team_info_tab_betting).toUpperCase(Locale.getDefault()), PageId.teamInfoBetting, newPageBundle()));
		fragmentMetas.add(new FragmentMeta(TeamInfoNewsFragment.class,
				getString(R.string.news).toUpperCase(Locale.getDefault()), PageId.teamInfoNews, newPageBundle()));
		fragmentMetas.add(new FragmentMeta(TeamInfoTransfersFragment.class,
				getString(R.string.label_transfers).toUpperCase(Locale.getDefault()), PageId.teamInfoTransfers, newPageBundle()));

		// Opens on the fixtures.
		setFragmentMetas(fragmentMetas, 0);
	}

	/**
	 * Each page gets its own bundle, because the pager writes the page id and index into it.
	 */
	private Bundle newPageBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("EXTRA_TEAM_ID", teamId);
		bundle.putString("EXTRA_TEAM_NAME", teamName);
		bundle.putInt("EXTRA_COMPETITION_ID", competitionId);
		bundle.putInt("EXTRA_SEASON_ID", seasonId);
		return bundle;
	}

	@Override
	public void onPagerReceiveDataFailed() {
	}

	/**
	 * The page shown sets the action bar: the competition list on statistics and top players, the
	 * title elsewhere.
	 */
	@Override
	public void onLoaderPageSelected(int position) {
		TeamInfoBaseFragment fragment = getFragmentAtIndex(position, TeamInfoBaseFragment.class);
		if (fragment != null) {
			fragment.updateActionBar(mActionBar);
		} else {
			setActionBarNavigationModeStandard();
		}
	}

	public ArrayList<Competition> getCompetitionList() {
		return competitionList;
	}

	public ActionBarSimpleAdapter getCompetitionAdapter() {
		return competitionAdapter;
	}

	/**
	 * The list shows the title itself (see ActionBarSimpleAdapter), so the action bar title is
	 * hidden meanwhile.
	 */
	public void setActionBarNavigationModeList() {
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
	}

	public void setActionBarNavigationModeStandard() {
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
	}

	@Override
	public String getActivityName() {
		// Called from the base onCreate, before the extras are read into the fields.
		String name = getIntent().getStringExtra("EXTRA_TEAM_NAME");
		if (TextUtils.isEmpty(name)) {
			name = teamName;
		}
		return TextUtils.isEmpty(name) ? getString(R.string.team_info_title) : name;
	}

	@Override
	public boolean isRootLevelActivity() {
		return false;
	}

	@Override
	public String getPageId() {
		return PageId.teamInfoHeader;
	}

	@Override
	public String getLoaderTaskTag() {
		return TAG_LOADER_TASK;
	}

	@Override
	public AbstractLoaderTask initNewLoader() {
		return TeamInfoLoaderTask.newInstance(competitionId, seasonId, teamId);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!super.onCreateOptionsMenu(menu)) {
			getMenuInflater().inflate(R.menu.simple_short_menu_refresh_settings_feedback, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		int itemId = item.getItemId();
		if (itemId == R.id.menuitem_simple_refresh) {
			refresh();
		} else if (itemId == R.id.menuitem_simple_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
		} else if (itemId == R.id.menuitem_simple_feedback) {
			FeedbackHelper.sendFeedback(this, this.findViewById(android.R.id.content));
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	/**
	 *  VENUE DIALOG
	 */

	@Override
	public void onViewFullVenueInfoClicked(int venueId) {
		if (!isStateAlreadySaved()) {
			VenueInfoDialogFragment.newInstance(venueId).show(getSupportFragmentManager(), TAG_VENUE_INFO_DIALOG);
		}
	}

	/**
	 * A venue already fetched is answered from the loader task; otherwise it is requested and kept
	 * there for the life of the task.
	 */
	@Override
	public void onRequestVenueData(final int venueId, final VenueInfoDialogFragment.OnVenueDataReceiveListener listener) {
		final TeamInfoLoaderTask task = (TeamInfoLoaderTask) getBaseLoaderTask();
		Object venueInfo = task == null ? null : task.getVenueInfo(venueId);
		if (venueInfo != null) {
			listener.onReceiveVenueDataSuccessed((ItemVenueInfo) venueInfo);
			return;
		}
		StringRequest request = new StringRequest(RequestUrls.getVenueDetails(this, venueId), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				ItemVenueInfo info = VenueParsingHelper.parse(TeamInfoActivity.this, response);
				if (info == null) {
					listener.onReceiveVenueDataFailed();
					return;
				}
				if (task != null) {
					task.putVenueInfo(venueId, info);
				}
				listener.onReceiveVenueDataSuccessed(info);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onReceiveVenueDataFailed();
			}
		});
		request.setTag(TAG_VENUE_REQUEST);
		request.setShouldCache(false);
		VolleyManager.getRequestQueue(this).add(request);
	}

	@Override
	public void onRequestVenueDataCancelled() {
		VolleyManager.getRequestQueue(this).cancelAll(TAG_VENUE_REQUEST);
	}

	/**
	 * A competition the team plays in, with the season.
	 */
	public static class Competition {
		private int competitionId;
		private int seasonId;
		private String name;

		public Competition(int competitionId, int seasonId, String name) {
			this.competitionId = competitionId;
			this.seasonId = seasonId;
			this.name = name;
		}

		public int getCompetitionId() {
			return competitionId;
		}

		public int getSeasonId() {
			return seasonId;
		}

		public String getName() {
			return name;
		}
	}
}
