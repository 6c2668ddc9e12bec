/*
 * Base for fragments that receive data from the loader task owned by an AbstractLoaderActivity,
 * keyed by a page id. In onCreate the fragment reads its page id from the arguments and registers
 * itself as that page's OnLoadingDataListener; onDestroy unregisters the same id. Each resume asks
 * the task for data, not forced, until the first success, cache hit or failure arrives. Those
 * callbacks are forwarded to the abstract onReceiveDataSuccessed and onReceiveDataFailed. Every
 * call to the task is skipped when the fragment is not attached or the activity returns no task.
 */
package com.valrario.soccer.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.AbstractLoaderTask.OnLoadingDataListener;
import com.valrario.soccer.loader.LoaderRequest;

/**
 * 
 * <em>AbstractBaseLoaderFragment</em> help deliver data from <em>AbstractLoaderActivity</em>
 * 
 */
public abstract class AbstractBaseLoaderFragment extends AbstractBaseFragment implements
        OnLoadingDataListener {
    /* page id need to be implemented */
    public String mPageId;
    protected boolean mOnFirstLoadResponsed = false;

    /**
     * 
     * @param context responsible to do instantiate fragment
     * @param cls fragment class to instantiate
     * @param pageId page id
     * @param args arguments
     * @return Fragment instantiated
     */
    public static <T> T newInstance(Context context, Class<T> cls, String pageId, Bundle args) {
        // Creates an instance through its no-argument constructor, then returns whatever that
        // instance's own newInstance(pageId, args) produces, cast to T. cls must be a subclass of
        // AbstractBaseLoaderFragment or the cast fails.
        return (T) ((AbstractBaseLoaderFragment) Fragment.instantiate(context, cls.getName()))
                .newInstance(pageId, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // default mPageId
        mPageId = "";

        Bundle data = getArguments();
        if (data != null) {
            // Bundle.getString gives null when the key is absent, so arguments built without
            // setDefaultArguments leave mPageId null rather than the empty default.
            mPageId = data.getString("EXTRA_PAGE_ID");
        }
        AbstractLoaderTask baseLoaderTask = getBaseLoaderTask();
        if (baseLoaderTask != null) {
            // The page id is the registration key, and onDestroy unregisters with the same id, so
            // mPageId must not change in between.
            baseLoaderTask.registerListener(mPageId, this);
        } else {
            logDebug("Register loader listener failed");
        }
    }

    /**
     * put the page id into the given arguments, creating them if null
     */
    public static Bundle setDefaultArguments(String pageId, Bundle args) {
        if (args == null) {
            args = new Bundle();
        }
        // Overwrites any page id already in args; when args is not null, the returned bundle is
        // the one passed in.
        args.putString("EXTRA_PAGE_ID", pageId);
        return args;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Together with the superclass check, the host must pass both the AbstractBaseActivity and
        // the AbstractLoaderActivity checks; getBaseLoaderTask relies on this cast.
        if (!(activity instanceof AbstractLoaderActivity)) {
            throw new ClassCastException(
                    "Loader fragment must use in conjuction with loader activity.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AbstractLoaderTask baseLoaderTask = getBaseLoaderTask();
        if (baseLoaderTask != null) {
            baseLoaderTask.unRegisterListener(mPageId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so onFirstResume has already run on the first resume. The
        // request repeats on every resume until any load callback sets mOnFirstLoadResponsed.
        if (!mOnFirstLoadResponsed) {
            autoRequestData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * automatically request data
     */
    protected void autoRequestData() {
        AbstractLoaderTask baseLoaderTask = getBaseLoaderTask();
        if (baseLoaderTask != null) {
            // Passes false, so the task is not asked for a forced update, unlike requestData where
            // the caller chooses.
            baseLoaderTask.initRequest(mPageId, false);
        }
    }

    /**
     * request data to <em>AbstractLoaderTask<em>
     * 
     * @param forceUpdate
     * 
     */
    public final void requestData(boolean forceUpdate) {
        AbstractLoaderTask baseLoaderTask = getBaseLoaderTask();
        if (baseLoaderTask != null) {
            baseLoaderTask.initRequest(mPageId, forceUpdate);
        }
    }

    /**
     * when request is running, you can override the current request
     * 
     * @param request
     */
    public final void overrideRequest(LoaderRequest request) {
        AbstractLoaderTask baseLoaderTask = getBaseLoaderTask();
        if (baseLoaderTask != null) {
            baseLoaderTask.overrideRequest(mPageId, request);
        }
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onLoadSuccessed(Object data) {
        mOnFirstLoadResponsed = true;
        onReceiveDataSuccessed(data);
    }

    @Override
    public void onLoadFromCache(Object data, long timeOffset) {
        // A cache hit counts as a response and is delivered like fresh data; timeOffset is not
        // used here.
        mOnFirstLoadResponsed = true;
        onReceiveDataSuccessed(data);
    }

    @Override
    public void onLoadFailed() {
        // A failure also stops the automatic requests in onResume, so requestData must be called
        // to try again.
        mOnFirstLoadResponsed = true;
        onReceiveDataFailed();
    }

    public String getPageId() {
        return mPageId;
    }

    /* return AbstractLoaderTask hold by activity. Callee should check the return */
    public AbstractLoaderTask getBaseLoaderTask() {
        AbstractLoaderActivity activity = (AbstractLoaderActivity) getActivity();
        return activity == null ? null : activity.getBaseLoaderTask();
    }

    private void logDebug(String message) {
        Log.d("loader_AbsBaseLoaderFragment", message);
    }

    public abstract Fragment newInstance(String pageId, Bundle args);

    public abstract void onReceiveDataFailed();

    public abstract void onReceiveDataSuccessed(Object data);
}
