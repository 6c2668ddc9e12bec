/*
 * Loads a team screen from a header request plus seven network-backed sections, each parsed on a
 * background thread for the fragment that shows it. The competition, season and team ids travel in
 * the arguments Bundle and are copied into fields in onCreateLoaderTask. The header parse is
 * stored so getHeader can return it later. Two maps, one of fixtures by key and one of venue data
 * by id, are filled and read only through the public accessors at the end, which lets screens
 * share state through this retained task. getRequest and processDataInBackground must list the
 * same keys.
 */
package com.valrario.soccer.loader;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonTeamInfoHeader;
import com.valrario.soccer.item.ItemTeamInfoFixture;
import com.valrario.soccer.loader.parsing.NewsParsingHelper;
import com.valrario.soccer.loader.parsing.TeamInfoBettingParsingHelper;
import com.valrario.soccer.loader.parsing.TeamInfoFixturesParsingHelper;
import com.valrario.soccer.loader.parsing.TeamInfoSquadsParsingHelper;
import com.valrario.soccer.loader.parsing.TeamInfoStatisticsParsingHelper;
import com.valrario.soccer.loader.parsing.TeamInfoTopPlayersParsingHelper;
import com.valrario.soccer.loader.parsing.TransfersParsingHelper;

import java.util.HashMap;

public class TeamInfoLoaderTask extends AbstractLoaderTask {
    // arguments
    private static final String EXTRA_COMPETITION_ID = "EXTRA_COMPETITION_ID";
    private static final String EXTRA_SEASON_ID = "EXTRA_SEASON_ID";
    private static final String EXTRA_TEAM_ID = "EXTRA_TEAM_ID";

    // params
    private int competitionId;
    private int seasonId;
    private int teamId;

    // Member
    private JsonTeamInfoHeader header;
    /**
     * Holds the fixture chosen for action mode under each key; a later put under the same key
     * replaces the earlier fixture.
     */
    private HashMap<String, ItemTeamInfoFixture> fixturesByKey = new HashMap<String, ItemTeamInfoFixture>();
    /**
     * Venue data by venue id, filled only through putVenueInfo; this class never fetches venue
     * data itself.
     */
    private SparseArray<Object> venueInfos = new SparseArray<Object>();

    /**
     * Storing the ids as fragment arguments lets them survive the framework recreating the
     * fragment.
     */
    public static TeamInfoLoaderTask newInstance(int competitionId, int seasonId, int teamId) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_COMPETITION_ID, competitionId);
        args.putInt(EXTRA_SEASON_ID, seasonId);
        args.putInt(EXTRA_TEAM_ID, teamId);
        TeamInfoLoaderTask result = new TeamInfoLoaderTask();
        result.setArguments(args);
        return result;
    }

    @Override
    protected void onCreateLoaderTask(Bundle savedInstanceState) {
        Bundle args = this.getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key, so any id that was never supplied becomes
            // 0 in the request URLs.
            competitionId = args.getInt(EXTRA_COMPETITION_ID);
            seasonId = args.getInt(EXTRA_SEASON_ID);
            teamId = args.getInt(EXTRA_TEAM_ID);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public String getHeaderId() {
        return "header";
    }

    @Override
    protected LoaderRequest getHeaderRequest() {
        final FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return null;
        }
        // The header URL depends only on the team id.
        return new LoaderRequest.Builder(RequestUrls.getTeamHeader(activity, teamId), LoaderRequest.RequestType.NETWORK).build();
    }

    @Override
    protected LoaderRequest getRequest(String key) {
        LoaderRequest result = null;
        final FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return result;
        }
        // Exact, case-sensitive key match. A null key makes compareTo throw, and an unknown key
        // returns null.
        if (key.compareTo("fixtures") == 0) {
            result = new LoaderRequest.Builder(RequestUrls.getTeamFixtures(activity, teamId), LoaderRequest.RequestType.NETWORK).build();
        } else if (key.compareTo("statistics") == 0) {
            // Statistics and top players are scoped to the competition and season; the other
            // sections use only the team id.
            result = new LoaderRequest.Builder(RequestUrls.getTeamStatistics(activity, teamId, competitionId, seasonId), LoaderRequest.RequestType.NETWORK).build();
        } else if (key.compareTo("top_players") == 0) {
            result = new LoaderRequest.Builder(RequestUrls.getTeamTopPlayer(activity, teamId, competitionId, seasonId), LoaderRequest.RequestType.NETWORK).build();
        } else if (key.compareTo("news") == 0) {
            result = new LoaderRequest.Builder(RequestUrls.getTeamNews(activity, teamId), LoaderRequest.RequestType.NETWORK).build();
        } else if (key.compareTo("betting_statistics") == 0) {
            result = new LoaderRequest.Builder(RequestUrls.getTeamBettingStatsAll(activity, teamId), LoaderRequest.RequestType.NETWORK).build();
        } else if (key.compareTo("transfers") == 0) {
            result = new LoaderRequest.Builder(RequestUrls.getTeamTransfer(activity, teamId, 200, 0), LoaderRequest.RequestType.NETWORK).build();
        } else if (key.compareTo("players") == 0) {
            result = new LoaderRequest.Builder(RequestUrls.getTeamSquads(activity, teamId), LoaderRequest.RequestType.NETWORK).build();
        }
        return result;
    }

    @Override
    public String getCacheFolderName() {
        return "0x0E";
    }

    @Override
    protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate, long updateTimestamp) {
        // Gson's result is kept in header for getHeader, which returns null until this has run.
        JsonTeamInfoHeader result = GsonManager.fromJson(dataString, JsonTeamInfoHeader.class);
        header = result;
        return result;
    }

    @Override
    public void processDataInBackground(String response, String key, OnReceiveProcessedDataListener listener) {
        Object result = null;
        final FragmentActivity activity = this.getActivity();
        // Even while detached the listener is called, here with null, so the caller is still
        // answered.
        if (activity == null) {
            listener.onReceiveProcessedData(null);
            return;
        }
        if (key.compareTo("fixtures") == 0) {
            // These branches mirror the keys in getRequest. News and top players are the two
            // sections parsed without a Context.
            result = TeamInfoFixturesParsingHelper.parse(activity, response);
        } else if (key.compareTo("statistics") == 0) {
            result = TeamInfoStatisticsParsingHelper.parse(activity, response);
        } else if (key.compareTo("news") == 0) {
            result = NewsParsingHelper.parse(response);
        } else if (key.compareTo("betting_statistics") == 0) {
            result = TeamInfoBettingParsingHelper.parse(activity, response);
        } else if (key.compareTo("top_players") == 0) {
            result = TeamInfoTopPlayersParsingHelper.parse(response);
        } else if (key.compareTo("transfers") == 0) {
            result = TransfersParsingHelper.parse(activity, response);
        } else if (key.compareTo("players") == 0) {
            result = TeamInfoSquadsParsingHelper.parse(activity, response);
        }
        // A key that matched no branch delivers null.
        listener.onReceiveProcessedData(result);
    }

    public Object getVenueInfo(int venueId) {
        // SparseArray.get returns null for a venue id that was never put.
        return venueInfos == null ? null : venueInfos.get(venueId);
    }

    public void putVenueInfo(int venueId, Object venueInfo) {
        if (venueInfos != null) {
            // A put replaces any earlier value stored for the same venue id.
            venueInfos.put(venueId, venueInfo);
        }
    }

    public JsonTeamInfoHeader getHeader() {
        return header;
    }

    public ItemTeamInfoFixture getCurrentActionModeFixture(String key) {
        // Returns null when nothing has been set for that key.
        return fixturesByKey.get(key);
    }

    public void setCurrentActionModeFixture(String key, ItemTeamInfoFixture fixture) {
        fixturesByKey.put(key, fixture);
    }
}
