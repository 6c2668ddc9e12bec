/*
 * Loads the list of teams in one competition season. newInstance puts the competition and season
 * ids into the arguments, and onCreateLoaderTask copies them into fields. getRequest turns those
 * fields into a network URL for the request id "teams", and processDataInBackground parses that
 * response into ItemCompetitionTeam items for the listener. No header is requested.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonCompetitionSeason;
import com.valrario.soccer.item.ItemCompetitionTeam;
import com.valrario.soccer.loader.LoaderRequest.RequestType;
import com.valrario.soccer.loader.parsing.CompetitionTeamParsingHelper;

import java.util.ArrayList;

public class CompetitionTeamsLoaderTask extends AbstractLoaderTask {

	private static final String TEAMS_ID = "teams";

	private int competitionId;
	private int seasonId;

	public static CompetitionTeamsLoaderTask newInstance(int competitionId, int seasonId) {
		Bundle args = new Bundle();
		args.putInt("EXTRA_COMPETITION_ID", competitionId);
		args.putInt("EXTRA_SEASON_ID", seasonId);
		CompetitionTeamsLoaderTask fragment = new CompetitionTeamsLoaderTask();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onCreateLoaderTask(Bundle savedInstanceState) {
		Bundle args = getArguments();

		if (args != null) {
			this.competitionId = args.getInt("EXTRA_COMPETITION_ID");
			this.seasonId = args.getInt("EXTRA_SEASON_ID");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public String getHeaderId() {
		return null;
	}

	@Override
	protected LoaderRequest getHeaderRequest() {
		return null;
	}

	@Override
	protected LoaderRequest getRequest(String requestId) {
		FragmentActivity activity = getActivity();

		if (activity != null) {
			// Only the "teams" id is recognised; any other id, or a missing activity, returns
			// null. compareTo throws a NullPointerException if requestId is null.
			if (requestId.compareTo(TEAMS_ID) == 0) {
				return new LoaderRequest.Builder(RequestUrls.getCompTeams(activity, this.competitionId, this.seasonId),
						RequestType.NETWORK).build();
			}
		}

		return null;
	}

	@Override
	public String getCacheFolderName() {
		return "0x09";
	}

	@Override
	protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate,
			long updateTimestamp) {
		// Parses the whole string as a JsonCompetitionSeason, with no separateDataString step as
		// in the table task.
		return GsonManager.fromJson(dataString, JsonCompetitionSeason.class);
	}

	@Override
	public void processDataInBackground(String newJsonString, String requestId,
			OnReceiveProcessedDataListener onReceiveListener) {
		FragmentActivity activity = getActivity();

		// Without an activity the listener is not called at all; with one, an id other than
		// "teams" still reaches the listener, as null.
		if (activity != null) {
			ArrayList<ItemCompetitionTeam> listCompetitionTeams = null;
			if (requestId.compareTo(TEAMS_ID) == 0) {
				listCompetitionTeams = CompetitionTeamParsingHelper.parse(newJsonString);
			}

			onReceiveListener.onReceiveProcessedData(listCompetitionTeams);
		}
	}

}
