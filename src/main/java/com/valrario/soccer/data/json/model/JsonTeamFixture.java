/*
 * Describes one fixture from a team's point of view: the opponent, the side played, the score pair
 * and the match, season, competition and venue ids.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonTeamFixture {

    @SerializedName("timestamp_sec")
    public Timestamp timestamp;

    @SerializedName("match_id")
    public int matchId;

    @SerializedName("season_id")
    public int seasonId;

    @SerializedName("competition_id")
    public int competitionId;

    @SerializedName("venue_id")
    public int venueId;

    @SerializedName("status")
    public String status;

    @SerializedName("side")
    public String side;

    @SerializedName("opponent")
    public String opponentName;

    @SerializedName("opponent_id")
    public int opponentId;

    /**
     * scoreA and scoreB default to 0 when their keys are absent, which looks the same as a
     * goalless side.
     */
    @SerializedName("score_A")
    public int scoreA;

    @SerializedName("score_B")
    public int scoreB;

    @SerializedName("score_side")
    public String scoreSide;

    /**
     * A missing key reads as false, the boolean default.
     */
    @SerializedName("unknown_start_time")
    public boolean isUnknownStartTime;
}
