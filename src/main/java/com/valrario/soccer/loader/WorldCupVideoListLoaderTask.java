/*
 * Loads the World Cup video list for one category through a file-cache request and parses it with
 * WorldCupParsingHelper.parseVideoList. newInstance stores the category id in the fragment
 * arguments. onCreateLoaderTask copies it into videoCategoryId, and getRequest uses that field to
 * build the URL. Creating the task without newInstance, or building the request before
 * onCreateLoaderTask runs, leaves the id at its default of 0.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.loader.parsing.WorldCupParsingHelper;

public class WorldCupVideoListLoaderTask extends AbstractLoaderTask {

    /**
     * Key used to carry the category id in the arguments Bundle.
     */
    private static final String EXTRA_VIDEO_CATEGORY_ID = "EXTRA_VIDEO_CATEGORY_ID";

    /**
     * Filled only by onCreateLoaderTask; it is 0 until then.
     */
    private int videoCategoryId;

    /**
     * Arguments set here survive fragment re-creation, which is why the id travels through the
     * Bundle rather than a constructor.
     */
    public static WorldCupVideoListLoaderTask newInstance(int videoCategoryId) {
        final Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_VIDEO_CATEGORY_ID, videoCategoryId);

        final WorldCupVideoListLoaderTask instance = new WorldCupVideoListLoaderTask();
        instance.setArguments(arguments);
        return instance;
    }

    @Override protected void onCreateLoaderTask(Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is missing.
            videoCategoryId = arguments.getInt(EXTRA_VIDEO_CATEGORY_ID);
        }
    }

    @Override public String getHeaderId() {
        return null;
    }

    @Override protected LoaderRequest getHeaderRequest() {
        return null;
    }

    /**
     * Shares its folder with WorldCupVideoCategoryLoaderTask.
     */
    @Override public String getCacheFolderName() {
        return "0x14";
    }

    /**
     * Any id other than "worldCupVideoList" gives null. The URL depends on the videoCategoryId
     * read in onCreateLoaderTask.
     */
    @Override protected LoaderRequest getRequest(String requestId) {
        LoaderRequest request = null;
        if (requestId.compareTo("worldCupVideoList") == 0) {
            final LoaderRequest.Builder requestBuilder = new LoaderRequest.Builder(
                    RequestUrls.getWorldCupVideoList(videoCategoryId),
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

        // If no activity is attached, nothing is delivered. For an unknown id, the listener
        // receives null.
        if (activity != null) {
            Object data = null;
            if (requestId.compareTo("worldCupVideoList") == 0) {
                data = WorldCupParsingHelper.parseVideoList(jsonString);
            }
            dataListener.onReceiveProcessedData(data);
        }
    }
}
