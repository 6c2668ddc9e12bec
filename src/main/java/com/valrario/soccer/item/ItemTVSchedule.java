/*
 * Holds one day's televised matches as a flat list plus a lookup from competition id to
 * competition, so a header belongs before each run of matches sharing a headerId. Each match lists
 * its channels. Only the channel type is Serializable, so a match's channels can be passed on
 * without the match itself.
 */
package com.valrario.soccer.item;

import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The televised matches of one day. Matches of one competition follow each other, and each
 * carries the competition id as its header id, the key into the header mapping.
 */
public class ItemTVSchedule {

    private ArrayList<ItemTVScheduleMatch> matches;
    /**
     * SparseArray keyed by competition id; get returns null for a headerId that has no key.
     */
    private SparseArray<ItemTVScheduleCompetition> headerMapping;

    /**
     * Both collections are kept by reference. Every headerId in matches must be a key in the
     * mapping for its header to resolve.
     */
    public ItemTVSchedule(ArrayList<ItemTVScheduleMatch> matches, SparseArray<ItemTVScheduleCompetition> headerMapping) {
        this.matches = matches;
        this.headerMapping = headerMapping;
    }

    public ArrayList<ItemTVScheduleMatch> getMatches() {
        return matches;
    }

    public SparseArray<ItemTVScheduleCompetition> getHeaderMapping() {
        return headerMapping;
    }

    /**
     * Value type of the header mapping. It holds only the name, because the id is the SparseArray
     * key.
     */
    public static class ItemTVScheduleCompetition {
        private String competitionName;

        public ItemTVScheduleCompetition(String competitionName) {
            this.competitionName = competitionName;
        }

        public String getCompetitionName() {
            return competitionName;
        }
    }

    public static class ItemTVScheduleMatch {
        /**
         * Matches with the same headerId must be adjacent in the list for the grouping under one
         * header to hold.
         */
        private int headerId;
        private String teamNameA;
        private String teamNameB;
        private long startTimestamp;
        /**
         * Kept by reference. A match shown on several channels lists each one as its own entry.
         */
        private ArrayList<ItemTVScheduleChannel> channels;

        public ItemTVScheduleMatch(int headerId, String teamNameA, String teamNameB, long startTimestamp, ArrayList<ItemTVScheduleChannel> channels) {
            this.headerId = headerId;
            this.teamNameA = teamNameA;
            this.teamNameB = teamNameB;
            this.startTimestamp = startTimestamp;
            this.channels = channels;
        }

        public int getHeaderId() {
            return headerId;
        }

        public String getTeamNameA() {
            return teamNameA;
        }

        public String getTeamNameB() {
            return teamNameB;
        }

        /**
         * Milliseconds.
         */
        public long getStartTimestamp() {
            return startTimestamp;
        }

        public ArrayList<ItemTVScheduleChannel> getChannels() {
            return channels;
        }
    }

    /**
     * Passed to the channel dialog as a Serializable argument.
     */
    public static class ItemTVScheduleChannel implements Serializable {

        /**
         * Fixed at 1 so the dialog argument reads back with this field set.
         */
        private static final long serialVersionUID = 1L;

        private String channelName;
        private String languageName;

        public ItemTVScheduleChannel(String channelName, String languageName) {
            this.channelName = channelName;
            this.languageName = languageName;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getLanguageName() {
            return languageName;
        }
    }
}
