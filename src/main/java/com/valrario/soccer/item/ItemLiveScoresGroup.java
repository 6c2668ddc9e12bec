/*
 * A live-scores group of matches with competition ids, display flags and start time; -1 and empty
 * strings mark unset values. The copy constructor duplicates every scalar field, but the copy and
 * its source share one matchesObject list.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

/**
 * Entry for each content in Live Scores group.
 */
public class ItemLiveScoresGroup implements Cloneable {
    /**
     * Negative marker constants, distinct from each other and from the -1 unset default used
     * below.
     */
    public static final int PINNED = -2;
    public static final int FOLLOWING = -3;
    public String uniqueId = "";
    public int competitionId = -1;
    public int seasonId = -1;
    public int areaId = -1;
    public boolean isTableAvailable = false;
    public boolean isActionModeActivated = false;
    public boolean isShowGroups = false;
    public String name = "";
    public long startTimestamp = -1;
    public int startHour = -1;
    public int startMin = -1;
    /**
     * Typed as Object so the list can hold entries of mixed types; readers must check each
     * element's type.
     */
    public ArrayList<Object> matchesObject = new ArrayList<>();
    public boolean isUnknownStartTime = false;
    public boolean isHasPlayingMatch = false;
    public boolean isHasFixtureMatch = false;

    public ItemLiveScoresGroup() {
    }

    /**
     * Changing a copy's flags, such as isActionModeActivated, leaves the source untouched, but
     * adding a match through either group shows up in both.
     */
    public ItemLiveScoresGroup(ItemLiveScoresGroup itemLiveScoresGroup) {
        this.uniqueId = itemLiveScoresGroup.uniqueId;
        this.competitionId = itemLiveScoresGroup.competitionId;
        this.seasonId = itemLiveScoresGroup.seasonId;
        this.areaId = itemLiveScoresGroup.areaId;
        this.isTableAvailable = itemLiveScoresGroup.isTableAvailable;

        this.isActionModeActivated = itemLiveScoresGroup.isActionModeActivated;
        this.isShowGroups = itemLiveScoresGroup.isShowGroups;

        this.name = itemLiveScoresGroup.name;
        this.startTimestamp = itemLiveScoresGroup.startTimestamp;
        this.startHour = itemLiveScoresGroup.startHour;
        this.startMin = itemLiveScoresGroup.startMin;

        // the match list is shared with the source group, not copied
        this.matchesObject = itemLiveScoresGroup.matchesObject;
        this.isUnknownStartTime = itemLiveScoresGroup.isUnknownStartTime;

        this.isHasPlayingMatch = itemLiveScoresGroup.isHasPlayingMatch;
        this.isHasFixtureMatch = itemLiveScoresGroup.isHasFixtureMatch;
    }
}
