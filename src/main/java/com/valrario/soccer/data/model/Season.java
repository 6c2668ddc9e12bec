/*
 * Stores one competition season both as a Gson target for server JSON and as an ORMLite table row.
 * Most fields are int coverage codes read from snake_case cov_ keys, and since the class has no
 * logic the values are stored exactly as received. The primary key id comes from the data rather
 * than being generated, so a second row with the same id clashes with the first. Each season
 * points to its Area through a foreign column, which also fills the Area seasons collection.
 */
package com.valrario.soccer.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Season extends BaseModel {
    /**
     * Named coverage codes 1 to 5; they are plain ints, and nothing in this class limits the cov
     * fields to these values.
     */
    public static final int COV_BEFORE_THE_MATCH = 1;
    public static final int COV_LIVE = 2;
    public static final int COV_AFTER_THE_MATCH = 3;
    public static final int COV_NOT_AVAILABLE = 4;
    public static final int COV_UNKNOWN = 5;

    @DatabaseField(id = true)
    @SerializedName("id")
    public int id;

    @DatabaseField
    @SerializedName("competition_id")
    public int competitionId;

    @DatabaseField
    @SerializedName("competition_name")
    public String competitionName;

    /**
     * Start and end dates stay as strings in whatever format the JSON supplies; neither is parsed,
     * and no order between them is checked.
     */
    @DatabaseField
    @SerializedName("start_date")
    public String startDate;

    @DatabaseField
    @SerializedName("end_date")
    public String endDate;

    /**
     * With no SerializedName, Gson reads this from a JSON key equal to the field name, name.
     */
    @DatabaseField
    public String name;

    @DatabaseField
    @SerializedName("cov_career_stats")
    public int covCareerStats;

    @DatabaseField
    @SerializedName("cov_tables")
    public int covTables;

    @DatabaseField
    @SerializedName("cov_fixtures")
    public int covFixtures;

    @DatabaseField
    @SerializedName("cov_goalscorers")
    public int covGoalscorers;

    @DatabaseField
    @SerializedName("cov_assists")
    public int covAssists;

    @DatabaseField
    @SerializedName("cov_live_commentary")
    public int covLiveCommentary;

    @DatabaseField
    @SerializedName("cov_match_review")
    public int covMatchReview;

    @DatabaseField
    @SerializedName("cov_live_tables")
    public int covLiveTables;

    @DatabaseField
    @SerializedName("cov_penalty_shootout")
    public int covPenaltyShootout;

    @DatabaseField
    @SerializedName("cov_lineups")
    public int covLineups;

    @DatabaseField
    @SerializedName("cov_match_preview")
    public int covMatchPreview;

    @DatabaseField
    @SerializedName("cov_transfers")
    public int covTransfers;

    @DatabaseField
    @SerializedName("cov_trophies")
    public int covTrophies;

    /**
     * Unlike its neighbours this key has no cov_ prefix, yet it is read into an int the same way.
     */
    @DatabaseField
    @SerializedName("table_available")
    public int tableAvailable;

    @DatabaseField
    @SerializedName("cov_enhances_goals")
    public int covEnhancesGoals;

    @DatabaseField
    @SerializedName("cov_sub_on_bench")
    public int covSubOnBench;

    @DatabaseField
    @SerializedName("cov_players_aboard")
    public int covPlayersAboard;

    @DatabaseField
    @SerializedName("cov_player_rankings")
    public int covPlayerRankings;

    @DatabaseField
    @SerializedName("cov_bookings")
    public int covBookings;

    @DatabaseField
    @SerializedName("cov_booking_reasons")
    public int covBookingReasons;

    @DatabaseField
    @SerializedName("cov_suspensions")
    public int covSuspensions;

    @DatabaseField
    @SerializedName("cov_live_premium")
    public int covLivePremium;

    @DatabaseField
    @SerializedName("cov_commentary")
    public int covCommentary;

    @DatabaseField
    @SerializedName("cov_shirtnumbers")
    public int covShirtnumbers;

    @DatabaseField
    @SerializedName("cov_formations")
    public int covFormations;

    @DatabaseField
    @SerializedName("cov_penalty_miss_save")
    public int covPenaltyMissSave;

    @DatabaseField
    @SerializedName("cov_gameweek")
    public int covGameweek;

    @DatabaseField
    @SerializedName("cov_club_address")
    public int covClubAddress;

    @DatabaseField
    @SerializedName("cov_referees")
    public int covReferees;

    @DatabaseField
    @SerializedName("cov_players")
    public int covPlayers;

    @DatabaseField
    @SerializedName("cov_coaches")
    public int covCoaches;

    @DatabaseField
    @SerializedName("cov_score")
    public int covScore;

    @DatabaseField
    @SerializedName("cov_match_stats")
    public int covMatchStats;

    /**
     * The JSON key is cov_head, not a name matching the field, so changing the annotation to match
     * the field name would leave the value at 0 for this feed.
     */
    @DatabaseField
    @SerializedName("cov_head")
    public int covHead2head;

    @DatabaseField
    @SerializedName("cov_player_photos")
    public int covPlayerPhotos;

    @DatabaseField
    @SerializedName("cov_players_extra")
    public int covPlayersExtra;

    @DatabaseField
    @SerializedName("cov_club_logos")
    public int covClubLogos;

    @DatabaseField
    @SerializedName("cov_friendlies")
    public int covFriendlies;

    @DatabaseField
    @SerializedName("cov_attendance")
    public int covAttendance;

    @DatabaseField
    @SerializedName("cov_halftime_score")
    public int covHalftimeScore;

    @DatabaseField
    @SerializedName("cov_venue_profiles")
    public int covVenueProfiles;

    @DatabaseField
    @SerializedName("cov_injuries")
    public int covInjuries;

    @Expose(deserialize = false, serialize = false)
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public Area area;
}
