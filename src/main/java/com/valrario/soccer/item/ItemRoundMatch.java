/*
 * Mutable match record whose public fields are filled in after construction. Ids and most scores
 * start at -1, the current score at 0 and the status at FIXTURE. compareTo sets the order used by
 * sorted sets.
 */
package com.valrario.soccer.item;

import com.valrario.soccer.loader.parsing.MatchParsingHelper;

/**
 * Entry data for a match of a round or fixture list. Matches are kept in sorted sets, ordered by
 * start time and then by id.
 */
public class ItemRoundMatch implements Comparable<ItemRoundMatch> {

    public int id = -1;
    public int teamIdA = -1;
    public int teamIdB = -1;

    public String teamNameA = null;
    public String teamNameB = null;
    public String groupName = null;

    public boolean isUnknownStartTime = false;
    public long startTimestamp = -1;
    public String startTimeText = null;

    public MatchParsingHelper.MatchStatus status = MatchParsingHelper.MatchStatus.FIXTURE;
    public MatchParsingHelper.MatchWinner winnerIndicator = MatchParsingHelper.MatchWinner.NONE;

    /**
     * The current score starts at 0, not -1, so an untouched match reads as 0-0.
     */
    public int scoreA = 0;
    public int scoreB = 0;

    /**
     * This pair and the pairs below start at -1 until they are assigned.
     */
    public int scoreFullTimeA = -1;
    public int scoreFullTimeB = -1;

    public int scorePenaltyA = -1;
    public int scorePenaltyB = -1;

    public int scoreExtraTimeA = -1;
    public int scoreExtraTimeB = -1;

    public int scoreLastMeetA = -1;
    public int scoreLastMeetB = -1;

    public boolean isExtraTime = false;
    public boolean isActionModeActivated = false;

    /**
     * Earlier start first; matches starting together are ordered by id, so two matches compare
     * equal only when both are the same.
     */
    @Override
    public int compareTo(ItemRoundMatch another) {
        // Compares instead of subtracting, so two far-apart long timestamps cannot overflow into a
        // result with the wrong sign.
        if (startTimestamp != another.startTimestamp) {
            return startTimestamp < another.startTimestamp ? -1 : 1;
        }
        // E.g. two matches with the same start and ids 5 and 7 give -1. Changing startTimestamp or
        // id of a match already in a sorted set leaves that set out of order.
        return id < another.id ? -1 : (id == another.id ? 0 : 1);
    }
}
