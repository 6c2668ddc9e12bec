/*
 * Holds match statistics as one flat, ordered list that an adapter can show directly. Group
 * headers and entry rows are mixed in the list, so readers must check each element's type.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

/**
 * Match statistics as one display list: ItemGroup headers mixed with ItemMatchInfoStatisticEntry
 * rows, in response order.
 */
public class ItemMatchInfoStatistics {
    public ArrayList<Object> statistics;

    public ItemMatchInfoStatistics(ArrayList<Object> statistics) {
        this.statistics = statistics;
    }

    public static class ItemMatchInfoStatisticEntry {
        public String type;
        public int teamStatsA;
        public int teamStatsB;
        /**
         * When true, both team values are percentages rather than counts.
         */
        public boolean isPercentage;

        public ItemMatchInfoStatisticEntry(String type, int teamStatsA, int teamStatsB, boolean isPercentage) {
            this.type = type;
            this.teamStatsA = teamStatsA;
            this.teamStatsB = teamStatsB;
            this.isPercentage = isPercentage;
        }
    }
}
