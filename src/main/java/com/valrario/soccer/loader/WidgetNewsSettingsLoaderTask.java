/*
 * Builds network requests for two news-feed lists, selected by the request ids "comps" and
 * "teams". It parses each returned JSON string with the matching NewsFeedParsingHelper method and
 * passes the result to the listener. Both getRequest and processDataInBackground need the task to
 * be attached to an activity: when getActivity() is null, no request is built and the listener is
 * not called. This task has no header request and no header processing.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.loader.parsing.NewsFeedParsingHelper;

public class WidgetNewsSettingsLoaderTask extends AbstractLoaderTask {
    @Override protected void onCreateLoaderTask(Bundle savedInstanceState) {
    }

    public static WidgetNewsSettingsLoaderTask newInstance() {
        return new WidgetNewsSettingsLoaderTask();
    }

    @Override protected LoaderRequest getHeaderRequest() {
        return null;
    }

    @Override public String getHeaderId() {
        return null;
    }

    /**
     * Fixed cache folder name for this task; it is returned as is and not derived from anything.
     */
    @Override public String getCacheFolderName() {
        return "0x11";
    }

    /**
     * Returns null for any id other than "comps" or "teams", and also when the activity is gone.
     * requestId must be non-null, since compareTo is called on it.
     */
    @Override protected LoaderRequest getRequest(String requestId) {
        final FragmentActivity activity = getActivity();
        LoaderRequest request = null;

        if (activity != null) {
            LoaderRequest.Builder requestBuilder = null;

            // A compareTo result of 0 means the strings are exactly equal, case included.
            if (requestId.compareTo("comps") == 0) {
                requestBuilder = new LoaderRequest.Builder(RequestUrls.getNewsFeedsComp(
                        activity),
                        LoaderRequest.RequestType.NETWORK);
            } else if (requestId.compareTo("teams") == 0) {
                requestBuilder = new LoaderRequest.Builder(RequestUrls.getNewsFeedsTeam(
                        activity),
                        LoaderRequest.RequestType.NETWORK);
            }
            // requestBuilder stays null for an unrecognised id, so no request is built.
            if (requestBuilder != null) {
                request = requestBuilder.build();
            }
        }
        return request;
    }

    @Override protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache,
            boolean invalidate, long updateTimestamp) {
        return null;
    }

    /**
     * Once an activity is attached, the listener is always called, even for an unknown request id,
     * in which case it receives null.
     */
    @Override public void processDataInBackground(String jsonString, String requestId, OnReceiveProcessedDataListener dataListener) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            Object processedData = null;
            // The competition parser also gets the activity as a Context, while the team parser
            // needs only the JSON string.
            if (requestId.compareTo("comps") == 0) {
                // parse JSON string
                processedData = NewsFeedParsingHelper.parseCompetition(activity, jsonString);
            } else if (requestId.compareTo("teams") == 0) {
                // parse JSON string
                processedData = NewsFeedParsingHelper.parseTeam(jsonString);
            }

            // notify result
            dataListener.onReceiveProcessedData(processedData);
        }
    }
}
