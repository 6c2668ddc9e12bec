/*
 * Loads one season's league table for a competition. newInstance stores the competition and season
 * ids in the fragment arguments, and onCreateLoaderTask copies them into fields. getHeaderRequest
 * uses those fields to build the network URL, so onCreateLoaderTask must run before a header
 * request is built. The header response goes through separateDataString, and the entry stored
 * under HEADER_ID is then parsed as a JsonCompetitionSeason; each data request is parsed as a
 * JsonTable and handed to the listener. The task also keeps, for each table id, the team chosen
 * for action mode and the two teams picked for a head-to-head comparison.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonCompetitionSeason;
import com.valrario.soccer.data.json.model.JsonTable;
import com.valrario.soccer.item.ItemTableTeam;
import com.valrario.soccer.loader.LoaderRequest.RequestType;

import java.util.HashMap;

public class CompetitionTableLoaderTask extends AbstractLoaderTask {

	/**
	 * Key of the cached string that processHeaderInBackground reads after separateDataString;
	 * getHeaderId returns the same value.
	 */
	private static final String HEADER_ID = "header";

	private int competitionId;
	private int seasonId;
	private String seasonName;
	/**
	 * The three maps below are keyed by table id. Each table holds at most
	 * one team per map, and setting the same id again replaces the earlier team.
	 */
	private HashMap<String, ItemTableTeam> actionModeTeamsByTableId = new HashMap<String, ItemTableTeam>();
	private HashMap<String, ItemTableTeam> headToHeadTeamsAByTableId = new HashMap<String, ItemTableTeam>();
	private HashMap<String, ItemTableTeam> headToHeadTeamsBByTableId = new HashMap<String, ItemTableTeam>();

	public static CompetitionTableLoaderTask newInstance(int competitionId, int seasonId) {
		Bundle args = new Bundle();
		args.putInt("EXTRA_COMPETITION_ID", competitionId);
		args.putInt("EXTRA_SEASON_ID", seasonId);
		CompetitionTableLoaderTask fragment = new CompetitionTableLoaderTask();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onCreateLoaderTask(Bundle savedInstanceState) {
		Bundle args = getArguments();

		// Without arguments, both ids keep the int default of 0.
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
		return HEADER_ID;
	}

	@Override
	protected LoaderRequest getHeaderRequest() {
		FragmentActivity activity = getActivity();
		// With no activity there is no context for RequestUrls, so no header request is produced.
		if (activity == null) {
			return null;
		} else {
			return new LoaderRequest.Builder(RequestUrls.getCompTable(activity, this.competitionId, this.seasonId),
					RequestType.NETWORK).build();
		}
	}

	@Override
	protected LoaderRequest getRequest(String requestId) {
		// The request id itself is passed where the other requests pass a URL, with the STRING
		// type, so no URL is built here.
		return new LoaderRequest.Builder(requestId, RequestType.STRING).build();
	}

	@Override
	public String getCacheFolderName() {
		return "0x0C";
	}

	@Override
	protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate,
											   long updateTimestamp) {
		// separateDataString runs before the lookup below, which reads the entry stored under
		// HEADER_ID; when that entry is absent the header result is null.
		separateDataString(dataString, enableMemoryCache);
		StringCache headerData = getStringCache(HEADER_ID);

		if (headerData == null) {
			return null;
		} else {
			return GsonManager.fromJson(headerData.getDataString(), JsonCompetitionSeason.class);
		}
	}

	@Override
	public void processDataInBackground(String newJsonString, String requestId,
			OnReceiveProcessedDataListener onReceiveListener) {
		// There is no activity check here, so the listener is called for every request with
		// whatever fromJson returns.
		JsonTable jsonTable = GsonManager.fromJson(newJsonString, JsonTable.class);

		onReceiveListener.onReceiveProcessedData(jsonTable);
	}

	public int getSeasonId() {
		return this.seasonId;
	}

	public String getSeasonName() {
		return this.seasonName;
	}

	public ItemTableTeam getCurrentActionModeTeam(String tableId) {
		return this.actionModeTeamsByTableId.get(tableId);
	}

	public void setCurrentActionModeTeam(String tableId, ItemTableTeam item) {
		this.actionModeTeamsByTableId.put(tableId, item);
	}

	public ItemTableTeam getCurrentHeadToHeadTeamA(String tableId) {
		return this.headToHeadTeamsAByTableId.get(tableId);
	}

	public void setCurrentHeadToHeadTeamA(String tableId, ItemTableTeam item) {
		this.headToHeadTeamsAByTableId.put(tableId, item);
	}

	public ItemTableTeam getCurrentHeadToHeadTeamB(String tableId) {
		return this.headToHeadTeamsBByTableId.get(tableId);
	}

	public void setCurrentHeadToHeadTeamB(String tableId, ItemTableTeam item) {
		this.headToHeadTeamsBByTableId.put(tableId, item);
	}

}
