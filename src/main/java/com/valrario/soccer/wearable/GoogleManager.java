/*
 * Wraps a GoogleApiClient that uses the Wearable API and tracks which node messages should go to.
 * connect starts an asynchronous connection; onConnected registers this object for peer events and
 * asks for the connected nodes, and the result sets mRemoteNodeId or clears it. A failed
 * connection also clears the id. Every event is passed on to the optional GoogleListener. Callers
 * should call removeListener before disconnect.
 */
package com.valrario.soccer.wearable;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

/**
 * One fragment's connection to the Wear data layer: connects a GoogleApiClient with the Wearable
 * API, then looks up the connected nodes and keeps the first one's id as the remote node (the
 * phone) that messages go to. The GoogleListener hears of each step and of the peer connecting or
 * going away while connected.
 */
public class GoogleManager implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        NodeApi.NodeListener {

    private GoogleApiClient mGoogleApiClient;
    private GoogleListener mGoogleListener;
    private String mRemoteNodeId;

    /**
     * The builder registers this object for both connection success and failure, so the callbacks
     * below run once connect has been called.
     */
    public GoogleManager(Activity activity) {
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    public void connect() {
        mGoogleApiClient.connect();
    }

    public void disconnect() {
        mGoogleApiClient.disconnect();
    }

    /**
     * The listener may be null at any time; every callback checks it first.
     */
    public void setGoogleListener(GoogleListener googleListener) {
        mGoogleListener = googleListener;
    }

    /**
     * Stops the peer callbacks; connect adds them again. Must come before disconnect.
     */
    public void removeListener() {
        // The node listener can only be removed while connected; otherwise the call is skipped.
        if (mGoogleApiClient.isConnected()) {
            Wearable.NodeApi.removeListener(mGoogleApiClient, this);
        }
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    /**
     * Null until a node has been found.
     */
    public String getRemoteNodeId() {
        return mRemoteNodeId;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // onGoogleConnected fires before the node lookup, so at that moment getRemoteNodeId may
        // still be null or hold the id from an earlier connection.
        if (mGoogleListener != null) {
            mGoogleListener.onGoogleConnected();
        }
        // The node listener is added on every connection, and removeListener undoes it.
        Wearable.NodeApi.addListener(mGoogleApiClient, this);

        // The lookup is asynchronous; its callback runs later and decides between onNodeConnected
        // and onNodeConnectedFail.
        PendingResult<NodeApi.GetConnectedNodesResult> nodes = Wearable.NodeApi.getConnectedNodes(mGoogleApiClient);
        nodes.setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
            @Override
            public void onResult(@NonNull NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                // As on the home screen, only the first connected node is used.
                if (getConnectedNodesResult.getStatus().isSuccess() && getConnectedNodesResult.getNodes().size() > 0) {
                    mRemoteNodeId = getConnectedNodesResult.getNodes().get(0).getId();
                    if (mGoogleListener != null) {
                        mGoogleListener.onNodeConnected();
                    }
                } else {
                    // A failed lookup, or one with no nodes, clears any earlier id, so callers
                    // never send to a node that is gone.
                    mRemoteNodeId = null;
                    if (mGoogleListener != null) {
                        mGoogleListener.onNodeConnectedFail();
                    }
                }
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A connection failure also clears the node id and reports the same failure callback as an
        // empty node list.
        mRemoteNodeId = null;
        if (mGoogleListener != null) {
            mGoogleListener.onNodeConnectedFail();
        }
    }

    @Override
    public void onPeerConnected(Node peer) {
        if (mGoogleListener != null) {
            mGoogleListener.onPeerConnected();
        }
    }

    @Override
    public void onPeerDisconnected(Node peer) {
        if (mGoogleListener != null) {
            mGoogleListener.onPeerDisconnected();
        }
    }

    /**
     * Callbacks for the connection steps and for peers connecting or going away.
     */
    public interface GoogleListener {
        void onGoogleConnected();

        void onNodeConnected();

        void onNodeConnectedFail();

        void onPeerConnected();

        void onPeerDisconnected();
    }
}
