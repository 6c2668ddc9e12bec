/*
 * Holds one team's lineup as a flat display list plus per-player statistics. The statistic arrays
 * and substitution maps are not set by the constructor and stay null until the parser assigns
 * them.
 */
package com.valrario.soccer.item;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One team's lineup. dataList mixes section header Strings, SubItemLineupGeneralInfo and
 * SubItemLineupPlayer rows. The sparse arrays are keyed by person id; the substitution maps hold
 * "minute" and "minuteExtra".
 */
public class ItemMatchInfoLineup {
    public String teamName;
    public String formation;
    public ArrayList<Object> dataList;

    /**
     * Counts per person id; a missing key reads as 0 through SparseIntArray.get.
     */
    public SparseIntArray goals;
    public SparseIntArray ownGoals;
    public SparseIntArray assists;
    public SparseIntArray bookings;
    /**
     * Keyed by person id; each map gives the minute of the substitution and its extra minute.
     */
    public SparseArray<HashMap<String, Integer>> substitutesIn;
    public SparseArray<HashMap<String, Integer>> substitutesOut;

    public ItemMatchInfoLineup(String teamName, String formation, ArrayList<Object> dataList) {
        this.teamName = teamName;
        this.formation = formation;
        this.dataList = dataList;
    }
}
