package com.valrario.soccer.item;

import java.util.ArrayList;

public class ItemFollowing {
	public ArrayList<ItemFollowingTeamEntry> mFollowingTeams;
	public ArrayList<ItemFollowingCompetitionEntry> mFollowingComps;

	/**
	 * Both lists are kept by reference, not copied.
	 */
	public ItemFollowing(ArrayList<ItemFollowingTeamEntry> _mFollowingTeams, ArrayList<ItemFollowingCompetitionEntry> _mFollowingComps) {
		this.mFollowingTeams = _mFollowingTeams;
		this.mFollowingComps = _mFollowingComps;
	}

	public static class ItemFollowingTeamEntry implements Comparable<ItemFollowingTeamEntry> {
		public int id;
		public String name;
        public boolean isHighlight;

		public ItemFollowingTeamEntry(int _id, String _name, boolean _isHighlight) {
			this.id = _id;
			this.name = _name;
            this.isHighlight = _isHighlight;
		}

		/**
		 * Sorts by name, case-sensitively, then by id; name must be non-null on both entries. For
		 * example, ("Ajax", 5) against ("Ajax", 3) gives 2, so id 3 sorts first.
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

		public ItemFollowingCompetitionEntry(int _areaId, String _areaName, int _compId, String _compName, boolean _isHighlight) {
			this.areaId = _areaId;
			this.areaName = _areaName;
			this.compId = _compId;
			this.compName = _compName;
            this.isHighlight = _isHighlight;
		}

		/**
		 * Sorts by areaName, then by compId; compName plays no part, and areaName must be
		 * non-null.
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
