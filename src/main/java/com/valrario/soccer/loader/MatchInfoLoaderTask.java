/*
 * Loads the data behind a match screen: one header request, plus one network request per section
 * key, each parsed on a background thread into the object that section shows. The four ids come in
 * through the arguments Bundle built by newInstance and are read back in onCreateLoaderTask, so
 * the request and parse methods rely on that having run first. getRequest and
 * processDataInBackground recognise the same eight string keys and must be kept in step. A key
 * known to only one of them yields either no request or a null result.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonTable;
import com.valrario.soccer.loader.parsing.HeadToHeadParsingHelper;
import com.valrario.soccer.loader.parsing.MatchInfoBettingParsingHelper;
import com.valrario.soccer.loader.parsing.MatchInfoCommentaryParsingHelper;
import com.valrario.soccer.loader.parsing.MatchInfoEditorialParsingHelper;
import com.valrario.soccer.loader.parsing.MatchInfoHeaderParsingHelper;
import com.valrario.soccer.loader.parsing.MatchInfoLineupParsingHelper;
import com.valrario.soccer.loader.parsing.MatchInfoOverviewParsingHelper;
import com.valrario.soccer.loader.parsing.MatchInfoStatisticsParsingHelper;

public class MatchInfoLoaderTask extends AbstractLoaderTask {

    // arguments
    private static final String EXTRA_MATCH_ID = "EXTRA_MATCH_ID";
    private static final String EXTRA_SEASON_ID = "EXTRA_SEASON_ID";
    private static final String EXTRA_TEAM_ID_A = "EXTRA_TEAM_ID_A";
    private static final String EXTRA_TEAM_ID_B = "EXTRA_TEAM_ID_B";

    // parametros
    private int matchId;
    private int seasonId;
    private int teamIdA;
    private int teamIdB;

    /**
     * The ids go into the fragment arguments rather than straight into fields, so they survive the
     * framework recreating the fragment; onCreateLoaderTask copies them into the fields later.
     */
    public static MatchInfoLoaderTask newInstance(int matchId, int seasonId, int teamIdA, int teamIdB) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_MATCH_ID, matchId);
        args.putInt(EXTRA_SEASON_ID, seasonId);
        args.putInt(EXTRA_TEAM_ID_A, teamIdA);
        args.putInt(EXTRA_TEAM_ID_B, teamIdB);
        MatchInfoLoaderTask result = new MatchInfoLoaderTask();
        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreateLoaderTask(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 for an absent key, so a task built without newInstance
            // builds its requests with id 0.
            matchId = args.getInt(EXTRA_MATCH_ID);
            seasonId = args.getInt(EXTRA_SEASON_ID);
            teamIdA = args.getInt(EXTRA_TEAM_ID_A);
            teamIdB = args.getInt(EXTRA_TEAM_ID_B);
        }
        // The return value is discarded; header parsing later passes the inherited mDBHelper field
        // to its parser.
        getDBHelper();
    }

    @Override
    public String getHeaderId() {
        return "matchInfoHeader";
    }

    @Override
    protected LoaderRequest getHeaderRequest() {
        final FragmentActivity activity = this.getActivity();
        // The request URLs need an attached activity, so while detached no header request is
        // produced.
        if (activity == null) {
            return null;
        }
        return new LoaderRequest.Builder(RequestUrls.getMatchHeader(activity, matchId, seasonId), LoaderRequest.RequestType.NETWORK).build();
    }

    @Override
    protected LoaderRequest getRequest(String key) {
        LoaderRequest result = null;
        final FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return result;
        }
        // compareTo(...) == 0 is an exact, case-sensitive match, and a null key makes compareTo
        // throw NullPointerException. A key that matches no branch returns null.
        if (key.compareTo("editorials") == 0) {
            result = new LoaderRequest.Builder(RequestUrls.getMatchMedia(activity, matchId), LoaderRequest.RequestType.NETWORK).build();
        } else if (key.compareTo("overview") == 0) {
            result = new LoaderRequest.Builder(RequestUrls.getMatchOverview(activity, matchId), LoaderRequest.RequestType.NETWORK).build();
        } else if (key.compareTo("statistics") == 0) {
            result = new LoaderRequest.Builder(RequestUrls.getMatchStatistics(activity, matchId), LoaderRequest.RequestType.NETWORK).build();
        } else if (key.compareTo("lineup") == 0) {
            result = new LoaderRequest.Builder(RequestUrls.getMatchLineup(activity, matchId), LoaderRequest.RequestType.NETWORK).build();
        } else if (key.compareTo("commentary") == 0) {
            result = new LoaderRequest.Builder(RequestUrls.getMatchCommentary(activity, matchId), LoaderRequest.RequestType.NETWORK).build();
        } else if (key.compareTo("betting_statistics") == 0) {
            // Betting statistics are keyed by the two teams only, head-to-head by both teams plus
            // the match, and the live table by the season alone.
            result = new LoaderRequest.Builder(RequestUrls.getMatchBettingStatsAll(activity, teamIdA, teamIdB), LoaderRequest.RequestType.NETWORK).build();
        } else if (key.compareTo("head2head") == 0) {
            result = new LoaderRequest.Builder(RequestUrls.getMatchHeadToHead(activity, teamIdA, teamIdB, matchId), LoaderRequest.RequestType.NETWORK).build();
        } else if (key.compareTo("live_table") == 0) {
            result = new LoaderRequest.Builder(RequestUrls.getMatchLiveTable(activity, seasonId), LoaderRequest.RequestType.NETWORK).build();
        }
        return result;
    }

    @Override
    public String getCacheFolderName() {
        return "0x02";
    }

    @Override
    protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate, long updateTimestamp) {
        final FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return null;
        }
        // The header parse is the only step in this class that receives the database helper.
        return MatchInfoHeaderParsingHelper.parse(activity, dataString, mDBHelper);
    }

    @Override
    public void processDataInBackground(String response, String key, OnReceiveProcessedDataListener listener) {
        Object result = null;
        final FragmentActivity activity = this.getActivity();
        // Every path through this method calls the listener, so the caller gets an answer even
        // when detached: here that answer is null.
        if (activity == null) {
            listener.onReceiveProcessedData(null);
            return;
        }
        if (key.compareTo("editorials") == 0) {
            result = MatchInfoEditorialParsingHelper.parse(activity, response);
        } else if (key.compareTo("overview") == 0) {
            // Overview parsing also receives both team ids, and lineup parsing the match id; the
            // other parsers get only the Context and the response.
            result = MatchInfoOverviewParsingHelper.parse(activity, response, teamIdA, teamIdB);
        } else if (key.compareTo("statistics") == 0) {
            result = MatchInfoStatisticsParsingHelper.parse(activity, response);
        } else if (key.compareTo("lineup") == 0) {
            result = MatchInfoLineupParsingHelper.parse(activity, response, matchId);
        } else if (key.compareTo("commentary") == 0) {
            // Commentary parsing is the one helper here that needs no Context.
            result = MatchInfoCommentaryParsingHelper.parse(response);
        } else if (key.compareTo("betting_statistics") == 0) {
            result = MatchInfoBettingParsingHelper.parse(activity, response);
        } else if (key.compareTo("head2head") == 0) {
            result = HeadToHeadParsingHelper.parse(activity, response);
        } else if (key.compareTo("live_table") == 0) {
            // The live table is mapped directly from JSON into JsonTable with Gson, without a
            // parsing helper.
            result = GsonManager.fromJson(response, JsonTable.class);
        }
        // A key that matched no branch arrives here with result still null.
        listener.onReceiveProcessedData(result);
    }
}
