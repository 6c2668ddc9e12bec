/*
 * Holds the lineups of both teams of a match as Gson reads them. Every field comes in a team A and
 * a team B version. Names, coaches and formations are strings. Lists hold players for starters,
 * subs, injuries and suspensions, substitutions in and out, bookings, and per-person counts of
 * goals, assists and own goals. Most records point to a player only through personId. A separate
 * list pairs each player coming on with the one going off.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonMatchInfoLineup {

    @SerializedName("team_A_name")
    public String teamAName;
    @SerializedName("team_B_name")
    public String teamBName;
    @SerializedName("team_A_coach")
    public String teamACoach;
    @SerializedName("team_B_coach")
    public String teamBCoach;
    @SerializedName("team_A_formation")
    public String teamAFormation;
    @SerializedName("team_B_formation")
    public String teamBFormation;
    /**
     * Lists absent from the JSON are null rather than empty, so check them before iterating.
     */
    @SerializedName("team_A_lineups")
    public List<JsonMatchLineupPlayer> teamALineups;
    @SerializedName("team_B_lineups")
    public List<JsonMatchLineupPlayer> teamBLineups;
    @SerializedName("team_A_subs")
    public List<JsonMatchLineupPlayer> teamASubs;
    @SerializedName("team_B_subs")
    public List<JsonMatchLineupPlayer> teamBSubs;
    @SerializedName("team_A_injuries")
    public List<JsonMatchLineupPlayer> teamAInjuries;
    @SerializedName("team_B_injuries")
    public List<JsonMatchLineupPlayer> teamBInjuries;
    @SerializedName("team_A_suspensions")
    public List<JsonMatchLineupPlayer> teamASuspensions;
    @SerializedName("team_B_suspensions")
    public List<JsonMatchLineupPlayer> teamBSuspensions;
    @SerializedName("team_A_subs_in")
    public List<JsonMatchLineupSubs> teamASubsIn;
    @SerializedName("team_B_subs_in")
    public List<JsonMatchLineupSubs> teamBSubsIn;
    @SerializedName("team_A_subs_out")
    public List<JsonMatchLineupSubs> teamASubsOut;
    @SerializedName("team_B_subs_out")
    public List<JsonMatchLineupSubs> teamBSubsOut;
    @SerializedName("team_A_bookings")
    public List<JsonMatchLineupBooking> teamABookings;
    @SerializedName("team_B_bookings")
    public List<JsonMatchLineupBooking> teamBBookings;
    /**
     * Assists and own goals reuse the goal type, so each entry is a person id with a count.
     */
    @SerializedName("team_A_goals")
    public List<JsonMatchLineupGoals> teamAGoals;
    @SerializedName("team_B_goals")
    public List<JsonMatchLineupGoals> teamBGoals;
    @SerializedName("team_A_assists")
    public List<JsonMatchLineupGoals> teamAAssists;
    @SerializedName("team_B_assists")
    public List<JsonMatchLineupGoals> teamBAssists;
    @SerializedName("team_A_own_goals")
    public List<JsonMatchLineupGoals> teamAOwnGoals;
    @SerializedName("team_B_own_goals")
    public List<JsonMatchLineupGoals> teamBOwnGoals;
    /**
     * Each mapping holds full player records for both sides of a change, along with its minute.
     * The subs in and out lists hold only ids and minutes.
     */
    @SerializedName("subs_in_out_map")
    public List<JsonMatchLineupSubstituteMapping> substitutesMapping;
    @SerializedName("last_updated")
    public String lastUpdated;
}
