/*
 * Turns one JsonPersonCareer into the three models of the person screen. parseHeader and parseInfo
 * both read the person block and only render text: parseHeader builds a name, age and position
 * line, and parseInfo builds label/value rows. parseCareer builds a nested tree, competition to
 * season to team membership, from nested LinkedHashMaps so the response order is kept. The nested
 * Item classes are plain holders; their getters return the live maps, so callers see and can
 * change the parsed data directly.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;
import android.text.TextUtils;

import com.valrario.soccer.R;
import com.valrario.soccer.data.json.model.JsonPersonCareer;
import com.valrario.soccer.data.json.model.JsonPersonCareer.JsonPersonCareerCompetition;
import com.valrario.soccer.data.json.model.JsonPersonCareer.JsonPersonCareerMembershipStatistics;
import com.valrario.soccer.data.json.model.JsonPersonCareer.JsonPersonCareerSeason;
import com.valrario.soccer.data.json.model.JsonPersonCareer.JsonPersonInfo;
import com.valrario.soccer.item.ItemKeyValue;
import com.valrario.soccer.item.ItemPersonHeaderInfo;
import com.valrario.soccer.item.ItemPersonInfo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TimeZone;

/**
 * Builds the person screen's header, profile and career statistics from one career response.
 */
public class PersonParsingHelper {

    /**
     * Returns null without a career or person. The age reads "<label>: 34" and is empty when
     * unknown (0 or less); a missing position is empty.
     */
    public static ItemPersonHeaderInfo parseHeader(Context context, JsonPersonCareer career) {
        // Both a null career and a career without a person block give null, so callers need only
        // one null check.
        if (career == null || career.getPersonInfo() == null) {
            return null;
        }
        final JsonPersonInfo person = career.getPersonInfo();
        final String name = person.getName() == null ? "" : person.getName();
        // The number is appended after the localized label; for example, an age of 34 gives the
        // label text, ": " and then "34".
        final String age = person.getAge() > 0 ? context.getString(R.string.person_info_age) + ": " + person.getAge() : "";
        final String position = person.getPosition() == null ? "" : person.getPosition();
        // The nationality id is passed on as given, without a check for unknown values.
        return new ItemPersonHeaderInfo(name, age, position, person.getNationalityId());
    }

    /**
     * Returns null without a career or person. Only known values give a row: empty texts and
     * numbers of 0 or less are left out.
     */
    public static ItemPersonInfo parseInfo(Context context, JsonPersonCareer career) {
        if (career == null || career.getPersonInfo() == null) {
            return null;
        }
        final JsonPersonInfo person = career.getPersonInfo();
        // The rows are added in a fixed order, so the screen always lists them in this order, with
        // unknown values simply dropped.
        final ArrayList<ItemKeyValue> rows = new ArrayList<ItemKeyValue>();

        addRow(rows, context.getString(R.string.name_str), person.getName());
        addRow(rows, context.getString(R.string.person_info_first_name), person.getFirstName());
        addRow(rows, context.getString(R.string.person_info_last_name), person.getLastName());
        addRow(rows, context.getString(R.string.person_info_nationality), person.getNationality());

        // A missing date of birth comes back as -1, and then the whole row is left out.
        final long dateOfBirth = ParsingHelper.parseTimestamp(person.getDateOfBirthTimestamp());
        if (dateOfBirth != -1) {
            // A date of birth is a calendar day, sent as its midnight in UTC, so it is formatted
            // in UTC to keep the day in every time zone.
            final DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            addRow(rows, context.getString(R.string.person_info_date_of_birth), dateFormat.format(new Date(dateOfBirth)));
        }
        // Age, height and weight are checked before formatting because addRow would otherwise get
        // a non-empty text such as "0".
        if (person.getAge() > 0) {
            addRow(rows, context.getString(R.string.person_info_age), Integer.toString(person.getAge()));
        }
        addRow(rows, context.getString(R.string.person_info_country_of_birth), person.getCountryOfBirth());
        addRow(rows, context.getString(R.string.person_info_place_of_birth), person.getPlaceOfBirth());
        if (person.getHeight() > 0) {
            // For example, a height of 180 gives the row value "180 cm"; a height of 0 gives no
            // row.
            addRow(rows, context.getString(R.string.person_info_height), person.getHeight() + " cm");
        }
        if (person.getWeight() > 0) {
            addRow(rows, context.getString(R.string.person_info_weight), person.getWeight() + " kg");
        }
        addRow(rows, context.getString(R.string.person_info_foot), person.getFoot());
        addRow(rows, context.getString(R.string.person_info_position), person.getPosition());

        return new ItemPersonInfo(rows);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing or empty value never adds a
     * row.
     */
    private static void addRow(ArrayList<ItemKeyValue> rows, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            rows.add(new ItemKeyValue(key, value));
        }
    }

    /**
     * Returns null without a career. Competitions, seasons and team memberships keep response
     * order and are keyed by their ids: a competition or season listed twice is merged into its
     * first entry, and a team listed twice in a season keeps its last statistics.
     */
    public static ItemPersonCareer parseCareer(JsonPersonCareer career) {
        if (career == null) {
            return null;
        }
        // A LinkedHashMap keeps the first-insertion order of the keys, so re-inserting a known id
        // never moves it.
        final LinkedHashMap<Integer, ItemPersonCareerCompetition> competitions = new LinkedHashMap<Integer, ItemPersonCareerCompetition>();
        if (career.getCompetitions() != null) {
            for (JsonPersonCareerCompetition jsonCompetition : career.getCompetitions()) {
                // The competition id is the key, so two JSON entries with the same id share one
                // ItemPersonCareerCompetition.
                ItemPersonCareerCompetition competition = competitions.get(jsonCompetition.getCompetitionId());
                if (competition == null) {
                    competition = new ItemPersonCareerCompetition(jsonCompetition.getCompetitionId(), jsonCompetition.getCompetitionName(),
                            jsonCompetition.isActive());
                    competitions.put(jsonCompetition.getCompetitionId(), competition);
                } else if (jsonCompetition.isActive()) {
                    // The outer class can set the nested class's private field directly, so no
                    // setter is needed for this merge.
                    competition.isActive = true;
                }
                // A competition without seasons is still kept, with an empty season map.
                if (jsonCompetition.getSeasons() == null) {
                    continue;
                }
                for (JsonPersonCareerSeason jsonSeason : jsonCompetition.getSeasons()) {
                    // Seasons are keyed per competition, so the same season id under two
                    // competitions gives two separate season entries.
                    ItemPersonCareerSeason season = competition.seasons.get(jsonSeason.getSeasonId());
                    if (season == null) {
                        // A merged season keeps the name from its first entry; later names for the
                        // same id are ignored.
                        season = new ItemPersonCareerSeason(jsonSeason.getSeasonName());
                        competition.seasons.put(jsonSeason.getSeasonId(), season);
                    }
                    // A season without memberships is kept with an empty team map.
                    if (jsonSeason.getMembership() == null) {
                        continue;
                    }
                    for (JsonPersonCareerMembershipStatistics jsonMembership : jsonSeason.getMembership()) {
                        // put replaces an earlier entry with the same team id, so only the last
                        // statistics for that team in the season remain, while the team keeps its
                        // first position in the order.
                        season.membership.put(jsonMembership.getTeamId(), new ItemPersonCareerMembership(jsonMembership.getTeamId(),
                                jsonMembership.getTeamName(), jsonMembership.getAppearances(), jsonMembership.getMinutesPlayed(),
                                jsonMembership.getGoals(), jsonMembership.getAssists(), jsonMembership.getPenaltyGoals(),
                                jsonMembership.getYellowCards(), jsonMembership.getSecondYellowCards(), jsonMembership.getRedCards(),
                                jsonMembership.getSubstituteIn(), jsonMembership.getSubstituteOut()));
                    }
                }
            }
        }
        // The result holds the same map that was just filled, without a copy.
        return new ItemPersonCareer(competitions);
    }

    /**
     * A person's career, competition by competition, keyed by competition id.
     */
    public static class ItemPersonCareer {
        /**
         * Competition id to competition, in the order the competitions were first seen.
         */
        private LinkedHashMap<Integer, ItemPersonCareerCompetition> dataCareerCompetitions;

        /**
         * The map is stored as given, so later changes to it show in this object.
         */
        public ItemPersonCareer(LinkedHashMap<Integer, ItemPersonCareerCompetition> dataCareerCompetitions) {
            this.dataCareerCompetitions = dataCareerCompetitions;
        }

        /**
         * The live map is returned, not a copy.
         */
        public LinkedHashMap<Integer, ItemPersonCareerCompetition> getDataCareerCompetitions() {
            return dataCareerCompetitions;
        }
    }

    /**
     * A competition of the career with its seasons, keyed by season id.
     */
    public static class ItemPersonCareerCompetition {
        /**
         * Id, name and active flag come from the first JSON entry with this id; only isActive can
         * change during a merge.
         */
        private int compId;
        private String compName;
        private boolean isActive;
        /**
         * Created empty with the object and filled in place by parseCareer.
         */
        private LinkedHashMap<Integer, ItemPersonCareerSeason> seasons = new LinkedHashMap<Integer, ItemPersonCareerSeason>();

        /**
         * The season map is not a constructor argument; it always starts empty.
         */
        public ItemPersonCareerCompetition(int compId, String compName, boolean isActive) {
            this.compId = compId;
            this.compName = compName;
            this.isActive = isActive;
        }

        public int getCompId() {
            return compId;
        }

        public String getCompName() {
            return compName;
        }

        public boolean isActive() {
            return isActive;
        }

        /**
         * Returns the live map, which parseCareer also writes into.
         */
        public LinkedHashMap<Integer, ItemPersonCareerSeason> getSeasons() {
            return seasons;
        }
    }

    /**
     * A season of a competition with the person's teams in it, keyed by team id.
     */
    public static class ItemPersonCareerSeason {
        private String seasonName;
        /**
         * Team id to statistics, filled in place by parseCareer; a repeated team id replaces its
         * value.
         */
        private LinkedHashMap<Integer, ItemPersonCareerMembership> membership = new LinkedHashMap<Integer, ItemPersonCareerMembership>();

        public ItemPersonCareerSeason(String seasonName) {
            this.seasonName = seasonName;
        }

        public String getSeasonName() {
            return seasonName;
        }

        /**
         * The live map is returned, so changes by callers show here.
         */
        public LinkedHashMap<Integer, ItemPersonCareerMembership> getMembership() {
            return membership;
        }
    }

    /**
     * The person's statistics for one team in one season.
     */
    public static class ItemPersonCareerMembership {
        /**
         * All counts are copied from the JSON without checks, so a value the server leaves unset
         * arrives as whatever the model returns for it.
         */
        private int teamId;
        private String teamName;
        private int appearances;
        private int minutesPlayed;
        private int goals;
        private int assists;
        private int penaltyGoals;
        private int yellowCards;
        private int secondYellowCards;
        private int redCards;
        private int substituteIn;
        private int substituteOut;

        /**
         * Twelve arguments in a fixed order; many of them are ints, so swapping two of them still
         * compiles, and the call in parseCareer must follow this order exactly.
         */
        public ItemPersonCareerMembership(int teamId, String teamName, int appearances, int minutesPlayed, int goals, int assists,
                int penaltyGoals, int yellowCards, int secondYellowCards, int redCards, int substituteIn, int substituteOut) {
            this.teamId = teamId;
            this.teamName = teamName;
            this.appearances = appearances;
            this.minutesPlayed = minutesPlayed;
            this.goals = goals;
            this.assists = assists;
            this.penaltyGoals = penaltyGoals;
            this.yellowCards = yellowCards;
            this.secondYellowCards = secondYellowCards;
            this.redCards = redCards;
            this.substituteIn = substituteIn;
            this.substituteOut = substituteOut;
        }

        public int getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public int getAppearances() {
            return appearances;
        }

        public int getMinutesPlayed() {
            return minutesPlayed;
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
    }
}
