/*
 * Gson reads one season of a competition: identity and date strings, the competition and area it
 * belongs to, and a long run of cov_ integer codes. The JSON class and the Season model are
 * separate types, and createSeason is the one place that links them, copying values field by
 * field. The COV_ constants name the codes 1 through 5.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;
import com.valrario.soccer.data.model.Season;

/**
 * Fields are public and keep their defaults when a key is absent: ints read 0 and strings read
 * null. Note that 0 is none of the COV_ codes.
 */
public class JsonSeason {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    /**
     * Dates stay as raw strings; nothing in this class parses them, so their format is whatever
     * the JSON sends.
     */
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("end_date")
    public String endDate;
    @SerializedName("competition_id")
    public int competitionId;
    @SerializedName("competition_name")
    public String competitionName;
    @SerializedName("area_id")
    public int areaId;
    /**
     * tableAvailable is an int, not a boolean, and is copied into Season unchanged.
     */
    @SerializedName("table_available")
    public int tableAvailable;
    @SerializedName("cov_referees")
    public int covReferees;
    @SerializedName("cov_lineups")
    public int covLineups;
    @SerializedName("cov_fixtures")
    public int covFixtures;
    @SerializedName("cov_gameweek")
    public int covGameweek;
    @SerializedName("cov_sub_on_bench")
    public int covSubOnBench;
    @SerializedName("cov_venue_profiles")
    public int covVenueProfiles;
    @SerializedName("cov_players")
    public int covPlayers;
    @SerializedName("cov_shirtnumbers")
    public int covShirtnumbers;
    @SerializedName("cov_career_stats")
    public int covCareerStats;
    @SerializedName("cov_club_logos")
    public int covClubLogos;
    @SerializedName("cov_club_address")
    public int covClubAddress;
    @SerializedName("cov_match_preview")
    public int covMatchPreview;
    @SerializedName("cov_transfers")
    public int covTransfers;
    @SerializedName("cov_players_aboard")
    public int covPlayersAboard;
    /**
     * The JSON key is "cov_head" while the field is covHead2head. Parsing goes by the key, and
     * createSeason goes by the field name.
     */
    @SerializedName("cov_head")
    public int covHead2head;
    @SerializedName("cov_score")
    public int covScore;
    @SerializedName("cov_halftime_score")
    public int covHalftimeScore;
    @SerializedName("cov_goalscorers")
    public int covGoalscorers;
    @SerializedName("cov_bookings")
    public int covBookings;
    @SerializedName("cov_tables")
    public int covTables;
    @SerializedName("cov_live_tables")
    public int covLiveTables;
    @SerializedName("cov_attendance")
    public int covAttendance;
    @SerializedName("cov_assists")
    public int covAssists;
    @SerializedName("cov_match_stats")
    public int covMatchStats;
    @SerializedName("cov_match_review")
    public int covMatchReview;
    @SerializedName("cov_player_rankings")
    public int covPlayerRankings;
    @SerializedName("cov_player_photos")
    public int covPlayerPhotos;
    @SerializedName("cov_injuries")
    public int covInjuries;
    @SerializedName("cov_suspensions")
    public int covSuspensions;
    @SerializedName("cov_players_extra")
    public int covPlayersExtra;
    @SerializedName("cov_coaches")
    public int covCoaches;
    @SerializedName("cov_trophies")
    public int covTrophies;
    @SerializedName("cov_formations")
    public int covFormations;
    @SerializedName("cov_commentary")
    public int covCommentary;
    @SerializedName("cov_live_commentary")
    public int covLiveCommentary;
    @SerializedName("cov_enhances_goals")
    public int covEnhancesGoals;
    @SerializedName("cov_penalty_miss_save")
    public int covPenaltyMissSave;
    @SerializedName("cov_penalty_shootout")
    public int covPenaltyShootout;
    @SerializedName("cov_booking_reasons")
    public int covBookingReasons;
    @SerializedName("cov_friendlies")
    public int covFriendlies;
    @SerializedName("cov_live_premium")
    public int covLivePremium;

    /**
     * Five codes, 1 to 5, with these names. The cov fields are plain ints, so nothing here holds
     * them to this range.
     */
    public static final int COV_BEFORE_THE_MATCH = 1;
    public static final int COV_LIVE = 2;
    public static final int COV_AFTER_THE_MATCH = 3;
    public static final int COV_NOT_AVAILABLE = 4;
    public static final int COV_UNKNOWN = 5;

    /**
     * Builds a new Season and assigns each value by hand; every field of this class except areaId
     * is carried over. A field added here or to Season needs its own line in this method,
     * otherwise it stays at Season's default with no error. Strings are shared by reference.
     */
    public Season createSeason() {
        Season season = new Season();
        season.id = this.id;
        season.name = this.name;
        season.startDate = this.startDate;
        season.endDate = this.endDate;
        season.competitionId = this.competitionId;
        season.competitionName = this.competitionName;
        season.tableAvailable = this.tableAvailable;
        season.covReferees = this.covReferees;
        season.covLineups = this.covLineups;
        season.covFixtures = this.covFixtures;
        season.covGameweek = this.covGameweek;
        season.covSubOnBench = this.covSubOnBench;
        season.covVenueProfiles = this.covVenueProfiles;
        season.covPlayers = this.covPlayers;
        season.covShirtnumbers = this.covShirtnumbers;
        season.covCareerStats = this.covCareerStats;
        season.covClubLogos = this.covClubLogos;
        season.covClubAddress = this.covClubAddress;
        season.covMatchPreview = this.covMatchPreview;
        season.covTransfers = this.covTransfers;
        season.covPlayersAboard = this.covPlayersAboard;
        // Example: JSON "cov_head": 3 lands in covHead2head and is copied here, so the Season gets
        // 3, the value of COV_AFTER_THE_MATCH.
        season.covHead2head = this.covHead2head;
        season.covScore = this.covScore;
        season.covHalftimeScore = this.covHalftimeScore;
        season.covGoalscorers = this.covGoalscorers;
        season.covBookings = this.covBookings;
        season.covTables = this.covTables;
        season.covLiveTables = this.covLiveTables;
        season.covAttendance = this.covAttendance;
        season.covAssists = this.covAssists;
        season.covMatchStats = this.covMatchStats;
        season.covMatchReview = this.covMatchReview;
        season.covPlayerRankings = this.covPlayerRankings;
        season.covPlayerPhotos = this.covPlayerPhotos;
        season.covInjuries = this.covInjuries;
        season.covSuspensions = this.covSuspensions;
        season.covPlayersExtra = this.covPlayersExtra;
        season.covCoaches = this.covCoaches;
        season.covTrophies = this.covTrophies;
        season.covFormations = this.covFormations;
        season.covCommentary = this.covCommentary;
        season.covLiveCommentary = this.covLiveCommentary;
        season.covEnhancesGoals = this.covEnhancesGoals;
        season.covPenaltyMissSave = this.covPenaltyMissSave;
        season.covPenaltyShootout = this.covPenaltyShootout;
        season.covBookingReasons = this.covBookingReasons;
        season.covFriendlies = this.covFriendlies;
        season.covLivePremium = this.covLivePremium;
        // Each call returns a fresh Season, so two calls give two separate objects with equal
        // values.
        return season;
    }
}
