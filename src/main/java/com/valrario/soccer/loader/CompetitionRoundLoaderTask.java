package com.valrario.soccer.loader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonRoundHeader;
import com.valrario.soccer.item.ItemRoundMatch;
import com.valrario.soccer.loader.parsing.CompetitionRoundParsingHelper;

import java.util.HashMap;

/**
 * The fixtures payload is fetched once as the header request. Each round segment is then cached
 * under its own id, and getRequest serves ids as STRING requests.
 */
public class CompetitionRoundLoaderTask extends AbstractLoaderTask {


    /**
     * Params
     */
    private int competitionId;
    private int seasonId;


    /**
     * Map of itemRoundMatches from action mode
     */
    private HashMap<String, ItemRoundMatch> actionModeMatches = new HashMap<>();

    /**
     * Static method for class instantiating
     *
     * @param competitionId - Competition's ID
     * @param seasonId      - Season's ID
     */
    public static CompetitionRoundLoaderTask newInstance(int competitionId, int seasonId) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_COMPETITION_ID", competitionId);
        args.putInt("EXTRA_SEASON_ID", seasonId);

        CompetitionRoundLoaderTask fragment = new CompetitionRoundLoaderTask();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Use this to init fragment's param
     */
    @Override
    public void onCreateLoaderTask(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            competitionId = args.getInt("EXTRA_COMPETITION_ID");
            seasonId = args.getInt("EXTRA_SEASON_ID");
        }
    }



    @Override
    protected LoaderRequest getHeaderRequest() {
        FragmentActivity activity = getActivity();
        if (activity == null) return null;
        return new LoaderRequest.Builder(
                RequestUrls.getCompFixtures(activity, competitionId, seasonId),
                LoaderRequest.RequestType.NETWORK
        ).build();
    }

    @Override
    protected LoaderRequest getRequest(String requestId) {
        return new LoaderRequest.Builder(
                requestId,
                LoaderRequest.RequestType.STRING
        ).build();
    }

    @Override
    public String getHeaderId() {
        return "header";
    }


    @Override
    public String getCacheFolderName() {
        // Same folder name as CompetitionFixturesLoaderTask, which fetches the same fixtures URL.
        return "0x0D";
    }




    /**
     * Caches every round segment under its own id and returns the parsed round header.
     * @param dataString - Raw data, segments separated by ",,,"
     * @param key - Header key
     * @param enableMemoryCache - Keep each parsed round in the memory cache
     * @param invalidate - Deliver the rounds as cached data
     * @param updateTimestamp - Last cache update timestamp
     */
    @Override
    protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate, long updateTimestamp) {
        // Segment 0 is the header JSON, and segment i (i >= 1) is cached as "round" + (i - 1).
        // Example: "h,,,a,,,b" caches round0 = a and round1 = b, and parses the header from h.
        String[] roundDataSegments = dataString.split(",,,");
        for (int i = 0; i < roundDataSegments.length; i++) {
            if (i == 0) continue;
            putStringCache(
                    "round" + (i - 1),
                    new StringCache(
                            roundDataSegments[i],
                            enableMemoryCache,
                            invalidate,
                            updateTimestamp
                    )
            );

        }

        return GsonManager.fromJson(roundDataSegments[0], JsonRoundHeader.class);
    }


    @Override
    public void processDataInBackground(String data, String resultId, OnReceiveProcessedDataListener listener) {
        // With no activity, null is delivered before any parsing happens.
        if (getActivity() == null) {
            listener.onReceiveProcessedData(null);
            return;
        }

        Object result = CompetitionRoundParsingHelper.parse(getActivity(), data);

        listener.onReceiveProcessedData(result);
    }


    public ItemRoundMatch getCurrentActionModeMatch(String androidId) {
        return actionModeMatches.get(androidId);
    }

    public void setCurrentActionModeMatch(String androidId, ItemRoundMatch match) {
        actionModeMatches.put(androidId, match);
    }
}
