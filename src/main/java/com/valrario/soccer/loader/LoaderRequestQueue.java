/*
 * Counts the unanswered requests of a Volley queue with one shared set. add() puts each request
 * in, the custom delivery takes it out on the network thread just before posting a response or
 * error to the main thread, and the finished listener takes out requests that end without an
 * answer. The same set object is given to both the delivery and the queue, and every access
 * synchronizes on it. newRequestQueue is the only way to build and start one.
 */
package com.valrario.soccer.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Volley request queue that also tells how many of its requests are still waiting for an answer
 * (getWaitingRequestCount). A request waits from add() until its response or error is handed to
 * the main thread for delivery, or until it finishes without one. Cancelled requests never count,
 * since they get no answer. So inside a response or error listener the request being delivered is
 * no longer counted, and a count of 0 there means every other request has been answered too.
 */
public class LoaderRequestQueue extends RequestQueue implements RequestQueue.RequestFinishedListener<Object> {

    /**
     * Same cache folder and thread count as Volley.newRequestQueue uses.
     */
    private static final String DEFAULT_CACHE_DIR = "volley";
    /**
     * Number of network dispatcher threads the queue starts.
     */
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    /**
     * Shared with WaitingRequestDelivery and touched from caller and network threads, so every
     * access locks on the set itself.
     */
    private final Set<Request<?>> mWaitingRequests;

    /**
     * Creates and starts a queue, as Volley.newRequestQueue does.
     */
    public static LoaderRequestQueue newRequestQueue(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), DEFAULT_CACHE_DIR);
        LoaderRequestQueue queue = new LoaderRequestQueue(new DiskBasedCache(cacheDir),
                new BasicNetwork(new HurlStack()), new HashSet<Request<?>>());
        // Without start() no dispatcher thread runs and no request is ever answered.
        queue.start();
        return queue;
    }

    private LoaderRequestQueue(Cache cache, Network network, Set<Request<?>> waitingRequests) {
        super(cache, network, DEFAULT_NETWORK_THREAD_POOL_SIZE,
                new WaitingRequestDelivery(new Handler(Looper.getMainLooper()), waitingRequests));
        mWaitingRequests = waitingRequests;
        addRequestFinishedListener(this);
    }

    @Override
    public <T> Request<T> add(Request<T> request) {
        synchronized (mWaitingRequests) {
            // Added before super.add, so a request answered at once on a network thread cannot be
            // removed before it is counted and then left in the set.
            mWaitingRequests.add(request);
        }
        return super.add(request);
    }

    /**
     * Requests added and not yet answered, cancelled ones left out.
     */
    public int getWaitingRequestCount() {
        int count = 0;
        synchronized (mWaitingRequests) {
            for (Request<?> request : mWaitingRequests) {
                if (!request.isCanceled()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * A request that ends with no answer (cancelled) stops waiting here.
     */
    @Override
    public void onRequestFinished(Request<Object> request) {
        // For answered requests this runs after delivery, when the delivery has already removed
        // the request, so the remove changes nothing.
        removeWaitingRequest(mWaitingRequests, request);
    }

    private static void removeWaitingRequest(Set<Request<?>> waitingRequests, Request<?> request) {
        synchronized (waitingRequests) {
            waitingRequests.remove(request);
        }
    }

    /**
     * Delivers on the main thread like Volley's default, after taking the request off the waiting
     * set on the network thread, so the count is already lower when the listener runs.
     */
    private static class WaitingRequestDelivery extends ExecutorDelivery {

        private final Set<Request<?>> waitingRequests;

        public WaitingRequestDelivery(Handler handler, Set<Request<?>> waitingRequests) {
            super(handler);
            this.waitingRequests = waitingRequests;
        }

        @Override
        public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
            removeWaitingRequest(waitingRequests, request);
            super.postResponse(request, response, runnable);
        }

        @Override
        public void postError(Request<?> request, VolleyError error) {
            removeWaitingRequest(waitingRequests, request);
            super.postError(request, error);
        }
    }
}
