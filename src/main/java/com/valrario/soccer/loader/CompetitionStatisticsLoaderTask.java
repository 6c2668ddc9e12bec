/*
 * Loads four kinds of competition statistics over the network, selected by request id:
 * "top_players", "overview", "betting" and "transfers". getRequest maps each id to its URL, and
 * processDataInBackground maps the same id to its parser. A new id needs a branch in both places.
 * processHeaderInBackground parses header data as a JsonCompetitionSeason.
 */
package com.valrario.soccer.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonCompetitionSeason;
import com.valrario.soccer.loader.parsing.CompetitionBettingParsingHelper;
import com.valrario.soccer.loader.parsing.CompetitionStatisticsParsingHelper;
import com.valrario.soccer.loader.parsing.CompetitionTopPlayerParsingHelper;
import com.valrario.soccer.loader.parsing.TransfersParsingHelper;

public class CompetitionStatisticsLoaderTask extends AbstractLoaderTask {
    /**
     * Params
     */
    private int competitionId;
    private int seasonId;


    /**
     * Static method for class instantiating
     *
     * @param competitionId - Competition's ID
     * @param seasonId      - Season's ID
     */
    public static CompetitionStatisticsLoaderTask newInstance(int competitionId, int seasonId) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_COMPETITION_ID", competitionId);
        args.putInt("EXTRA_SEASON_ID", seasonId);

        CompetitionStatisticsLoaderTask fragment = new CompetitionStatisticsLoaderTask();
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
            competitionId = args.getInt("EXTRA_COMPETITION_ID");
            seasonId = args.getInt("EXTRA_SEASON_ID");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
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
    protected LoaderRequest getRequest(String requestId) {
        // Stays null if the activity is gone or the id is not recognised.
        LoaderRequest request = null;
        FragmentActivity activity = getActivity();

        // All the URL builders below need the activity, so a detached fragment gets no request.
        if (activity != null) {
            LoaderRequest.Builder builder;

            if (requestId.compareTo("top_players") == 0) {
                builder = new LoaderRequest.Builder(
                        RequestUrls.getCompStatsTopPlayer(activity, competitionId, seasonId),
                        LoaderRequest.RequestType.NETWORK
                );
            } else if (requestId.compareTo("overview") == 0) {
                builder = new LoaderRequest.Builder(
                        RequestUrls.getCompStatsOverview(activity, competitionId, seasonId),
                        LoaderRequest.RequestType.NETWORK
                );
            } else if (requestId.compareTo("betting") == 0) {
                // Passes competitionId and 1, not seasonId.
                builder = new LoaderRequest.Builder(
                        RequestUrls.getCompStatsBettingLastNSeasons(activity, competitionId, 1),
                        LoaderRequest.RequestType.NETWORK
                );
            } else if (requestId.compareTo("transfers") == 0) {
                // Uses only competitionId, so the transfers request does not change with the
                // season.
                builder = new LoaderRequest.Builder(
                        RequestUrls.getCompStatsTransfer(activity, competitionId),
                        LoaderRequest.RequestType.NETWORK
                );
            } else {
                // An unknown id returns the still-null request before build is reached.
                return request;
            }

            request = builder.build();
        }

        return request;
    }

    @Override
    public String getCacheFolderName() {
        return "0x08";
    }


    @Override
    protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate, long updateTimestamp) {
        // Parses the whole header string as one JsonCompetitionSeason.
        return GsonManager.fromJson(dataString, JsonCompetitionSeason.class);
    }


    /**
     * Help to parse data
     */
    @Override
    @SuppressWarnings("unchecked")
    public void processDataInBackground(String data, String resultId, OnReceiveProcessedDataListener listener) {
        Context context = getActivity();
        // If the fragment is detached, the method returns without calling the listener.
        if (context == null) return;

        // Stays null for an unrecognised id, and null is then delivered to the listener.
        Object item = null;

        if (resultId.compareTo("top_players") == 0) {
            item = CompetitionTopPlayerParsingHelper.parse(data);
        } else if (resultId.compareTo("overview") == 0) {
            item = CompetitionStatisticsParsingHelper.parse(data);
        } else if (resultId.compareTo("betting") == 0) {
            // The betting and transfers parsers also take the activity; the other two parse from
            // the data alone.
            item = CompetitionBettingParsingHelper.parse(getActivity(), data);
        } else if (resultId.compareTo("transfers") == 0) {
            item = TransfersParsingHelper.parse(getActivity(), data);
        }

        // Every recognised or unrecognised id reaches this single delivery call.
        listener.onReceiveProcessedData(item);
    }
}
