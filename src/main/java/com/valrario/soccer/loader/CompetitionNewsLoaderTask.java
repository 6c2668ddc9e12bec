/*
 * Loads a competition's news list over the network and parses it with NewsParsingHelper. Only the
 * "news" request id is recognised. Other ids get no request from getRequest and a null result from
 * processDataInBackground.
 */
package com.valrario.soccer.loader;

import android.content.Context;
import android.os.Bundle;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.loader.parsing.NewsParsingHelper;

public class CompetitionNewsLoaderTask extends AbstractLoaderTask {
    /**
     * Params
     */
    private int competitionId;


    /**
     * Static method for class instantiating
     *
     * @param competitionId - Competition's ID
     */
    public static CompetitionNewsLoaderTask newInstance(int competitionId) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_COMPETITION_ID", competitionId);

        CompetitionNewsLoaderTask fragment = new CompetitionNewsLoaderTask();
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
        // Only the exact id "news" builds a request; any other id falls through to null.
        if (requestId.compareTo("news") == 0) {
            return new LoaderRequest.Builder(
                    RequestUrls.getNewsCompetitionList(competitionId),
                    LoaderRequest.RequestType.NETWORK
            ).build();
        }

        return null;
    }

    @Override
    public String getCacheFolderName() {
        // Cache folder for this task, separate from the fixtures and statistics folders.
        return "0x0A";
    }


    @Override
    protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate, long updateTimestamp) {
        return null;
    }


    /**
     * Using NewsParsingHelper
     */
    @Override
    @SuppressWarnings("unchecked")
    public void processDataInBackground(String data, String resultId, OnReceiveProcessedDataListener listener) {
        Context context = getActivity();
        // If the fragment is detached, the method returns without calling the listener at all.
        if (context == null) return;

        if (resultId.compareTo("news") == 0) {
            // The parsed result is passed on as returned by NewsParsingHelper.parse.
            listener.onReceiveProcessedData(NewsParsingHelper.parse(data));
        } else {
            listener.onReceiveProcessedData(null);
        }
    }
}
