/*
 * Holds the teams and competitions a user follows as two lists of nested entries. Both entry types
 * implement Comparable: teams order by name, then id, and competitions by area name, then
 * competition id.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

public class ItemFollowing {
	public ArrayList<ItemFollowingTeamEntry> mFollowingTeams;
	public ArrayList<ItemFollowingCompetitionEntry> mFollowingComps;

	public ItemFollowing(ArrayList<ItemFollowingTeamEntry> followingTeams, ArrayList<ItemFollowingCompetitionEntry> followingComps) {
		this.mFollowingTeams = followingTeams;
		this.mFollowingComps = followingComps;
	}

	public static class ItemFollowingTeamEntry implements Comparable<ItemFollowingTeamEntry> {
		public int id;
		public String name;
        public boolean isHighlight;

		public ItemFollowingTeamEntry(int id, String name, boolean isHighlight) {
			this.id = id;
			this.name = name;
            this.isHighlight = isHighlight;
		}

		/**
		 * Orders by name with String.compareTo, which is case-sensitive; names must be non-null.
		 * Equal names fall back to the id difference, e.g. ids 7 and 3 give 4, placing id 3 first.
		 */
		@Override
		public int compareTo(ItemFollowingTeamEntry another) {
			int compareTo = name.compareTo(another.name);

			if(compareTo == 0){
				return this.id - another.id;
			}

			return compareTo;
		}
	}

	public static class ItemFollowingCompetitionEntry implements Comparable<ItemFollowingCompetitionEntry>{
		public int areaId;
		public String areaName;
		public int compId;
		public String compName;
        public boolean isHighlight;

		public ItemFollowingCompetitionEntry(int areaId, String areaName, int compId, String compName, boolean isHighlight) {
			this.areaId = areaId;
			this.areaName = areaName;
			this.compId = compId;
			this.compName = compName;
            this.isHighlight = isHighlight;
		}

		/**
		 * Sorts by areaName first; within the same area compId decides, so compName plays no part.
		 * For example, with equal areas, compIds 10 and 12 give -2, putting 10 first.
		 */
		@Override
		public int compareTo(ItemFollowingCompetitionEntry another) {
			int compareTo = areaName.compareTo(another.areaName);

			if(compareTo == 0){
				return this.compId - another.compId;
			}

			return compareTo;
		}
	}
}
