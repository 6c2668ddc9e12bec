/*
 * Loads keyed data for an Android screen through a retained fragment that fetches each key's body
 * by network, cache file or string cache, parses it on a background thread and hands the result to
 * a per-key listener on the UI thread. requestData builds or reuses a LoaderRequest per key and
 * passes it to RequestDataRunnable, which calls back through the static call* accessors into
 * cachedFileRequest, networkRequest, stringRequest or localRequest; every path ends in
 * processString or processHeader, then cacheAndPerform. Raw strings wait in mStringCache until a
 * listener is registered, and parsed objects live in mMemoryCache. When a header id is set,
 * refresh loads the header before the other keys, and the attached activity hears about creation
 * and refresh progress.
 */
package com.valrario.soccer.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.solvivik.atk.utils.DateTimeUtils;
import com.solvivik.atk.utils.StringUtils;
import com.valrario.soccer.data.db.DBHelper;
import com.valrario.soccer.helper.CacheFile;
import com.valrario.soccer.helper.CacheManager;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import unnamed.RequestTaskFilter;
import unnamed.RequestDataRunnable;
import unnamed.CachedFileSuccessRunnable;
import unnamed.ProcessStringRunnable;
import unnamed.HeaderLoadedRunnable;
import unnamed.DataSuccessRunnable;
import unnamed.CachedDataRunnable;
import unnamed.DataFailedRunnable;
import unnamed.RequestMapHolder;
import unnamed.NetworkErrorListener;
import unnamed.NetworkResponseListener;
import android.os.Build;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valrario.soccer.helper.StreamManager;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import unnamed.NullObjectPlaceholder;

public abstract class AbstractLoaderTask extends Fragment
{

    /********************************** ABSTRACT ************************************/
    protected abstract void onCreateLoaderTask(Bundle savedInstanceState);

    /**
     * Folder used by every cache file read, write and existence check in this class.
     */
    public abstract String getCacheFolderName();

    /**
     * Parses the header body; the returned object goes straight to cacheAndPerform, so it is
     * cached and delivered like any other key's data.
     */
    protected abstract Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate, long updateTimestamp);

    /**
     * Built only for the key equal to getHeaderId; getRequest handles every other key.
     */
    protected abstract LoaderRequest getHeaderRequest();

    /**
     * A null or empty id turns the header flow off: refresh then reloads every key directly and no
     * key is treated as the header.
     */
    public abstract String getHeaderId();

    /**
     * May return null; requestData then reports onLoadFailed to the key's listener.
     */
    protected abstract LoaderRequest getRequest(String id);

    public abstract void processDataInBackground(String dataString, String key, AbstractLoaderTask.OnReceiveProcessedDataListener onReceiveProcessedDataListener);

    /************************************ END ABSTRACT ***********************************/

    /********************************* VARIABLES ***************************************/
    protected HashMap<String, AbstractLoaderTask.StringCache> mStringCache = new HashMap<String, AbstractLoaderTask.StringCache>();
    /**
     * Parsed objects by key; an entry here replaces any raw string for the same key, because
     * putMemoryCache removes it from mStringCache.
     */
    protected HashMap<String, AbstractLoaderTask.MemoryCache> mMemoryCache = new HashMap<String, AbstractLoaderTask.MemoryCache>(3);
    /**
     * One listener per key; registering again with the same key replaces the earlier listener, and
     * results for keys without a listener are held as strings or dropped.
     */
    protected HashMap<String, AbstractLoaderTask.OnLoadingDataListener> mRegisteredListener = new HashMap<String, AbstractLoaderTask.OnLoadingDataListener>(3);

    /**
     * Volley has no count of waiting requests; LoaderRequestQueue adds one for notifyRefreshFinished.
     */
    protected LoaderRequestQueue mRequestQueue;

    /**
     * Lazily filled by getRequestObject and saved as JSON in onSaveInstanceState, so a recreated
     * fragment reuses the same requests.
     */
    protected HashMap<String, LoaderRequest> mRequestMap = new HashMap<String, LoaderRequest>();

    /**
     * Stays -1 until onCreate sets it; refreshOthers updates it after it has sent its requests.
     */
    protected long mLastRefreshTimestamp = -1;

    /**
     * Set by refresh and cleared by notifyRefreshFinished once the queue has no waiting requests,
     * so onRefreshQueueFinished fires once per refresh.
     */
    protected boolean mIsRefreshing = false;

    /**
     * True from the moment the header key is requested until processHeader has delivered it; while
     * set, stringRequest does not report an empty success.
     */
    protected boolean mIsHeaderLoading = false;
    /**
     * Set as the first step of processHeader and never cleared in this class, so it tells whether
     * any header has been parsed.
     */
    private boolean headerProcessed = false;

    protected AbstractLoaderTask.OnLoaderStateListener mOnLoaderStateListener;

    protected DBHelper mDBHelper;

    /**
     * Static accessors used by the helper classes in the unnamed package.
     */
    public static boolean isHeaderProcessed(AbstractLoaderTask task)
    {
        return task.headerProcessed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        log("onCreate " + this.getClass().getName());
        // Retaining the instance keeps the caches, listeners and queue across activity recreation,
        // so only the request map has to be restored from the bundle.
        setRetainInstance(true);
        if (savedInstanceState != null)
        {
            // Same key that onSaveInstanceState writes; a missing string or a holder without a map
            // falls back to an empty map.
            String requestMapJson = savedInstanceState.getString("EXTRA_REQUEST_MAP");
            RequestMapHolder requestMap = new Gson().fromJson(requestMapJson, RequestMapHolder.class);
            if (requestMap != null && requestMap.getRequestMap() != null)
            {
                mRequestMap = requestMap.getRequestMap();
            }
            else
            {
                mRequestMap = new HashMap<String, LoaderRequest>();
            }

        }
        else
        {
            mRequestMap = new HashMap<String, LoaderRequest>();
        }
        onCreateLoaderTask(savedInstanceState);
        // Created after onCreateLoaderTask, so subclasses must not send requests from that hook.
        mRequestQueue = LoaderRequestQueue.newRequestQueue(getActivity());
        mLastRefreshTimestamp = DateTimeHelper.getCurrentTimestamp();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The host activity must implement OnLoaderStateListener; refresh and
            // notifyRefreshFinished call it without a null check.
            this.mOnLoaderStateListener = (AbstractLoaderTask.OnLoaderStateListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnLoaderStateListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Tells the activity the loader is ready, after which it can register listeners and call
        // initRequest.
        mOnLoaderStateListener.onLoaderCreated();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("EXTRA_REQUEST_MAP", new Gson().toJson(new RequestMapHolder(mRequestMap)));
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Drops queued and in-flight requests that RequestTaskFilter matches for this task, so no
        // responses arrive while the fragment is stopped.
        mRequestQueue.cancelAll(new RequestTaskFilter(this));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The helper is created lazily by getDBHelper, so it may never have been opened.
        if (mDBHelper != null)
        {
            mDBHelper.close();
            mDBHelper = null;
        }
    }

    /*********************************REGISTER LISTENER**************************************/
    public void registerListener(String key, AbstractLoaderTask.OnLoadingDataListener onLoadingDataListener)
    {
        mRegisteredListener.put(key, onLoadingDataListener);
    }

    public void unRegisterListener(String key)
    {
        mRegisteredListener.remove(key);
    }

    /************************************REQUEST**********************************/
    protected LoaderRequest getRequestObject(String key)
    {
        // Builds the request on first use and keeps it, so getRequest and getHeaderRequest run
        // once per key until resetLoader clears the map.
        LoaderRequest request = mRequestMap.get(key);
        if (request == null)
        {
            // compareTo returns 0 only for equal strings, so the header request is picked only for
            // the exact header id; a null result is still stored, and the next call sees null and
            // builds again.
            if (TextUtils.isEmpty(getHeaderId()) || key.compareTo(getHeaderId()) != 0)
            {
                request = getRequest(key);
            }
            else
            {
                request = getHeaderRequest();
            }
            mRequestMap.put(key, request);
        }
        return request;
    }

    public final void overrideRequest(String key, LoaderRequest request)
    {
        mRequestMap.put(key, request);
    }

    /**
     * Delivers from memory first, then from the string cache, and goes to the network only when
     * neither has data or forceRefresh is set; both caches can deliver in one call, although
     * putMemoryCache normally leaves only one.
     */
    public void initRequest(String key, boolean forceRefresh)
    {
        log("initRequest: " + key);
        boolean isMemoryCacheAvailable = isMemoryCacheAvailable(key), isStringCacheAvailable = isStringCacheAvailable(key);
        if (forceRefresh)
        {
            // Clearing both caches first makes the answer come from the new request.
            removeStringCache(key);
            removeMemoryCache(key);
            requestData(key);
        }
        else
        {
            if (!isMemoryCacheAvailable && !isStringCacheAvailable)
            {
                requestData(key);
            }
            else
            {
                if (isMemoryCacheAvailable)
                {
                    log("isMemoryCacheAvailable");
                    AbstractLoaderTask.MemoryCache memCache = getMemoryCache(key);
                    // Entries stored with an update timestamp are delivered through
                    // onLoadFromCache so the listener can show their age; others arrive as
                    // ordinary successes.
                    if (!memCache.isInvalidate())
                    {
                        performOnReceiveDataSuccessed(memCache.getCachedObject(), key);
                    }
                    else
                    {
                        performOnReceiveCachedData(memCache.getCachedObject(), memCache.getUpdateTimestamp(), key);
                    }
                }
                if (isStringCacheAvailable)
                {
                    log("isStringCacheAvailable");
                    AbstractLoaderTask.StringCache dataCache = getStringCache(key);
                    // Stored strings are parsed now because they were kept raw while no listener
                    // was registered for the key.
                    processString(dataCache.getDataString(), key, dataCache.isEnableMemoryCache(), dataCache.isInvalidate(), dataCache.getUpdateTimestamp());
                }

            }
        }
    }

    /**
     * With a header id, only the header is requested here; refreshOthers is reached through
     * callRefreshOthers from the helper classes. Without one, every key is requested at once.
     */
    public void refresh()
    {
        log("refresh");
        mIsRefreshing = true;
        mOnLoaderStateListener.onRefreshStarted();
        if (TextUtils.isEmpty(getHeaderId()))
        {
            refreshOthers();
        }
        else
        {
            refreshHeader();
        }

    }

    private void refreshHeader()
    {
        log("refreshHeader");
        requestData(getHeaderId());
    }

    public static void callRefreshOthers(AbstractLoaderTask task)
    {
        task.refreshOthers();
    }

    /**
     * Reloads every key that has a listener or a parsed object, leaving out the header; the
     * HashSet keeps a key in both maps from being requested twice.
     */
    private void refreshOthers()
    {
        log("refreshOthers");

        HashSet<String> allKey = new HashSet<String>();
        ArrayList<String> keyList = new ArrayList<String>(mRegisteredListener.keySet());
        int i = 0;

        for (i = 0; i < keyList.size(); i++)
        {
            allKey.add(keyList.get(i));
        }

        keyList = new ArrayList<String>(mMemoryCache.keySet());
        for (i = 0; i < keyList.size(); i++)
        {
            allKey.add(keyList.get(i));
        }
        // The header was already reloaded by refreshHeader, so it is taken out of the set.
        allKey.remove(getHeaderId());

        String keys[] = allKey.toArray(new String[allKey.size()]);
        for (i = 0; i < keys.length; i++)
        {
            log("refresh " + keys[i]);
            requestData(keys[i]);
        }
        mLastRefreshTimestamp = DateTimeHelper.getCurrentTimestamp();
    }

    /**
     * Requests the keys that have a listener but no memory cache entry. Example: listeners for a,
     * b and c with only a in memory cache gives requests for b and c.
     */
    public void retry(String key)
    {
        log("retry");
        int i = 0;
        HashSet<String> failedKeys = new HashSet<String>();
        ArrayList<String> keyList = new ArrayList<String>(mRegisteredListener.keySet());
        for (i = 0; i < keyList.size(); i++)
        {
            failedKeys.add(keyList.get(i));
        }
        keyList = new ArrayList<String>(mMemoryCache.keySet());
        for (i = 0; i < keyList.size(); i++)
        {
            failedKeys.remove(keyList.get(i));
        }
        keyList = new ArrayList<String>(failedKeys);
        for (i = 0; i < keyList.size(); i++)
        {
            log("retry " + keyList.get(i));
            requestData(keyList.get(i));
        }
    }

    /**
     * Tells the listener loading has begun, marks header loading for the header key, then hands
     * the request to RequestDataRunnable, which chooses among the cached file, network, string and
     * local paths.
     */
    protected void requestData(String key)
    {
        LoaderRequest requestObject;
        AbstractLoaderTask.OnLoadingDataListener onLoadingDataListener = mRegisteredListener.get(key);
        if (onLoadingDataListener != null)
        {
            onLoadingDataListener.onLoadStarted();
        }
        if (!TextUtils.isEmpty(getHeaderId()) && key.compareTo(getHeaderId()) == 0)
        {
            mIsHeaderLoading = true;
        }
        requestObject = getRequestObject(key);
        if (requestObject == null && onLoadingDataListener != null)
        {
            log(key + " requestObject null");
            onLoadingDataListener.onLoadFailed();
        }
        else
        {
            // RequestDataRunnable gets the task, the key, the request and the listener, which may
            // be null.
            new Thread(new RequestDataRunnable(this, key, requestObject, onLoadingDataListener)).run();
        }
    }

    public static void callCachedFileRequest(AbstractLoaderTask task, String key, String url, String fileName, LoaderRequest requestObject)
    {
        task.cachedFileRequest(key, url, fileName, requestObject);
    }

    /**
     * Uses a cache file only when the network is up and a file exists and has not expired; in
     * every other case, and also when the request asks for fresh data after a cache hit, it goes
     * to the network.
     */
    private void cachedFileRequest(String key, String url, String fileName, LoaderRequest requestObject)
    {
        log("cachedFileRequest: " + key + ", url: " + url);
        boolean cacheSuccess = false;
        boolean netWorkAvailable = Helper.isNetworkAvailable(getActivity());
        boolean cacheFileExist = isCacheFileExists(fileName);
        if (netWorkAvailable && cacheFileExist)
        {
            CacheFile cacheFile = getCacheFile(fileName);
            if (cacheFile != null)
            {
                // A valid period of -1 means a cache file never expires. Example: period 60000 and
                // file age 70000 in DateTimeHelper units gives 70000 >= 60000, so the file is
                // expired.
                boolean cacheExpired = requestObject.getValidFileCachePeriod() != -1 && (DateTimeHelper.getCurrentTimestamp() - cacheFile.lastUpdatedTimestamp >= requestObject.getValidFileCachePeriod());
                if (!cacheExpired)
                {
                    cacheSuccess = true;
                    log("cachedFileRequest successed");
                    // Posted with a 100 delay to the Looper of the calling thread, so the helper
                    // runs after the cached string has been handed to processString.
                    new Handler().postDelayed(new CachedFileSuccessRunnable(this), 100);
                    processString(cacheFile.content, key, requestObject.isEnableMemoryCache());
                }
                else
                {
                    cacheSuccess = false;
                    log("cachedFileRequest failed");
                }
            }
            else
            {
                cacheSuccess = false;
                log("cachedFile null");

            }

        }
        else
        {
            if (netWorkAvailable)
            {
                log("Cache not available, fallback to network request!");
                cacheSuccess = false;
            }
            else
            {
                log("Network not available, fallback to normal flow (network request)!");
                cacheSuccess = false;

            }
        }

        // With isFileCacheRequestNewData the cached body is shown first and the network answer
        // follows, so the listener can receive two results.
        if (!cacheSuccess || requestObject.isFileCacheRequestNewData())
        {
            networkRequest(key, url, fileName, requestObject);
        }
    }

    public static void callNetworkRequest(AbstractLoaderTask task, String key, String url, String fileName, LoaderRequest requestObject)
    {
        task.networkRequest(key, url, fileName, requestObject);
    }

    private void networkRequest(String key, String url, String fileName, LoaderRequest requestObject)
    {
        log("networkRequest: " + key + ", url: " + url);
        // The success listener can write the body to the cache file when file caching is on; the
        // error listener gets the file name so it can use the cached copy.
        NetworkResponseListener listener = new NetworkResponseListener(this, key, requestObject.isEnableMemoryCache(), requestObject.isEnableFileCache(), fileName);
        NetworkErrorListener errorListener = new NetworkErrorListener(this, key, requestObject.isEnableMemoryCache(), fileName);
        // Requests are tagged with the key, so this cancels any older request for the same key and
        // only the newest answer is delivered.
        mRequestQueue.cancelAll(key);
        AbstractLoaderTask.SupportV8StringRequest request = new AbstractLoaderTask.SupportV8StringRequest(Request.Method.GET, url, listener, errorListener);
        // Volley's own HTTP cache is turned off; caching here is handled by the cache files and
        // in-memory maps.
        request.setShouldCache(false);
        request.setTag(key);
        request.setPriority(requestObject.getPriority());
        mRequestQueue.add(request);
    }

    public static void callStringRequest(AbstractLoaderTask task, String key, String url, String fileName, LoaderRequest requestObject, AbstractLoaderTask.OnLoadingDataListener onLoadingDataListener)
    {
        task.stringRequest(key, url, fileName, requestObject, onLoadingDataListener);
    }

    /**
     * Serves a key whose body is already in mStringCache and writes it to the cache file when file
     * caching is on.
     */
    private void stringRequest(String key, String url, String fileName, LoaderRequest requestObject, AbstractLoaderTask.OnLoadingDataListener onLoadingDataListener)
    {
        log("stringRequest: " + key + ", url: " + url);
        // Serves a body already in the string cache, for example one split out by
        // separateDataString, instead of fetching it.
        AbstractLoaderTask.StringCache dataStringCache = getStringCache(key);
        if (dataStringCache != null)
        {
            processString(dataStringCache.getDataString(), key, requestObject.isEnableMemoryCache(), dataStringCache.isInvalidate(), dataStringCache.getUpdateTimestamp());
            if (requestObject.isEnableFileCache())
            {
                writeCacheFile(getActivity(), dataStringCache.getDataString(), fileName);
            }
        }
        else
        {
            log("dataStringRequest: null");
            // With no stored body, the listener gets a success with null data, except while the
            // header is loading, when the header's processing may still fill the string cache.
            if (!mIsHeaderLoading && onLoadingDataListener != null)
            {
                onLoadingDataListener.onLoadSuccessed(null);
            }
        }

    }

    public static void callLocalRequest(AbstractLoaderTask task, String key, String url, LoaderRequest requestObject)
    {
        task.localRequest(key, url, requestObject);
    }

    /**
     * Local requests have no input: the refresh check runs first, then processString is given null
     * so the subclass builds the data itself.
     */
    private void localRequest(String key, String url, LoaderRequest requestObject)
    {
        log("localRequest: " + key + ", url: " + url);
        notifyRefreshFinished();
        processString(null, key, requestObject.isEnableMemoryCache(), false, -1);
    }

    public static void callNotifyRefreshFinished(AbstractLoaderTask task)
    {
        task.notifyRefreshFinished();
    }

    private void notifyRefreshFinished()
    {
        // Relies on LoaderRequestQueue's waiting count; it is checked as each request ends, and
        // only the last one, with a refresh in progress, reports the end.
        if (mRequestQueue.getWaitingRequestCount() == 0 && mIsRefreshing)
        {
            mOnLoaderStateListener.onRefreshQueueFinished();
            mIsRefreshing = false;
        }
    }

    public void processString(String dataString, String key, boolean enableMemoryCache)
    {
        processString(dataString, key, enableMemoryCache, false, -1);
    }

    /**
     * Without a listener the raw string is stored, with its flags, for initRequest to deliver
     * later; with one, parsing starts on a new background thread.
     */
    public void processString(String dataString, String key, boolean enableMemoryCache, boolean invalidate, long updateTimestamp)
    {
        AbstractLoaderTask.OnLoadingDataListener onLoadingDataListener = mRegisteredListener.get(key);
        if (onLoadingDataListener == null)
        {
            // A null dataString gives a StringCache that is not available, so initRequest will
            // request this key again instead of using it.
            putStringCache(key, new AbstractLoaderTask.StringCache(dataString, enableMemoryCache, invalidate, updateTimestamp));
        }
        else
        {
            log("processResponse: " + key);
            new Thread(new ProcessStringRunnable(this, key, dataString, enableMemoryCache, invalidate, updateTimestamp)).start();
        }
    }

    /**
     * Runs the header parse on the calling thread and delivers the result like any key's data;
     * HeaderLoadedRunnable then runs on the UI thread, and only if header loading was flagged and
     * an activity is attached.
     */
    public void processHeader(String dataString, String key, boolean enableMemoryCache, boolean invalidate, long updateTimestamp)
    {
        headerProcessed = true;
        Object response = processHeaderInBackground(dataString, key, enableMemoryCache, invalidate, updateTimestamp);
        cacheAndPerform(response, key, enableMemoryCache, invalidate, updateTimestamp);

        Activity activity = getActivity();
        if (mIsHeaderLoading && activity != null)
        {
            // Cleared before posting so a later processHeader for the same load does not post
            // HeaderLoadedRunnable again.
            mIsHeaderLoading = false;
            activity.runOnUiThread(new HeaderLoadedRunnable(this));
        }
    }

    public static void callCacheAndPerform(AbstractLoaderTask task, Object response, String key, boolean enableMemoryCache, boolean invalidate, long updateTimestamp)
    {
        task.cacheAndPerform(response, key, enableMemoryCache, invalidate, updateTimestamp);
    }

    private void cacheAndPerform(Object response, String key, boolean enableMemoryCache, boolean invalidate, long updateTimestamp)
    {
        // Data counts as cached only when it is both invalidated and timestamped. Example:
        // invalidate true with timestamp -1 takes the plain success path.
        if (invalidate && updateTimestamp != -1)
        {
            if (enableMemoryCache)
            {
                // The memory entry keeps the invalidate flag and timestamp so initRequest can
                // later deliver it again as cached data.
                putMemoryCache(key, new AbstractLoaderTask.MemoryCache(response, true, updateTimestamp));
            }
            performOnReceiveCachedData(response, updateTimestamp, key);
        }
        else
        {
            if (enableMemoryCache)
            {
                putMemoryCache(key, new AbstractLoaderTask.MemoryCache(response));
            }
            performOnReceiveDataSuccessed(response, key);
        }
    }

    /**
     * Each perform method posts to the UI thread only when an activity is attached and the key has
     * a listener; otherwise the result is dropped and only the caches keep it.
     */
    public void performOnReceiveDataSuccessed(Object response, String key)
    {
        AbstractLoaderTask.OnLoadingDataListener onLoadingDataListener = mRegisteredListener.get(key);
        Activity activity = getActivity();
        if (activity != null && onLoadingDataListener != null)
        {
            activity.runOnUiThread(new DataSuccessRunnable(this, key, onLoadingDataListener, response));
        }
    }

    protected void performOnReceiveCachedData(Object response, long updateTimestamp, String key)
    {
        AbstractLoaderTask.OnLoadingDataListener onLoadingDataListener = mRegisteredListener.get(key);
        Activity activity = getActivity();
        if (activity != null && onLoadingDataListener != null)
        {
            activity.runOnUiThread(new CachedDataRunnable(this, key, onLoadingDataListener, response, updateTimestamp));
        }
    }

    public void performOnReceiveDataFailed(String key)
    {
        AbstractLoaderTask.OnLoadingDataListener onLoadingDataListener = mRegisteredListener.get(key);
        Activity activity = getActivity();
        if (activity != null && onLoadingDataListener != null)
        {
            activity.runOnUiThread(new DataFailedRunnable(this, key, onLoadingDataListener));
        }
    }

    /**
     * Splits a combined body into per-key strings, for example "a;;;x,,,b;;;y" stores x under a
     * and y under b; a part without ";;;" is skipped and anything after a second ";;;" is ignored.
     */
    protected void separateDataString(String dataString, boolean enableMemoryCache)
    {
        if (mStringCache == null)
        {
            mStringCache = new HashMap<String, AbstractLoaderTask.StringCache>(3);
        }
        int i = 0;

        // Neither separator contains regex metacharacters, so split matches the literal text.
        String subData[] = dataString.split(",,,");
        for (i = 0; i < subData.length; i++)
        {
            String subString[] = subData[i].split(";;;");
            if (subString.length >= 2)
            {
                String key = subString[0], itemDataString = subString[1];
                mStringCache.put(key, new AbstractLoaderTask.StringCache(itemDataString, enableMemoryCache));
            }
        }
    }

    /******************************** String Cache***********************************/
    protected AbstractLoaderTask.StringCache getStringCache(String key)
    {
        return mStringCache == null ? null : mStringCache.get(key);
    }

    protected void putStringCache(String key, AbstractLoaderTask.StringCache stringCache)
    {
        if (mStringCache == null)
        {
            mStringCache = new HashMap<String, AbstractLoaderTask.StringCache>(3);
        }
        mStringCache.put(key, stringCache);
    }

    protected void removeStringCache(String key)
    {
        if (mStringCache != null)
        {
            mStringCache.remove(key);
        }
    }

    protected boolean isStringCacheAvailable(String key)
    {
        AbstractLoaderTask.StringCache stringCache = getStringCache(key);
        // A stored null body counts as missing, which is what lets localRequest's null string
        // leave the key unserved.
        return stringCache != null && stringCache.isAvailable();
    }

    private void clearStringCache()
    {
        log("clearStringCache");
        mStringCache = new HashMap<String, AbstractLoaderTask.StringCache>();
    }

    /******************************** Memory Cache***********************************/
    protected AbstractLoaderTask.MemoryCache getMemoryCache(String key)
    {
        return mMemoryCache == null ? null : mMemoryCache.get(key);
    }

    private void putMemoryCache(String key, AbstractLoaderTask.MemoryCache memCache)
    {
        if (mMemoryCache == null)
        {
            mMemoryCache = new HashMap<String, AbstractLoaderTask.MemoryCache>();
        }
        // The parsed object supersedes the raw string, so the string is removed to keep
        // initRequest from parsing the same data again.
        mMemoryCache.put(key, memCache);
        if (mStringCache != null)
        {
            mStringCache.remove(key);
        }
    }

    protected void removeMemoryCache(String key)
    {
        if (mMemoryCache != null)
        {
            mMemoryCache.remove(key);
        }
    }

    protected boolean isMemoryCacheAvailable(String key)
    {
        AbstractLoaderTask.MemoryCache memCache = getMemoryCache(key);
        // The constructor replaces null with a placeholder, so any stored entry counts as
        // available, including one whose parsed value was null.
        return memCache != null && memCache.isAvailable();
    }

    private void clearMemoryCache()
    {
        // clear ALL memory cache
        log("clearMemoryCache");
        mMemoryCache = new HashMap<String, AbstractLoaderTask.MemoryCache>();
    }

    public static CacheFile callGetCacheFile(AbstractLoaderTask task, String fileNamePrefix)
    {
        return task.getCacheFile(fileNamePrefix);
    }

    private CacheFile getCacheFile(String fileNamePrefix)
    {
        // Null when the fragment is detached, since reading needs a Context.
        return getActivity() == null ? null : CacheManager.readCacheFile(getActivity(), getCacheFolderName(), fileNamePrefix);
    }

    public static boolean callWriteCacheFile(AbstractLoaderTask task, Context context, String content, String fileNamePrefix)
    {
        return task.writeCacheFile(context, content, fileNamePrefix);
    }

    private boolean writeCacheFile(Context context, String content, String fileNamePrefix)
    {
        // Empty content or a missing context writes nothing and returns false; otherwise the file
        // is stamped with the current time.
        return StringUtils.isEmpty(content) || context == null ? false : CacheManager.writeCacheFile(context, content, getCacheFolderName(), fileNamePrefix, DateTimeUtils.getCurrentTimestamp());
    }

    public static boolean callIsCacheFileExists(AbstractLoaderTask task, String fileNamePrefix)
    {
        return task.isCacheFileExists(fileNamePrefix);
    }

    private boolean isCacheFileExists(String fileNamePrefix)
    {
        return getActivity() == null ? false : CacheManager.isCacheFileExists(getActivity(), getCacheFolderName(), fileNamePrefix);
    }

    /**
     * Drops all cached data and built requests, so the next requestData for a key calls getRequest
     * or getHeaderRequest again.
     */
    public void resetLoader()
    {
        clearMemoryCache();
        clearStringCache();
        mRequestMap = new HashMap<String, LoaderRequest>();
    }

    public long getLastDataRequestTimestamp()
    {
        return mLastRefreshTimestamp;
    }

    /********************************DATABASE HELPER***************************************/
    public DBHelper getDBHelper()
    {
        // Returns null while detached; otherwise the helper is opened once and kept until
        // onDestroy closes it.
        if (getActivity() == null)
        {
            return null;
        }
        if (mDBHelper == null)
        {
            mDBHelper = DBHelper.getHelper(getActivity());
        }
        return mDBHelper;
    }

    /********************************LOG***************************************/
    public static void callLog(AbstractLoaderTask task, String msg)
    {
        task.log(msg);
    }

    private void log(String msg)
    {
        Log.d("loader_AbsLoader", msg);
    }

    /**
     * String request whose priority can be set per request, taken from LoaderRequest in
     * networkRequest.
     */
    public static class SupportV8StringRequest extends Request<String>
    {
        private final Response.Listener<String> responseListener;

        /**
         * Volley orders queued requests by getPriority, so this default applies unless setPriority
         * is called.
         */
        private Priority priority = Priority.NORMAL;

        public SupportV8StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
        {
            this(Method.GET, url, listener, errorListener);
        }

        public SupportV8StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
        {
            super(method, url, errorListener);
            this.responseListener = listener;
        }

        @Override
        protected void deliverResponse(String response)
        {
            responseListener.onResponse(response);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response)
        {
            String parsed = null;
            // On API level 8 and below the body is first read as GZIP; if that throws, parsed
            // stays null and the plain decoding below is used.
            if (Build.VERSION.SDK_INT <= 8)
            {
                try
                {
                    ByteArrayInputStream bis = new ByteArrayInputStream(response.data);
                    GZIPInputStream zis = new GZIPInputStream(bis);
                    parsed = StreamManager.convertStreamToString(zis, true);
                }
                catch (IOException ne)
                {
                }
            }
            if (parsed == null)
            {
                try
                {
                    // Decodes with the charset from the response headers, falling back to the
                    // platform default when that charset is not supported.
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                }
                catch (UnsupportedEncodingException e)
                {
                    parsed = new String(response.data);
                }
            }
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        public Priority getPriority()
        {
            return priority;
        }

        public void setPriority(Priority priority)
        {
            this.priority = priority;
        }
    }

    /**
     * Every method is called on the UI thread through the runnables posted by the perform methods.
     */
    public interface OnLoadingDataListener
    {
        public void onLoadStarted();

        public void onLoadFailed();

        public void onLoadSuccessed(Object data);

        public void onLoadFromCache(Object data, long updateTimestamp);
    }

    public static class EmptyHeader
    {
        /**
         * The protected constructor limits creation to subclasses and this package.
         */
        protected EmptyHeader()
        {
        }
    }

    public interface OnReceiveProcessedDataListener
    {
        public void onReceiveProcessedData(Object data);
    }

    public static class MemoryCache
    {
        private Object cachedObject;
        private boolean invalidate;
        private long updateTimestamp;

        public MemoryCache(Object cachedObject)
        {
            this(cachedObject, false);
        }

        public MemoryCache(Object cachedObject, boolean invalidate)
        {
            // The timestamp defaults to creation time, and the one-argument form also sets
            // invalidate to false.
            this(cachedObject, invalidate, DateTimeHelper.getCurrentTimestamp());
        }

        public MemoryCache(Object cachedObject, boolean invalidate, long updateTimestamp)
        {
            // Null results are wrapped in a placeholder so the entry stays available, and
            // getCachedObject turns the placeholder back into null.
            this.cachedObject = cachedObject != null ? cachedObject : new NullObjectPlaceholder(null);
            this.invalidate = invalidate;
            this.updateTimestamp = updateTimestamp;
        }

        public boolean isAvailable()
        {
            return cachedObject != null;
        }

        public Object getCachedObject()
        {
            return cachedObject instanceof NullObjectPlaceholder ? null : cachedObject;
        }

        public boolean isInvalidate()
        {
            return invalidate;
        }

        /**
         * @return the updateTimestamp
         */
        public long getUpdateTimestamp()
        {
            return updateTimestamp;
        }

    }

    public interface OnLoaderStateListener
    {
        public void onLoaderCreated();

        public void onRefreshStarted();

        public void onRefreshQueueFinished();
    }

    public static class StringCache
    {
        private String dataString;
        /**
         * If True, result string will be convert to data and store in memory cache
         * to reduce parse time in future read
         */
        private boolean enableMemoryCache;

        /**
         * If True, the data is delivered as cached data together with its update timestamp
         */
        private boolean invalidate;

        /**
         * Last update of the cache, set = -1 to disable and ignore
         */
        private long updateTimestamp = -1;

        public StringCache(String dataString, boolean enableMemoryCache)
        {
            // Plain entries are delivered as fresh data, since cacheAndPerform needs both
            // invalidate and a timestamp other than -1 to use the cached path.
            this(dataString, enableMemoryCache, false, -1);
        }

        public StringCache(String dataString, boolean enableMemoryCache, boolean invalidate, long updateTimestamp)
        {
            this.dataString = dataString;
            this.enableMemoryCache = enableMemoryCache;
            this.invalidate = invalidate;
            this.updateTimestamp = updateTimestamp;
        }

        public boolean isAvailable()
        {
            return dataString != null;
        }

        /**
         * @return the enableMemoryCache
         */
        public boolean isEnableMemoryCache()
        {
            return enableMemoryCache;
        }

        /**
         * @return the dataString
         */
        public String getDataString()
        {
            return dataString;
        }

        /**
         * @return the invalidate
         */
        public boolean isInvalidate()
        {
            return invalidate;
        }

        /**
         * @return the updateTimestamp
         */
        public long getUpdateTimestamp()
        {
            return updateTimestamp;
        }
    }
}
