/*
 * Gson maps a person's career JSON onto a tree of read-only holders. The top object pairs a
 * "person" block with a "career" array; each career entry is a competition carrying seasons, and
 * each season carries membership rows with per-team statistics. Fields are private and set only
 * through @SerializedName, so each class offers getters and no setters. The nested classes are
 * declared in a different order from the data: reading the data top-down goes competition → season
 * → membership.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * No constructor or setter fills these fields, so they hold only what deserialization writes, or
 * null when a key is missing.
 */
public class JsonPersonCareer {

    /**
     * Bound to the JSON key "person", not "personInfo"; the Java field can be renamed freely, but
     * changing the key string leaves this null for payloads that still use "person".
     */
    @SerializedName("person")
    private JsonPersonInfo personInfo;
    /**
     * The JSON array is called "career" but each element is a competition; an absent array leaves
     * this null rather than empty.
     */
    @SerializedName("career")
    private ArrayList<JsonPersonCareerCompetition> competitions;

    public JsonPersonInfo getPersonInfo() {
        return personInfo;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object's state.
     */
    public ArrayList<JsonPersonCareerCompetition> getCompetitions() {
        return competitions;
    }

    /**
     * One competition in the career, with its seasons nested below it.
     */
    public static class JsonPersonCareerCompetition {

        @SerializedName("competition_id")
        private int competitionId;
        @SerializedName("competition_name")
        private String competitionName;
        /**
         * The key "active" binds to a field named isActive, read through isActive(); a missing key
         * reads as false.
         */
        @SerializedName("active")
        private boolean isActive;
        @SerializedName("seasons")
        private ArrayList<JsonPersonCareerSeason> seasons;

        public int getCompetitionId() {
            return competitionId;
        }

        public String getCompetitionName() {
            return competitionName;
        }

        public boolean isActive() {
            return isActive;
        }

        public ArrayList<JsonPersonCareerSeason> getSeasons() {
            return seasons;
        }
    }

    /**
     * One row of a season's membership list, tying a team (id, type, name) to counting statistics.
     * Every count is a primitive int, so a key missing from the JSON shows up as 0 and looks the
     * same as a real zero.
     */
    public static class JsonPersonCareerMembershipStatistics {

        @SerializedName("team_id")
        private int teamId;
        @SerializedName("team_type")
        private String teamType;
        @SerializedName("team_name")
        private String teamName;
        /**
         * The JSON key is "shirtnumber" with no underscore, unlike the other keys here.
         */
        @SerializedName("shirtnumber")
        private int shirtNumber;
        @SerializedName("goals")
        private int goals;
        @SerializedName("assists")
        private int assists;
        @SerializedName("penalty_goals")
        private int penaltyGoals;
        @SerializedName("appearances")
        private int appearances;
        @SerializedName("yellow_cards")
        private int yellowCards;
        @SerializedName("second_yellow_cards")
        private int secondYellowCards;
        @SerializedName("red_cards")
        private int redCards;
        @SerializedName("substitute_in")
        private int substituteIn;
        @SerializedName("substitute_out")
        private int substituteOut;
        @SerializedName("minutes_played")
        private int minutesPlayed;

        public int getTeamId() {
            return teamId;
        }

        public String getTeamType() {
            return teamType;
        }

        public String getTeamName() {
            return teamName;
        }

        public int getShirtNumber() {
            return shirtNumber;
        }

        public int getGoals() {
            return goals;
        }

        public int getAssists() {
            return assists;
        }

        public int getPenaltyGoals() {
            return penaltyGoals;
        }

        public int getAppearances() {
            return appearances;
        }

        public int getYellowCards() {
            return yellowCards;
        }

        public int getSecondYellowCards() {
            return secondYellowCards;
        }

        public int getRedCards() {
            return redCards;
        }

        public int getSubstituteIn() {
            return substituteIn;
        }

        public int getSubstituteOut() {
            return substituteOut;
        }

        public int getMinutesPlayed() {
            return minutesPlayed;
        }
    }

    /**
     * One season inside a competition; getMembership returns the stored list, which is null if
     * "membership" was absent.
     */
    public static class JsonPersonCareerSeason {

        @SerializedName("season_id")
        private int seasonId;
        @SerializedName("season_name")
        private String seasonName;
        @SerializedName("membership")
        private ArrayList<JsonPersonCareerMembershipStatistics> membership;

        public int getSeasonId() {
            return seasonId;
        }

        public String getSeasonName() {
            return seasonName;
        }

        public ArrayList<JsonPersonCareerMembershipStatistics> getMembership() {
            return membership;
        }
    }

    /**
     * Personal details of the career's subject. Height and weight are plain ints with no unit
     * stated in this code, and age arrives as its own field rather than being worked out from the
     * birth date.
     */
    public static class JsonPersonInfo {

        @SerializedName("person_id")
        private int personId;
        @SerializedName("nationality_id")
        private int nationalityId;
        @SerializedName("nationality")
        private String nationality;
        @SerializedName("type")
        private String type;
        @SerializedName("name")
        private String name;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("middle_name")
        private String middleName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("position")
        private String position;
        /**
         * The key "date_of_birth" is read into a Timestamp, so its JSON form must be something
         * Gson can turn into that type.
         */
        @SerializedName("date_of_birth")
        private Timestamp dateOfBirthTimestamp;
        @SerializedName("age")
        private int age;
        @SerializedName("country_of_birth_id")
        private int countryOfBirthId;
        @SerializedName("country_of_birth")
        private String countryOfBirth;
        @SerializedName("place_of_birth")
        private String placeOfBirth;
        @SerializedName("height")
        private int height;
        @SerializedName("weight")
        private int weight;
        @SerializedName("foot")
        private String foot;

        public int getPersonId() {
            return personId;
        }

        public int getNationalityId() {
            return nationalityId;
        }

        public String getNationality() {
            return nationality;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getMiddleName() {
            return middleName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getPosition() {
            return position;
        }

        public Timestamp getDateOfBirthTimestamp() {
            return dateOfBirthTimestamp;
        }

        public int getAge() {
            return age;
        }

        public int getCountryOfBirthId() {
            return countryOfBirthId;
        }

        public String getCountryOfBirth() {
            return countryOfBirth;
        }

        public String getPlaceOfBirth() {
            return placeOfBirth;
        }

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public String getFoot() {
            return foot;
        }
    }
}
