package com.valrario.soccer.item;

import java.util.ArrayList;

/**
 * ItemHeadToHead - Entry for Head To Head screen
 */
public class ItemHeadToHeadV2 {
    // TYPE LAYOUT
    public static final int TYPE_FORM = 0;
    public static final int TYPE_TOTAL = 1;

    // DATA LOCATION AVAILABILITY LAYOUT
    public static final int LOCATION_OVERALL = 0;
    public static final int LOCATION_TEAM_A = 1;
    public static final int LOCATION_TEAM_B = 2;

    /**
     * The TYPE_ and LOCATION_ codes above are plain ints, so any int can be passed where one is
     * expected.
     */
    public String teamNameA;
    public String teamNameB;
    public String updateFrom;
    public String updateUntil;
    public ArrayList<ItemHeadToHeadMatch> lastestResults;
    public ArrayList<ItemHeadToHeadSection> statsSection;

    /**
     * Both lists are stored as passed, in the order the caller gives them.
     */
    public ItemHeadToHeadV2(String teamNameA, String teamNameB, String updateFrom, String updateUntil, ArrayList<ItemHeadToHeadMatch> lastestResults, ArrayList<ItemHeadToHeadSection> statsSection) {
        this.teamNameA = teamNameA;
        this.teamNameB = teamNameB;
        this.updateFrom = updateFrom;
        this.updateUntil = updateUntil;
        this.lastestResults = lastestResults;
        this.statsSection = statsSection;
    }
}
