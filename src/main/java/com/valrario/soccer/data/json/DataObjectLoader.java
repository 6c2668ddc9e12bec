/*
 * Runs a caller-supplied parse step on a loader background thread. The constructor stores the
 * context weakly, along with the input string and a callbacks object. loadInBackground passes the
 * live context and the string to the callbacks and returns what they produce. Success is kept in a
 * flag that callers read with isSuccess. A thrown exception yields a null result, clears that flag
 * and is sent to the application's analytics tracker as non-fatal. Stopping or resetting the
 * loader cancels any load in progress.
 */
package com.valrario.soccer.data.json;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;

import java.lang.ref.WeakReference;

public class DataObjectLoader<T> extends AsyncTaskLoader<T> {
    protected DataObjectLoaderCallbacks<T> mCallbacks;
    protected String mDataString;
    protected boolean mIsSuccess;
    /**
     * Held weakly so that a pending load does not keep the context alive; once it is cleared,
     * loads return null.
     */
    protected WeakReference<Context> mContext;

    public DataObjectLoader(Context context, String dataString, DataObjectLoaderCallbacks<T> callbacks) {
        super(context);
        mContext = new WeakReference<>(context);
        mDataString = dataString;
        mCallbacks = callbacks;
        mIsSuccess = false;
    }

    public void setCallbacks(DataObjectLoaderCallbacks<T> callbacks) {
        mCallbacks = callbacks;
    }

    public void removeCallbacks() {
        mCallbacks = null;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        mIsSuccess = isSuccess;
    }

    public interface DataObjectLoaderCallbacks<T> {
        T loadInBackground(Context context, String dataString);
    }

    @Override
    public T loadInBackground() {
        T data = null;
        Context context = mContext.get();
        // When the context is gone nothing runs: the result is null and mIsSuccess keeps whatever
        // value it had before.
        if(context != null) {
            try {
                // A null mCallbacks, for example after removeCallbacks, throws a
                // NullPointerException here, which takes the failure path below.
                data = mCallbacks.loadInBackground(context, mDataString);
                mIsSuccess = true;
            } catch(Exception e) {
                mIsSuccess = false;
                // report the failure as a non-fatal exception
                BaseApplication mApplication = (BaseApplication) context.getApplicationContext();
                Tracker mTracker = mApplication.getTracker();
                StandardExceptionParser exceptionParser = new StandardExceptionParser(context, null);
                String exception = exceptionParser.getDescription(Thread.currentThread().getName(), e);
                mTracker.send(new HitBuilders.ExceptionBuilder()
                        .setDescription(exception)
                        .setFatal(false)
                        .build());
            }
        }
        return data;
    }

    @Override
    public void deliverResult(T data) {
        super.deliverResult(data);
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        // cancelLoad abandons a running load, so its result is not delivered after the loader
        // stops.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        cancelLoad();
    }
}
