/*
 * Loads the list of World Cup video categories through a file-cache request and parses it with
 * WorldCupParsingHelper.parseVideoCategory. Only the request id "worldCupVideoCategory" is
 * handled. The request sets setFileCacheRequestNewData(true). This task defines no header request
 * or header processing.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.loader.parsing.WorldCupParsingHelper;

public class WorldCupVideoCategoryLoaderTask extends AbstractLoaderTask {
    @Override protected void onCreateLoaderTask(Bundle savedInstanceState) {
    }

    public static WorldCupVideoCategoryLoaderTask newInstance() {
        return new WorldCupVideoCategoryLoaderTask();
    }

    @Override public String getHeaderId() {
        return null;
    }

    @Override protected LoaderRequest getHeaderRequest() {
        return null;
    }

    /**
     * Returns the same folder name as WorldCupVideoListLoaderTask, so both tasks cache into one
     * folder.
     */
    @Override public String getCacheFolderName() {
        return "0x14";
    }

    /**
     * Unlike processDataInBackground, this method does not check for an attached activity, because
     * the URL needs no Context.
     */
    @Override protected LoaderRequest getRequest(String requestId) {
        LoaderRequest request = null;
        if (requestId.compareTo("worldCupVideoCategory") == 0) {
            final LoaderRequest.Builder requestBuilder = new LoaderRequest.Builder(
                    RequestUrls.getWorldCupVideoCategory(),
                    LoaderRequest.RequestType.FILE_CACHE);
            requestBuilder.setFileCacheRequestNewData(true);
            request = requestBuilder.build();
        }

        return request;
    }

    @Override protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache,
            boolean invalidate, long updateTimestamp) {
        return null;
    }

    @Override public void processDataInBackground(String jsonString, String requestId, OnReceiveProcessedDataListener dataListener) {
        final FragmentActivity activity = getActivity();

        // If the activity is detached, the listener is never notified. An unrecognised id notifies
        // it with null.
        if (activity != null) {
            Object data = null;
            if (requestId.compareTo("worldCupVideoCategory") == 0) {
                data = WorldCupParsingHelper.parseVideoCategory(jsonString);
            }
            dataListener.onReceiveProcessedData(data);
        }
    }
}
