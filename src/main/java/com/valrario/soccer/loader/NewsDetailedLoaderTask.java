/*
 * Fetches a single news article and parses the response into the article model. The key passed to
 * getRequest is itself the identifier used to build the URL. There is no header stage: both header
 * hooks return null, and the arguments Bundle is created empty and never read.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.loader.parsing.NewsDetailedParsingHelper;

public class NewsDetailedLoaderTask extends AbstractLoaderTask {

    public static NewsDetailedLoaderTask newInstance() {
        Bundle args = new Bundle();
        NewsDetailedLoaderTask result = new NewsDetailedLoaderTask();
        result.setArguments(args);
        return result;
    }

    @Override
    protected void onCreateLoaderTask(Bundle savedInstanceState) {
        getArguments();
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
    protected LoaderRequest getRequest(String key) {
        LoaderRequest req = null;
        // TextUtils.isEmpty covers both null and "", so such a key yields no request instead of a
        // URL built from nothing.
        if(!TextUtils.isEmpty(key)) {
            final String url = RequestUrls.getNewsDetailed(key);
            req = new LoaderRequest.Builder(url, LoaderRequest.RequestType.NETWORK).build();
        }
        return req;
    }

    @Override
    public String getCacheFolderName() {
        return "0x06";
    }

    @Override
    protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate, long updateTimestamp) {
        return null;
    }

    @Override
    public void processDataInBackground(String response, String key, OnReceiveProcessedDataListener listener) {
        Object result = null;
        final FragmentActivity activity = this.getActivity();
        // The listener is called only while an activity is attached; when detached it is not
        // called at all, whereas the match and team tasks deliver null.
        if(activity != null) {
            result = NewsDetailedParsingHelper.parse(response);
            listener.onReceiveProcessedData(result);
        }
    }
}
