/*
 * Builds the followed teams and competitions for display from local state rather than from a
 * download. getRequest returns a LOCAL request, and processDataInBackground ignores its JSON
 * argument and reads the followed items from FollowingManager. The optional highlight arrays from
 * newInstance become sets in onCreateLoaderTask and mark matching entries. When World Cup mode is
 * on in PrefsManager, only followed teams in WORLD_CUP_TEAM_IDS are kept and the competitions
 * become one fixed entry; otherwise competition names come from the database through getDBHelper.
 * The resulting ItemFollowing is passed to the listener.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;

import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.data.db.DBManager;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.item.ItemAreaCompetition;
import com.valrario.soccer.item.ItemFollowing;
import com.valrario.soccer.item.ItemFollowing.ItemFollowingCompetitionEntry;
import com.valrario.soccer.item.ItemFollowing.ItemFollowingTeamEntry;
import com.valrario.soccer.loader.LoaderRequest.RequestType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class FollowingLoaderTask extends AbstractLoaderTask {

	/**
	 * Null when no array was given, which the processing treats as nothing highlighted.
	 */
	private HashSet<Integer> highlightedTeamIds;
	private HashSet<Integer> highlightedCompIds;

	/**
	 * Team ids kept in World Cup mode; followed teams outside this set are left out of the list.
	 */
	private static HashSet<Integer> WORLD_CUP_TEAM_IDS = new HashSet<Integer>(Arrays.asList(78, 132, 156, 281, 299, 349, 386, 424, 473, 477,
			514, 598, 657, 774, 944, 1037, 1038, 1091, 1099, 1178, 1318, 1348, 1385, 1497, 1552, 1567, 1772, 1878, 2137, 2201,
			2281,
			2300));

	public static FollowingLoaderTask newInstance() {
		return new FollowingLoaderTask();
	}

	public static FollowingLoaderTask newInstance(int[] highlightedTeamIds, int[] highlightedCompIds) {
		Bundle args = new Bundle();
		args.putIntArray("EXTRA_HIGHLIGHT_TEAM_IDS", highlightedTeamIds);
		args.putIntArray("EXTRA_HIGHLIGHT_COMP_IDS", highlightedCompIds);
		FollowingLoaderTask fragment = new FollowingLoaderTask();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onCreateLoaderTask(Bundle savedInstanceState) {
		Bundle args = getArguments();

		if (args != null) {
			int[] tempHighlightedTeamIds = args.getIntArray("EXTRA_HIGHLIGHT_TEAM_IDS");
			int[] tempHighlightedCompIds = args.getIntArray("EXTRA_HIGHLIGHT_COMP_IDS");

			// A null array leaves the set null rather than empty, and duplicate ids in the array
			// collapse into one.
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
		return new LoaderRequest.Builder(requestId, RequestType.LOCAL).build();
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
		boolean isWorldCupModeActive = PrefsManager.isWorldCupModeActive(getActivity());

		// Works on a copy of the followed teams keyed by team id, with the stored name as the
		// value.
		HashMap<Integer, String> followingTeamsLocalById = FollowingManager.cloneFollowingTeams(getActivity());
		ArrayList<ItemFollowingTeamEntry> listFollowingTeamEntry = new ArrayList<ItemFollowingTeamEntry>(followingTeamsLocalById.size());
		for (Map.Entry<Integer, String> localFollowingTeamEntry : followingTeamsLocalById.entrySet()) {
			int teamId = localFollowingTeamEntry.getKey();

			// Example: following teams 78 and 5 with highlighted ids {78} in World Cup mode gives
			// one entry, 78, highlighted; outside that mode both teams are listed and only 78 is
			// highlighted.
			if (isWorldCupModeActive) {
				if (FollowingLoaderTask.WORLD_CUP_TEAM_IDS.contains(teamId)) {
					// This team is in the world cup.
					boolean isHighlighted;
					if (this.highlightedTeamIds == null) {
						isHighlighted = false;
					} else {
						isHighlighted = this.highlightedTeamIds.contains(teamId);
					}
					listFollowingTeamEntry.add(new ItemFollowingTeamEntry(teamId, localFollowingTeamEntry.getValue(), isHighlighted));
				}
			} else {
				boolean isHighlighted;
				if (this.highlightedTeamIds == null) {
					isHighlighted = false;
				} else {
					isHighlighted = this.highlightedTeamIds.contains(teamId);
				}
				listFollowingTeamEntry.add(new ItemFollowingTeamEntry(teamId, localFollowingTeamEntry.getValue(), isHighlighted));
			}
		}

		// Sorted by the entries' own natural order, since HashMap iteration order is not defined.
		Collections.sort(listFollowingTeamEntry);

		ArrayList<ItemFollowingCompetitionEntry> listFollowingCompetitionEntry = null;
		if (isWorldCupModeActive) {
			// Only add the World Cup competition if in World Cup mode.
			listFollowingCompetitionEntry = new ArrayList<ItemFollowingCompetitionEntry>(1);
			boolean isHighlighted;
			if (this.highlightedCompIds == null) {
				isHighlighted = false;
			} else {
				isHighlighted = this.highlightedCompIds.contains(72);
			}
			// The fixed entry uses area 1, "World" and competition id 72, and it is highlighted
			// only if 72 is among the highlighted competition ids.
			listFollowingCompetitionEntry.add(
					new ItemFollowingCompetitionEntry(1, "World", 72, "World Cup 2014",
							isHighlighted));
		} else {
			HashSet<Integer> followingCompetitionsLocalByName = null;
			ArrayList<ItemAreaCompetition> listFollowingCompetitions;

			// The followed competition ids are resolved to area and competition names in the
			// database; if that lookup returns null, the competition list stays null inside the
			// ItemFollowing.
			followingCompetitionsLocalByName = FollowingManager.cloneFollowingComps(getActivity());
			listFollowingCompetitions = DBManager
					.getCompetitionNamesByCompetitionIds(getActivity(), getDBHelper(), followingCompetitionsLocalByName);

			if (listFollowingCompetitions != null) {
				listFollowingCompetitionEntry = new ArrayList<ItemFollowingCompetitionEntry>(listFollowingCompetitions.size());
				for (ItemAreaCompetition item : listFollowingCompetitions) {
					boolean isHighlighted;
					if (this.highlightedCompIds == null) {
						isHighlighted = false;
					} else {
						isHighlighted = this.highlightedCompIds.contains(item.compId);
					}
					listFollowingCompetitionEntry.add(
							new ItemFollowingCompetitionEntry(item.areaId, item.areaName, item.compId, item.compName, isHighlighted));
				}
				Collections.sort(listFollowingCompetitionEntry);
			}
		}

		ItemFollowing itemFollowing = new ItemFollowing(listFollowingTeamEntry, listFollowingCompetitionEntry);
		onReceiveListener.onReceiveProcessedData(itemFollowing);
	}

}
