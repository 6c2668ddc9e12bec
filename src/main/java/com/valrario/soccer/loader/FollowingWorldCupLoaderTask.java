/*
 * Builds a following list for competition id 72 from that competition's team list, not from the
 * user's followed teams. getRequest asks for those teams through the file cache with season -1.
 * processDataInBackground turns every parsed team into a team entry and adds one fixed competition
 * entry. The optional highlight arrays from newInstance become sets in onCreateLoaderTask and mark
 * matching entries, and the resulting ItemFollowing goes to the listener.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.item.ItemCompetitionTeam;
import com.valrario.soccer.item.ItemFollowing;
import com.valrario.soccer.item.ItemFollowing.ItemFollowingCompetitionEntry;
import com.valrario.soccer.item.ItemFollowing.ItemFollowingTeamEntry;
import com.valrario.soccer.loader.LoaderRequest.RequestType;
import com.valrario.soccer.loader.parsing.CompetitionTeamParsingHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class FollowingWorldCupLoaderTask extends AbstractLoaderTask {

	private static final String WORLD_CUP_FOLLOWING_ID = "worldCupFollowing";

	/**
	 * Both sets stay null when no array was given, which marks nothing as highlighted.
	 */
	private HashSet<Integer> highlightedTeamIds;
	private HashSet<Integer> highlightedCompIds;

	public static FollowingWorldCupLoaderTask newInstance() {
		return new FollowingWorldCupLoaderTask();
	}

	public static FollowingWorldCupLoaderTask newInstance(int[] highlightedTeamIds, int[] highlightedCompIds) {
		Bundle args = new Bundle();
		args.putIntArray("EXTRA_HIGHLIGHT_TEAM_IDS", highlightedTeamIds);
		args.putIntArray("EXTRA_HIGHLIGHT_COMP_IDS", highlightedCompIds);
		FollowingWorldCupLoaderTask fragment = new FollowingWorldCupLoaderTask();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onCreateLoaderTask(Bundle savedInstanceState) {
		Bundle args = getArguments();

		if (args != null) {
			int[] tempHighlightedTeamIds = args.getIntArray("EXTRA_HIGHLIGHT_TEAM_IDS");
			int[] tempHighlightedCompIds = args.getIntArray("EXTRA_HIGHLIGHT_COMP_IDS");

			if (tempHighlightedTeamIds != null) {
				this.highlightedTeamIds = new HashSet<Integer>();
				for (int i = 0; i < tempHighlightedTeamIds.length; i++) {
					this.highlightedTeamIds.add(tempHighlightedTeamIds[i]);
				}
			}
			if (tempHighlightedCompIds != null) {
				this.highlightedCompIds = new HashSet<Integer>();
				for (int i = 0; i < tempHighlightedCompIds.length; i++) {
					this.highlightedCompIds.add(tempHighlightedCompIds[i]);
				}
			}
		}

		// Prepare the DB Helper in case it is needed.
		getDBHelper();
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
			if (requestId.compareTo(WORLD_CUP_FOLLOWING_ID) == 0) {
				// Only the "worldCupFollowing" id with an activity present yields a request; the
				// competition id and season -1 are fixed here rather than taken from arguments.
				LoaderRequest.Builder builder = new LoaderRequest.Builder(
						RequestUrls.getCompTeams(activity, 72, -1), RequestType.FILE_CACHE);
				builder.setFileCacheRequestNewData(true);
				return builder.build();
			}
		}

		return null;
	}

	@Override
	public String getCacheFolderName() {
		return "0x14";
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

		// No activity means no callback; an id other than "worldCupFollowing" sends null.
		if (activity != null) {
			ItemFollowing followingItem = null;
			if (requestId.compareTo(WORLD_CUP_FOLLOWING_ID) == 0) {
				ArrayList<ItemCompetitionTeam> followingTeams = CompetitionTeamParsingHelper.parse(newJsonString);
				// Every parsed team becomes an entry, so highlighting is the only per-team choice.
				// Example: teams 78 and 132 with highlighted ids {132} give two entries, with only
				// 132 highlighted.
				ArrayList<ItemFollowingTeamEntry> followingEntries = new ArrayList<ItemFollowingTeamEntry>(followingTeams.size());
				ItemCompetitionTeam followingTeam;
				for (int i = 0; i < followingTeams.size(); i++) {
					followingTeam = followingTeams.get(i);
					int teamId = followingTeam.id;
					boolean isHighlighted;
					if (this.highlightedTeamIds == null) {
						isHighlighted = false;
					} else {
						isHighlighted = this.highlightedTeamIds.contains(teamId);
					}
					followingEntries.add(new ItemFollowingTeamEntry(teamId, followingTeam.name, isHighlighted));
				}
				// Sorting by the entries' natural order means the order of the parsed list does
				// not decide the display order.
				Collections.sort(followingEntries);

				ArrayList<ItemFollowingCompetitionEntry> listFollowingCompetitionEntry = new ArrayList<ItemFollowingCompetitionEntry>(
						1);
				boolean isHighlighted;
				if (this.highlightedCompIds == null) {
					isHighlighted = false;
				} else {
					// The single competition entry matches the one FollowingLoaderTask builds in
					// World Cup mode: area 1, "World", competition 72.
					isHighlighted = this.highlightedCompIds.contains(72);
				}
				listFollowingCompetitionEntry.add(
						new ItemFollowingCompetitionEntry(1, "World", 72, "World Cup 2014",
								isHighlighted));

				followingItem = new ItemFollowing(followingEntries, listFollowingCompetitionEntry);
			}

			onReceiveListener.onReceiveProcessedData(followingItem);
		}
	}

}
