package com.valrario.soccer;

import android.content.Context;
import android.content.Intent;

import com.valrario.soccer.adapter.ActionBarSimpleAdapter;
import com.valrario.soccer.base.AbstractBaseActivity;

import java.util.ArrayList;

public class TeamInfoActivity extends AbstractBaseActivity {

	private ArrayList<Competition> competitionList = new ArrayList<Competition>();
	private ActionBarSimpleAdapter competitionAdapter;
	private int currentPageIndex;

	public static Intent newInstance(Context context, int teamId, String teamName, boolean fromNotification) {
		Intent intent = new Intent(context, TeamInfoActivity.class);
		intent.putExtra("EXTRA_TEAM_ID", teamId);
		intent.putExtra("EXTRA_TEAM_NAME", teamName);
		return intent;
	}

	public ArrayList<Competition> getCompetitionList() {
		return competitionList;
	}

	public ActionBarSimpleAdapter getCompetitionAdapter() {
		return competitionAdapter;
	}

	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	public void setActionBarNavigationModeList() {
		getSupportActionBar().setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_LIST);
	}

	public void setActionBarNavigationModeStandard() {
		getSupportActionBar().setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_STANDARD);
	}

	@Override
	public String getActivityName() {
		return getString(R.string.app_name);
	}

	@Override
	public boolean isRootLevelActivity() {
		return false;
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
