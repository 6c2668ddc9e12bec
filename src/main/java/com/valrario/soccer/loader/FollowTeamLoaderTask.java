/*
 * Loads one season's teams for a team-following list. newInstance stores the season id, and
 * onCreateLoaderTask copies it into a field. getRequest builds a network URL from that field, and
 * processDataInBackground parses the response into ItemCompetitionTeam items for the listener.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.item.ItemCompetitionTeam;
import com.valrario.soccer.loader.LoaderRequest.RequestType;
import com.valrario.soccer.loader.parsing.CompetitionTeamParsingHelper;

import java.util.ArrayList;

public class FollowTeamLoaderTask extends AbstractLoaderTask {

	private int seasonId;

	public static FollowTeamLoaderTask newInstance(int seasonId) {
		Bundle args = new Bundle();
		args.putInt("EXTRA_SEASON_ID", seasonId);
		FollowTeamLoaderTask fragment = new FollowTeamLoaderTask();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onCreateLoaderTask(Bundle savedInstanceState) {
		Bundle args = getArguments();

		if (args != null) {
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
		// The request id is ignored, so every id maps to the same season list URL; building it
		// does not need an activity.
		return new LoaderRequest.Builder(RequestUrls.getFollowTeamList(this.seasonId), RequestType.NETWORK).build();
	}

	@Override
	public String getCacheFolderName() {
		return "0x10";
	}

	@Override
	protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate,
											   long updateTimestamp) {
		return null;
	}

	@Override
	public void processDataInBackground(String newJsonString, String requestId,
			OnReceiveProcessedDataListener onReceiveListener) {
		FragmentActivity activity = getActivity();

		if (activity != null) {
			// A null response is passed on as null instead of being parsed; without an activity
			// the listener is not called.
			if (newJsonString == null) {
				onReceiveListener.onReceiveProcessedData(null);
			} else {
				ArrayList<ItemCompetitionTeam> favoriteTeams = CompetitionTeamParsingHelper.parse(newJsonString);
				onReceiveListener.onReceiveProcessedData(favoriteTeams);
			}
		}
	}

}
