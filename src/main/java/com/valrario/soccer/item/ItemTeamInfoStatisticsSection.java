/*
 * One section of team statistics: a type flag, a match count and per-location data from the JSON
 * model, keyed by the location codes.
 */
package com.valrario.soccer.item;

import android.util.SparseArray;

import com.valrario.soccer.data.json.model.JsonTeamInfoStatistics.JsonTeamInfoStatisticsDataLocation;

/**
 * One statistics section. matchType is 0 for the form section and 1 for any other; the location
 * map holds 0 total, 1 home, 2 away and 3 neutral.
 */
public class ItemTeamInfoStatisticsSection {
    public int matchType;
    public int matchNumber;
    /**
     * SparseArray get returns null for a location that was never put, e.g. key 3 when there is no
     * neutral entry.
     */
    public SparseArray<JsonTeamInfoStatisticsDataLocation> dataLocationMap;

    public ItemTeamInfoStatisticsSection(int matchType, int matchNumber, SparseArray<JsonTeamInfoStatisticsDataLocation> dataLocationMap) {
        this.matchType = matchType;
        this.matchNumber = matchNumber;
        this.dataLocationMap = dataLocationMap;
    }
}
