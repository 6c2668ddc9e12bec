/*
 * A retained fragment with no UI that issues Volley string GET requests, hands each response to a
 * parser and listener supplied by the caller, and keeps results in memory keyed by the MD5 of the
 * URL. Every request is tagged with the fragment, so onStop can cancel all the ones still pending
 * in one call. Setting retain-instance keeps both the fragment and its cache map across
 * configuration changes.
 */
package com.valrario.soccer.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.valrario.soccer.helper.HashingManager;
import com.valrario.soccer.helper.VolleyManager;

import java.util.HashMap;

import unnamed.StringErrorListener;
import unnamed.StringResponseListener;

public class SimpleLoaderTask extends Fragment {

    private static final String TAG = "loader_SimpleLoaderTask";

    /**
     * Keyed by HashingManager.md5(url). This class only reads the map; getCache exposes it so
     * other code can write results into it.
     */
    private HashMap<String, Object> cache = new HashMap<String, Object>();

    public interface Parsable<T> {
        public T parse(Context context, String response);
    }

    public interface OnLoadingDataListener<T> {
        public void onLoadFailed(String errorMessage);

        public void onLoadSuccessed(T dataObject);
    }

    //-------------------------------------------
    // Life Cycle
    //-------------------------------------------

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // disable fragment destroy on config changed
        this.setRetainInstance(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // remove all pending requests
        final FragmentActivity activity = this.getActivity();
        RequestQueue queue = VolleyManager.getRequestQueue(activity);
        // This works because request() tags every StringRequest with this fragment.
        queue.cancelAll(this);
    }

    //-------------------------------------------
    // Request
    //-------------------------------------------

    public <T> void request(String url, Parsable<T> parser, OnLoadingDataListener<T> listener, boolean hasCache) {
        // A null or empty URL fails synchronously through the listener, before any hashing or
        // queueing.
        if(TextUtils.isEmpty(url)) {
            listener.onLoadFailed("Url is null");
            return;
        }

        logDebug("NetworkRequest: " + url);

        final String cacheKey = HashingManager.md5(url);

        //
        // memory cache
        //

        if (hasCache) {
            // A stored null counts as a miss. A hit is delivered synchronously through an
            // unchecked cast to T, so a given URL must always be requested with the same T.
            final Object cachedData = cache.get(cacheKey);
            if (cachedData != null) {
                listener.onLoadSuccessed((T) cachedData);
                return;
            }
        }

        //
        // network call
        //
        final StringRequest stringRequest = new StringRequest(
                url,
                new StringResponseListener(this, parser, cacheKey, listener),
                new StringErrorListener(this, listener));
        // The tag is what onStop's cancelAll(this) matches on.
        stringRequest.setTag(this);
        // Volley's own response cache is switched off, so the map above is the only caching this
        // path uses.
        stringRequest.setShouldCache(false);

        final FragmentActivity activity = this.getActivity();
        RequestQueue queue = VolleyManager.getRequestQueue(activity);
        queue.add(stringRequest);
    }

    //-------------------------------------------
    // Cache
    //-------------------------------------------

    public static HashMap getCache(SimpleLoaderTask task) {
        // Returns the live map itself, not a copy.
        return task.cache;
    }

    //-------------------------------------------
    // LOG
    //-------------------------------------------

    private void logDebug(String text) {
        Log.d(TAG, text);
    }
}
