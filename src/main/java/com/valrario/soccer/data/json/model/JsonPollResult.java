/*
 * Gson fills three vote counts and the hasVoted flag from poll JSON; the count getters turn -1
 * into 0.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonPollResult {

    @SerializedName("teamA")
    private int mVoteCountTeamA;
    @SerializedName("draw")
    private int mVoteCountDraw;
    @SerializedName("teamB")
    private int mVoteCountTeamB;
    @SerializedName("hasVoted")
    private boolean mIsVoted;

    /**
     * Only the exact value -1 is replaced: -1 gives 0, and 7 gives 7. The draw and team B getters
     * apply the same rule.
     */
    public int getVoteCountTeamA() {
        return mVoteCountTeamA == -1 ? 0 : mVoteCountTeamA;
    }

    public int getVoteCountDraw() {
        return mVoteCountDraw == -1 ? 0 : mVoteCountDraw;
    }

    public int getVoteCountTeamB() {
        return mVoteCountTeamB == -1 ? 0 : mVoteCountTeamB;
    }

    public boolean isVoted() {
        return mIsVoted;
    }
}
