/*
 * Asks the server, through the app's Volley request queue, for the offer running under this
 * device's id and sorts the answer into one of four host callbacks: match, not match, invalid or
 * failed. The device and transaction ids are read from ShopOfferActivity.Helper each time a query
 * starts and are kept in fields. The answer is compared against those ids, and a failure reports
 * that device id. onAttach must run before onCreate, because the query started there needs the
 * host activity. Once the fragment is detached, answers only reset the application's process-ad
 * flag.
 */
package com.valrario.soccer.background;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrario.android.utils.HttpUtils;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.ShopOfferActivity;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.helper.VolleyManager;
import com.valrario.soccer.loader.StringRequest;

import java.util.LinkedHashMap;

/**
 * Headless, retained task that asks the server for the partnership offer of this device. The
 * answer is compared with the transaction stored by ShopOfferActivity.Helper and reported to the
 * host activity, which must implement OnRequestAdStatusTaskListener. The query starts when the
 * fragment is created; queryAdStatus() starts it again.
 */
public class RequestAdStatusTaskFragment extends Fragment
        implements Response.Listener<String>, Response.ErrorListener {

    /**
     * The device id is appended to this as the GET query built by HttpUtils.generateGetParams.
     */
    private static final String AD_STATUS_URL = "http://api.example/api/offer/get_status";
    private static final String STATUS_SUCCESS = "success";

    /**
     * Set in onAttach and cleared in onDetach; null tells both response handlers that no activity
     * can take the result.
     */
    private OnRequestAdStatusTaskListener statusListener;
    private BaseApplication application;
    private String deviceId;
    private String transactionId;

    public static RequestAdStatusTaskFragment newInstance() {
        return new RequestAdStatusTaskFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that a late answer can still reset the application's flag after the listener is
        // gone.
        application = (BaseApplication) activity.getApplication();

        try {
            // The cast fails at attach time, with a message naming the activity, rather than at
            // the first answer.
            statusListener = (OnRequestAdStatusTaskListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnRequestAdStatusTaskListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so an answer arriving during a configuration change reaches the new activity.
        setRetainInstance(true);

        queryAdStatus();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        statusListener = null;
    }

    /**
     * Needs an attached activity, because getActivity() supplies both ids and the request queue.
     * Calling it again overwrites deviceId and transactionId, so an answer still in flight is then
     * compared with the newer ids.
     */
    public void queryAdStatus() {
        deviceId = ShopOfferActivity.Helper.getDeviceId(getActivity());
        transactionId = ShopOfferActivity.Helper.getTransactionId(getActivity());

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("device_id", deviceId);
        String url = AD_STATUS_URL + HttpUtils.generateGetParams(params);
        logDebug("queryAdStatus: " + url);

        StringRequest request = new StringRequest(url, this, this);
        // Caching is off so that every check reaches the server and never reads an earlier stored
        // status.
        request.setShouldCache(false);
        VolleyManager.getRequestQueue(getActivity()).add(request);
    }

    @Override
    public void onResponse(String response) {
        // An answer for a detached task has no one to go to: the check is abandoned, and the
        // next screen with ads runs it again.
        if (statusListener == null) {
            application.setProcessAd(false);
            return;
        }

        // A body that GsonManager can't turn into a TransactionResponse gives null here and is
        // reported as a failed query, not as an invalid status.
        ShopOfferActivity.TransactionResponse transactionResponse =
                GsonManager.fromJson(response, ShopOfferActivity.TransactionResponse.class);

        if (transactionResponse == null) {
            statusListener.onRequestAdStatusFailed(deviceId);
        }
        else if (STATUS_SUCCESS.equals(transactionResponse.status) && transactionResponse.data != null) {
            ShopOfferActivity.TrasactionData data = transactionResponse.data;
            // The server holds a running offer for this device. It is the stored one when the
            // transaction ids agree; otherwise the host stores the one from the server.
            if (transactionId.equals(data.transactionId)) {
                statusListener.onRequestAdStatusMatch(data.expiredTime);
            }
            else {
                statusListener.onRequestAdStatusNotMatch(data.transactionId, data.expiredTime);
            }
        }
        else {
            // Reached for any status other than "success", and also for "success" without data.
            logDebug("invalid: " + transactionResponse.message);
            statusListener.onRequestAdStatusInvalid();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Same split as onResponse: an attached host gets the failure with the device id that was
        // asked for, and with no host only the flag is reset.
        if (statusListener != null) {
            statusListener.onRequestAdStatusFailed(deviceId);
        }
        else {
            application.setProcessAd(false);
        }
    }

    private void logDebug(String message) {
        Log.d("debug_RequestAdStatusTask", message);
    }

    /**
     * Host-activity callbacks of the ad status query.
     */
    public interface OnRequestAdStatusTaskListener {

        /**
         * The server's running offer is the stored transaction.
         */
        void onRequestAdStatusMatch(long expiredTime);

        /**
         * The server holds a running offer under another transaction id than the stored one.
         */
        void onRequestAdStatusNotMatch(String transactionId, long expiredTime);

        /**
         * The server holds no running offer for this device.
         */
        void onRequestAdStatusInvalid();

        /**
         * The query failed; the argument is the device id that was asked for.
         */
        void onRequestAdStatusFailed(String deviceId);
    }
}
