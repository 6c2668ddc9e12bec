/*
 * One statistics section of the head-to-head view, holding a match type, a match number and a
 * SparseArray from int keys to JsonHeadToHeadDataLocation entries.
 */
package com.valrario.soccer.item;

import android.util.SparseArray;

import com.valrario.soccer.data.json.model.JsonHeadToHeadStatisticsV2;

public class ItemHeadToHeadSection {
    public int matchType;
    public int matchNumber;
    public SparseArray<JsonHeadToHeadStatisticsV2.JsonHeadToHeadDataLocation> dataLocationMap;

    /**
     * The SparseArray is kept by reference, so later changes the caller makes to it show through
     * here.
     */
    public ItemHeadToHeadSection(int matchType, int matchNumber, SparseArray<JsonHeadToHeadStatisticsV2.JsonHeadToHeadDataLocation> dataLocationMap) {
        this.matchType = matchType;
        this.matchNumber = matchNumber;
        this.dataLocationMap = dataLocationMap;
    }
}
