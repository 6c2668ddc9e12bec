/*
 * Builds the competition list from the local database rather than the network. It queries seasons
 * joined with their areas and, if asked, drops seasons whose covScore is 3, 4 or 5. The rows are
 * ordered by area name, competition id and season id descending, and grouped into one area item
 * per run of rows with the same area id. Each area holds one entry per competition, taken from the
 * first row of that competition, which is its highest season id. The competitions in each area are
 * then sorted with the alphabet comparator. Query errors are sent to the analytics tracker as
 * non-fatal, and the listener then gets an empty list.
 */
package com.valrario.soccer.loader;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.comparator.ComparatorCompetitionListAlphabet;
import com.valrario.soccer.data.db.DBManager;
import com.valrario.soccer.data.model.Area;
import com.valrario.soccer.data.model.Season;
import com.valrario.soccer.item.ItemCompetitionListArea;
import com.valrario.soccer.item.ItemCompetitionListComp;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class CompetitionListLoaderTask extends AbstractLoaderTask {
    /**
     * Variables
     */
    private boolean hideNoneLiveSeason;



    /**
     * Static method for class instantiating
     */
    public static CompetitionListLoaderTask newInstance() {
        // The default keeps every season.
        return newInstance(false);
    }


    public static CompetitionListLoaderTask newInstance(boolean hideNoneLiveSeasonParam) {
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_HIDE_NONE_LIVE_SEASON", hideNoneLiveSeasonParam);

        CompetitionListLoaderTask fragment = new CompetitionListLoaderTask();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Use this to init fragment's param
     */
    @Override
    protected void onCreateLoaderTask(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            hideNoneLiveSeason = args.getBoolean("EXTRA_IS_HIDE_NONE_LIVE_SEASON");
        }

        getDBHelper();
    }



    @Override
    public String getHeaderId() {
        return null;
    }

    @Override
    protected LoaderRequest getHeaderRequest() {
        return null;
    }

    @Override
    public String getCacheFolderName() {
        // Null, since this task reads only local data.
        return null;
    }

    @Override
    protected LoaderRequest getRequest(String requestId) {
        // The request id itself is used as the request string, with LOCAL type.
        return new LoaderRequest.Builder(
                requestId,
                LoaderRequest.RequestType.LOCAL
        ).build();
    }


    @Override
    protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate, long updateTimestamp) {
        return null;
    }


    @Override
    public void processDataInBackground(String dataString, String key, OnReceiveProcessedDataListener listener) {
        Context context = getActivity();
        // If there is no activity or no open database helper, the listener gets null and no query
        // runs.
        if (context == null || mDBHelper == null || !mDBHelper.isOpen()) {
            listener.onReceiveProcessedData(null);
            return;
        }

        Dao<Area, Integer> areaDao = DBManager.getDao(getActivity(), Area.class, mDBHelper);
        Dao<Season, Integer> seasonDao = DBManager.getDao(getActivity(), Season.class, mDBHelper);

        Where<Season, Integer> where;
        HashSet<Integer> listCompetitoinsToBeExcluded = new HashSet<>();
        List<Season> listSeasons = null;

        try {
            QueryBuilder<Area, Integer> areaBuilder = areaDao.queryBuilder();
            QueryBuilder<Season, Integer> seasonBuilder = seasonDao.queryBuilder();

            where = seasonBuilder.where();
            where.notIn("id", listCompetitoinsToBeExcluded);


            // Each ne clause is and-ed onto the notIn clause, so seasons with covScore 3, 4 or 5
            // are left out.
            if (hideNoneLiveSeason) {
                where
                        .and().ne("covScore", 5)
                        .and().ne("covScore", 4)
                        .and().ne("covScore", 3);
            }
            seasonBuilder.setWhere(where);
            // The grouping loop depends on this order. Rows of one area must be adjacent, and a
            // competition's highest season id must come first so it is the one kept.
            seasonBuilder.orderByRaw("area.name ASC, season.competitionId ASC, season.id DESC");
            // The join is what supplies season.area and lets the raw order clause sort by
            // area.name.
            seasonBuilder.join(areaBuilder);

            listSeasons = seasonBuilder.query();
        } catch (SQLException e) {
            ((BaseApplication) context.getApplicationContext()).getTracker().send(new HitBuilders.ExceptionBuilder()
                    .setDescription(
                            new StandardExceptionParser(getActivity(), null) // Context and optional collection of package names
                                    .getDescription(Thread.currentThread().getName(), e))  // The name of the thread on which the exception occurred.
                    .setFatal(false) // false indicates a non-fatal exception
                    .build());
            // After reporting, listSeasons stays null, so the listener still gets an empty list
            // below.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            ((BaseApplication) context.getApplicationContext()).getTracker().send(new HitBuilders.ExceptionBuilder()
                    .setDescription(
                            new StandardExceptionParser(getActivity(), null) // Context and optional collection of package names
                                    .getDescription(Thread.currentThread().getName(), e))  // The name of the thread on which the exception occurred.
                    .setFatal(false) // false indicates a non-fatal exception
                    .build());
            e.printStackTrace();
        }
        // Clears the season DAO's object cache after every query attempt, whether or not it
        // failed.
        seasonDao.clearObjectCache();
        ArrayList<ItemCompetitionListArea> areas = new ArrayList<>();
        ItemCompetitionListArea area;
        // The -1 start values make the first row open a new area and a new competition.
        int activeAreaId = -1;
        int activeCompetitionId = -1;

        if (listSeasons != null) {
            // Group seasons by area
            for (Season season : listSeasons) {
                if (areas.size() > 0) {
                    area = areas.get(areas.size() - 1);
                } else {
                    area = null;
                }
                // Opens a new area item when the area id changes from the previous row, or when
                // none exists yet.
                if (season.area.id != activeAreaId || area == null) {
                    activeAreaId = season.area.id;

                    areas.add(new ItemCompetitionListArea(
                                    season.area.id,
                                    season.area.name
                            )
                    );
                    area = areas.get(areas.size() - 1);
                }
                // Filter out duplicated competition Ids
                if (season.competitionId == activeCompetitionId) continue;

                activeCompetitionId = season.competitionId;

                area.competitions.add(new ItemCompetitionListComp(
                                season.area.id,
                                season.competitionId,
                                season.id,
                                season.area.name,
                                season.competitionName
                        )
                );
            }
            // Sort competitions list by name
            for (ItemCompetitionListArea area1 : areas) {
                // Sorting happens after grouping, so the list order by competition id only shapes
                // grouping and deduplication.
                Collections.sort(area1.competitions, new ComparatorCompetitionListAlphabet());
            }
        }
        // The listener always gets the list here, which may be empty.
        listener.onReceiveProcessedData(areas);
    }
}
