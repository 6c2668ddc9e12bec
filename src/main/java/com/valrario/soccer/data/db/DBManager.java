/*
 * Static helpers that read areas, seasons and competition names from the app's ORMLite database
 * through a DBHelper. Each query gets a fresh DAO from getDao and runs a lookup by id, a
 * QueryBuilder query, a join with the area table or a raw SQL select. Most of them then clear the
 * DAO's object cache so later calls reload rows from the database. Failures are printed and turned
 * into a null, -1 or empty result rather than thrown, so callers must check for those values.
 * Several season lookups pick a season by comparing end-date strings with the current UTC date,
 * and the id and name helpers build on those lookups.
 */
package com.valrario.soccer.data.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.solvivik.atk.utils.DateTimeUtils;
import com.valrario.soccer.data.model.Area;
import com.valrario.soccer.data.model.Season;
import com.valrario.soccer.item.ItemAreaCompetition;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DBManager {

    /**
     * Wrapper for {@link Dao#queryForFieldValues}, allowing to retrieve immediately the first
     * element from the query without needing to handle the list.
     *
     * @param fieldValues a field name to field value HashMap mapping for the query
     * @return an instance for the first element of the query, or null if there is not element
     */
    public static <T, ID> T queryForFieldValuesFirst(Dao<T, ID> dao, HashMap<String, Object> fieldValues) {
        // Stays null when the query returns an empty list or throws; any exception is printed, not
        // rethrown.
        T result = null;
        try {
            List<T> list = dao.queryForFieldValues(fieldValues);
            if (list.size() > 0)
                result = list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the query failed, so objects from this lookup are not kept in
            // the DAO's cache.
            if (dao != null)
                dao.clearObjectCache();
        }
        return result;
    }

    /**
     * Creates a DAO for classType on the helper's connection source and casts it to whatever Dao
     * subtype the caller expects. The cast is unchecked, so a mismatched type only shows up as a
     * ClassCastException where the caller uses the result. Returns null when DAO creation throws
     * SQLException.
     */
    @SuppressWarnings("unchecked")
    public static <D extends Dao<T, ?>, T> D getDao(Context context, Class<T> classType, OrmLiteSqliteOpenHelper dbHelper) {
        Dao dao = null;
        try {
            dao = DaoManager.createDao(dbHelper.getConnectionSource(), classType);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return (D) dao;
    }

    /**
     * Looks up an Area by primary key and returns its name, or null when no row matches or the
     * query throws SQLException.
     */
    public static String getAreaNameById(Context context, DBHelper dbHelper, int id) {
        String areaName = null;
        try {
            Dao<Area, Object> dao = getDao(context, Area.class, dbHelper);

            Area area = dao.queryForId(id);
            dao.clearObjectCache();
            if (area != null)
                areaName = area.name;

        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return areaName;
    }

    /**
     * Loads the seasons with this id in ascending endDate order and keeps the last one whose
     * endDate date part is not before currentTimeString, using string comparison. When none
     * qualifies it returns the row with the latest endDate. Returns null when no row matches or
     * the query fails.
     */
    public static Season getSeasonBySeasonId(Context context, DBHelper dbHelper, int seasonId, final String currentTimeString) {
        Season result = null;
        try {
            Dao<Season, Object> seasonDao = getDao(context, Season.class, dbHelper);
            QueryBuilder<Season, Object> seasonQb = seasonDao.queryBuilder();

            seasonQb.where().eq("id", seasonId);
            seasonQb.orderBy("endDate", true); // ascending
            List<Season> queryResult = seasonQb.query();

            if (queryResult == null || queryResult.size() == 0)
                return null;

            Season lastResult = null;
            for (Season season : queryResult) {
                // getting endDate's date part as yyyy-MM-dd
                String dateParts[] = season.endDate.split(" ");
                if (dateParts.length == 0)
                    continue;
                // Lexicographic comparison follows chronological order only when both strings use
                // the same zero-padded year-month-day layout.
                if (currentTimeString.compareTo(dateParts[0]) <= 0)
                    lastResult = season;
            }

            // No season qualified, so the list's last element, the one with the latest endDate, is
            // returned.
            if (lastResult == null) {
                result = queryResult.get(queryResult.size() - 1);
            } else {
                result = lastResult;
            }

        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses today's UTC date at midnight, formatted as yyyy-MM-dd 00:00:00, as the reference time.
     */
    public static Season getSeasonBySeasonId(Context context, DBHelper dbHelper, int seasonId) {
        final String now = DateTimeUtils.getCurrentDateTime("yyyy-MM-dd", "UTC");
        final String endDateString = now + " " + "00:00:00";
        return getSeasonBySeasonId(context, dbHelper, seasonId, endDateString);
    }

    /**
     * Same selection as the seasonId overload, but it compares the full endDate string. Example:
     * seasons ending 2023-05-30 00:00:00 and 2024-05-30 00:00:00 with reference 2024-01-10
     * 00:00:00. The first compares greater and is skipped, the second compares smaller and is
     * kept, so the 2024 season is returned.
     */
    public static Season getSeasonByCompetitionId(Context context, DBHelper dbHelper, int competitionId, final String currentTimeString) {
        Season result = null;
        try {
            Dao<Season, Object> seasonDao = getDao(context, Season.class, dbHelper);
            QueryBuilder<Season, Object> seasonQb = seasonDao.queryBuilder();
            seasonQb.where().eq("competitionId", competitionId);
            seasonQb.orderBy("endDate", true); // ascending
            List<Season> seasonResult = seasonQb.query();
            if (seasonResult != null && seasonResult.size() != 0) {
                Season lastResult = null;
                for (Season season : seasonResult) {
                    if (currentTimeString.compareTo(season.endDate) <= 0)
                        lastResult = season;
                }
                if (lastResult == null) {
                    result = seasonResult.get(seasonResult.size() - 1);
                } else {
                    result = lastResult;
                }
            }
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Today's UTC midnight is the reference, the same as for the seasonId overload.
     */
    public static Season getSeasonByCompetitionId(Context context, DBHelper dbHelper, int competitionId) {
        final String now = DateTimeUtils.getCurrentDateTime("yyyy-MM-dd", "UTC");
        final String endDateString = now + " " + "00:00:00";
        return getSeasonByCompetitionId(context, dbHelper, competitionId, endDateString);
    }

    /**
     * Returns -1 when no season matches or the query failed.
     */
    public static int getSeasonIdByCompetitionId(Context context, DBHelper dbHelper, int competitionId, final String currentTimeString) {
        Season season = getSeasonByCompetitionId(context, dbHelper, competitionId, currentTimeString);
        return season == null ? -1 : season.id;
    }

    public static int getSeasonIdByCompetitionId(Context context, DBHelper dbHelper, int competitionId) {
        Season season = getSeasonByCompetitionId(context, dbHelper, competitionId);
        return season == null ? -1 : season.id;
    }

    /**
     * Returns every season of the competition, earliest endDate first. The list is empty when none
     * match and null when the query throws.
     */
    public static ArrayList<Season> getSeasonsByCompetitionId(Context context, DBHelper dbHelper, int competitionId) {
        ArrayList<Season> result = null;
        try {
            Dao<Season, Object> dao = getDao(context, Season.class, dbHelper);
            QueryBuilder<Season, Object> seasonQb = dao.queryBuilder();

            seasonQb.where().eq("competitionId", competitionId);
            seasonQb.orderBy("endDate", true); // ascending
            List<Season> seasonResult = seasonQb.query();
            result = new ArrayList<Season>(seasonResult);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Applies the same end-date rule as getSeasonByCompetitionId to the list from
     * getSeasonsByCompetitionId, with today's UTC midnight as the reference. Returns null when
     * that list is null.
     */
    public static Season getCurrentSeasonByCompetitionId(Context context, DBHelper dbHelper, int competitionId) {

        Season result = null;

        ArrayList<Season> seasonList = getSeasonsByCompetitionId(context, dbHelper, competitionId);
        if (seasonList != null) {
            final String now = DateTimeUtils.getCurrentDateTime("yyyy-MM-dd", "UTC");
            final String endDateString = now + " " + "00:00:00";

            Season lastResult = null;
            for (Season season : seasonList) {
                if (endDateString.compareTo(season.endDate) <= 0)
                    lastResult = season;
            }

            // An empty list also ends with null here, because lastResult stays null and the else
            // branch assigns it.
            if (lastResult == null && seasonList.size() > 0)
                result = seasonList.get(seasonList.size() - 1);
            else
                result = lastResult;
        }

        return result;
    }

    /**
     * Returns -1 when the season id has no row or the lookup throws.
     */
    public static int getCompetitionIdBySeasonId(Context context, DBHelper dbHelper, int seasonId) {
        int result = -1;

        try {
            Dao<Season, Object> seasonDao = getDao(context.getApplicationContext(), Season.class, dbHelper);
            Season season = seasonDao.queryForId(seasonId);
            seasonDao.clearObjectCache();
            result = season == null ? -1 : season.competitionId;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns a list with objects containing for each unique {@link Area} - competition pair in the
     * current database the following fields filled: area id/name and competition id/name.
     *
     * @param context          {@link Context}
     * @param dbHelper         {@link com.valrario.soccer.data.db.DBHelper}
     * @param competitionIdSet the set of competition ids whose names we are interested in getting
     * @return the list of area/competition pairs, or null if the set is null or empty or the query fails
     */
    public static ArrayList<ItemAreaCompetition> getCompetitionNamesByCompetitionIds(Context context, DBHelper dbHelper, Set<Integer> competitionIdSet) {

        ArrayList<ItemAreaCompetition> areaCompetitionList = null;

        try {
            String where = "";

            if (competitionIdSet != null && competitionIdSet.size() != 0) {

                // For the set {3, 7} this builds ",3,7", and the substring below drops the leading
                // comma to give WHERE `season`.`competitionId` IN (3,7).
                for (Integer compId : competitionIdSet)
                    where += "," + compId;

                if (where.length() > 0)
                    where = "WHERE " + "`season`.`competitionId` IN (" + where.substring(1) + ")";
                else
                    where = "";

                Dao<Season, Object> seasonDao = getDao(context, Season.class, dbHelper);

                // DISTINCT collapses seasons that share the same area and competition into one
                // row, so each pair appears once.
                String SQL_QUERY = "SELECT DISTINCT `area`.`id`, `area`.`name`, `season`.`competitionId`, `season`.`competitionName` FROM `season` INNER JOIN `area` ON `season`.`area_id` = `area`.`id` " + where;

                GenericRawResults<ItemAreaCompetition> rawResults = seasonDao.queryRaw(SQL_QUERY,

                        new RawRowMapper<ItemAreaCompetition>() {
                            @Override
                            public ItemAreaCompetition mapRow(String[] columnNames, String[] resultColumns) {
                                // Columns are read by position, so this order must match the
                                // SELECT list: area id, area name, competition id, competition
                                // name.
                                int areaId = Integer.parseInt(resultColumns[0]);
                                String areaName = resultColumns[1];
                                int compId = Integer.parseInt(resultColumns[2]);
                                String compName = resultColumns[3];

                                return new ItemAreaCompetition(areaId, areaName, compId, compName);
                            }
                        });

                seasonDao.clearObjectCache();
                // getResults reads every mapped row into memory before the list is copied.
                areaCompetitionList = new ArrayList<ItemAreaCompetition>(rawResults.getResults());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return areaCompetitionList;
    }

    /**
     * Returns the competition name stored on the season row, or null when the id has no row or the
     * lookup fails.
     */
    public static String getCompetitionNameBySeasonId(Context context, DBHelper dbHelper, int seasonId) {

        String result = null;

        try {
            Dao<Season, Object> seasonDao = getDao(context, Season.class, dbHelper);
            Season season = seasonDao.queryForId(seasonId);
            seasonDao.clearObjectCache();
            result = season == null ? null : season.competitionName;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getCompetitionNameByCompId(Context context, DBHelper dbHelper, int competitionId) {

        String result = null;

        try {
            Dao<Season, Object> seasonDao = getDao(context, Season.class, dbHelper);
            QueryBuilder<Season, Object> seasonQb = seasonDao.queryBuilder();
            // Sorting by season id descending makes queryForFirst return the name from this
            // competition's highest-id season.
            Season season = seasonDao.queryForFirst(seasonQb.orderByRaw("season.id DESC").where().eq("competitionId", competitionId).prepare());
            seasonDao.clearObjectCache();
            result = season == null ? null : season.competitionName;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Joins season to area so the result can combine the area name with the competition name.
     * Returns null when no season matches or the query fails.
     */
    public static String getCompetitionNameWithAreaBySeasonId(Context context, DBHelper dbHelper, int seasonId, boolean dash) {

        String result = null;

        try {
            Dao<Area, Object> areaDao = getDao(context, Area.class, dbHelper);
            Dao<Season, Object> seasonDao = getDao(context, Season.class, dbHelper);
            QueryBuilder<Area, Object> areaQb = areaDao.queryBuilder();
            QueryBuilder<Season, Object> seasonQb = seasonDao.queryBuilder();
            seasonQb.where().eq("id", seasonId);
            seasonQb.join(areaQb);
            Season season = seasonQb.queryForFirst();

            areaDao.clearObjectCache();
            seasonDao.clearObjectCache();

            // With area A and competition C, dash gives "A - C" and no dash gives "A C".
            result = season == null ? null : season.area.name + " " + (dash ? "- " : "") + season.competitionName;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getCompetitionNameWithAreaByCompId(Context context, DBHelper dbHelper, int competitionId, boolean dash) {

        String result = null;

        try {
            Dao<Area, Object> areaDao = getDao(context, Area.class, dbHelper);
            Dao<Season, Object> seasonDao = getDao(context, Season.class, dbHelper);
            QueryBuilder<Area, Object> areaQb = areaDao.queryBuilder();
            QueryBuilder<Season, Object> seasonQb = seasonDao.queryBuilder();
            seasonQb.where().eq("competitionId", competitionId);
            // Picks the competition's highest-id season, the same as getCompetitionNameByCompId.
            seasonQb.orderByRaw("season.id DESC");
            seasonQb.join(areaQb);
            Season season = seasonQb.queryForFirst();

            areaDao.clearObjectCache();
            seasonDao.clearObjectCache();

            result = season == null ? null : season.area.name + " " + (dash ? "- " : "") + season.competitionName;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns every season joined with its area, sorted by area name and then competition name,
     * leaving out the season ids in excludeIdSet. A null set excludes nothing, and on failure the
     * result is an empty list, never null.
     */
    public static List<Season> getAllCompetitionNamesWithArea(Context context, DBHelper dbHelper, HashSet<Integer> excludeIdSet) {

        List<Season> seasonList = null;

        try {
            Dao<Area, Object> areaDao = getDao(context, Area.class, dbHelper);
            Dao<Season, Object> seasonDao = getDao(context, Season.class, dbHelper);
            QueryBuilder<Area, Object> areaQb = areaDao.queryBuilder();
            QueryBuilder<Season, Object> seasonQb = seasonDao.queryBuilder();
            if (excludeIdSet != null) {
                // exclude the given season ids
                seasonQb.where().notIn("id", excludeIdSet);
            }

            // This raw ordering names area columns, so it depends on the join added on the next
            // line.
            seasonQb.orderByRaw("area.name ASC, season.competitionName ASC");
            seasonQb.join(areaQb);

            seasonList = (ArrayList<Season>) seasonQb.query();
            areaDao.clearObjectCache();
            seasonDao.clearObjectCache();

        } catch (Exception e) {
            e.printStackTrace();
            seasonList = null;
        }

        if (seasonList == null)
            seasonList = new ArrayList<Season>(); // avoid to return a null

        return seasonList;
    }

}
