/*
 * Read-only poll snapshot of three counts and a voted flag; a new vote means building a new
 * instance. Totals and shares are left to the caller, e.g. counts 6, 2 and 2 give team A 60%.
 */
package com.valrario.soccer.item;

/**
 * Vote counts of the match poll, and whether this installation has voted.
 */
public class ItemPollResult {

    private int voteCountTeamA;
    private int voteCountDraw;
    private int voteCountTeamB;
    private boolean isVoted;

    public ItemPollResult(int voteCountTeamA, int voteCountDraw, int voteCountTeamB, boolean isVoted) {
        this.voteCountTeamA = voteCountTeamA;
        this.voteCountDraw = voteCountDraw;
        this.voteCountTeamB = voteCountTeamB;
        this.isVoted = isVoted;
    }

    public int getVoteCountTeamA() {
        return voteCountTeamA;
    }

    public int getVoteCountDraw() {
        return voteCountDraw;
    }

    public int getVoteCountTeamB() {
        return voteCountTeamB;
    }

    public boolean isVoted() {
        return isVoted;
    }
}
