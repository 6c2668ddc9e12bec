package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

/**
 * Minute and scores arrive as strings, not numbers, so readers must parse them. Ids are ints and
 * read as 0 when their keys are absent, which can't be told from a real id of 0.
 */
public class JsonPushLivescores {
    // The type of the event.
    @SerializedName("event")
    public String event;
    // Time of the event.
    @SerializedName("time")
    public Timestamp time;
    // The season id of the competition.
    @SerializedName("sId")
    public int seasonId;
    // The competition id of the competition.
    @SerializedName("cId")
    public int compId;
    // The id of the match for those events.
    @SerializedName("mId")
    public int matchId;
    // The id of the team A participating in the match.
    @SerializedName("aId")
    public int teamAId;
    // The id of the team B participating in the match.
    @SerializedName("bId")
    public int teamBId;
    // The name of the team A participating in the match.
    @SerializedName("aName")
    public String teamAName;
    // The name of the team B participating in the match.
    @SerializedName("bName")
    public String teamBName;
    // The current match minute.
    @SerializedName("min")
    public String minute;
    // The current score of the first team.
    @SerializedName("aScr")
    public String teamAScore;
    // The current score of the second team.
    @SerializedName("bScr")
    public String teamBScore;
    // The winner of the match.
    @SerializedName("winner")
    public String winner;
}
