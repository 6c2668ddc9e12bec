/*
 * Hosts the watch's paged grid and decides which pages it shows by asking the remote node whether
 * the user follows anything. When the client connects, it takes the first connected node and then
 * sends a follow query once a second on a single background thread. This continues until a local
 * broadcast carrying the answer arrives; that broadcast builds the pages, stops the polling and
 * swaps the spinner for the content. If no node is found or the connection fails, the activity
 * starts DisconnectActivity and finishes. Receiver registration follows onStart/onStop, and the
 * client connection follows onResume/onPause.
 */
package com.valrario.soccer.wearable.ui.livescores;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.valrario.soccer.R;
import com.valrario.soccer.wearable.ui.DisconnectActivity;
import com.valrario.soccer.wearable.ui.adapter.SampleGridPagerAdapter;
import com.valrario.soccer.wearable.ui.fragment.ActionFragment;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LivescoresActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * The message paths must match what the receiving node listens for, and the action and extra
     * key must match whatever sends the local broadcast.
     */
    private static final String MESSAGE_PATH_OPEN_FOLLOWING_ON_PHONE = "/MESSAGE_PATH_OPEN_FOLLOWING_ON_PHONE";
    private static final String MESSAGE_PATH_OPEN_LIVESCORES_ON_PHONE = "/MESSAGE_PATH_OPEN_LIVESCORES_ON_PHONE";
    private static final String MESSAGE_PATH_IS_FOLLOWING = "/MESSAGE_PATH_IS_FOLLOWING";
    private static final String INTENT_FILTER_IS_FOLLOWING = "INTENT_FILTER_IS_FOLLOWING";
    private static final String EXTRA_IS_FOLLOWING = "EXTRA_IS_FOLLOWING";

    /**
     * Built in onCreate, connected in onResume and disconnected in onPause.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * A single thread, so runs of the follow query never overlap; it is shut down for good in
     * onDestroy.
     */
    private ScheduledExecutorService mGeneratorExecutor;
    /**
     * Cancelled when the follow answer arrives or in onStop.
     */
    private ScheduledFuture<?> mScheduledIsFollowing;
    /**
     * Set from the first node of getConnectedNodes and reset to null on connection failure; the
     * polling Runnable sends nothing while it is null.
     */
    private String mRemoteNodeId;
    private View mProgressBar;
    private View mContentContainer;
    private SampleGridPagerAdapter mGridPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livescores);
        mProgressBar = findViewById(R.id.vLivescoresActivityProgress);
        mContentContainer = findViewById(R.id.vLivescoresActivityContentContainer);
        // The spinner stays up until the follow broadcast calls showContent.
        showLoading();

        mGridPagerAdapter = new SampleGridPagerAdapter(this, getFragmentManager());
        final GridViewPager pager = (GridViewPager) findViewById(R.id.livescoresPager);
        // initPager adds at most four pages, so a count of four keeps every page attached instead
        // of recreating it when scrolled away.
        pager.setOffscreenPageCount(4);
        pager.setAdapter(mGridPagerAdapter);
        DotsPageIndicator dotsPageIndicator = (DotsPageIndicator) findViewById(R.id.livescoresPageIndicator);
        dotsPageIndicator.setPager(pager);

        mGoogleApiClient = new GoogleApiClient.Builder(LivescoresActivity.this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mGeneratorExecutor = new ScheduledThreadPoolExecutor(1);
    }

    private void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mContentContainer.setVisibility(View.INVISIBLE);
    }

    private void showContent() {
        mProgressBar.setVisibility(View.INVISIBLE);
        mContentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * With follows there are four pages: today, tomorrow, the following action and the livescores
     * action. Without them only the two action pages are shown, both with a null match id. Each
     * broadcast builds fresh fragments and replaces the adapter data.
     */
    private void initPager(boolean isFollowing) {
        Fragment fragmentTodayLivescores = LivescoresTodayFragment.newInstance(LivescoresFragment.LiveScoresDate.TODAY);
        Fragment fragmentTomorrowLivescores = LivescoresTomorrowFragment.newInstance(LivescoresFragment.LiveScoresDate.TOMORROW);
        Fragment fragmentFollowAction = ActionFragment.newInstance(
                R.drawable.ic_watch_notification,
                getString(R.string.following),
                MESSAGE_PATH_OPEN_FOLLOWING_ON_PHONE,
                null
        );
        Fragment fragmentLivescoresAction = ActionFragment.newInstance(
                R.drawable.ic_watch_livescores,
                getString(R.string.livescores),
                MESSAGE_PATH_OPEN_LIVESCORES_ON_PHONE,
                null
        );

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        if (isFollowing) {
            fragmentList.add(fragmentTodayLivescores);
            fragmentList.add(fragmentTomorrowLivescores);
            fragmentList.add(fragmentFollowAction);
            fragmentList.add(fragmentLivescoresAction);
        } else {
            fragmentList.add(fragmentFollowAction);
            fragmentList.add(fragmentLivescoresAction);
        }
        mGridPagerAdapter.setData(fragmentList);
        mGridPagerAdapter.notifyDataSetChanged();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(INTENT_FILTER_IS_FOLLOWING)) {
                // A missing extra counts as not following, giving the two-page layout.
                boolean isFollowing = intent.getBooleanExtra(EXTRA_IS_FOLLOWING, false);
                if (mGridPagerAdapter != null) {
                    initPager(isFollowing);
                }
                // Once an answer is in, the once-a-second query is stopped; cancel(true) also
                // interrupts a run in progress.
                if (mScheduledIsFollowing != null) {
                    mScheduledIsFollowing.cancel(true);
                }
                // Content is shown even when the adapter was null and no pages were built.
                showContent();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(INTENT_FILTER_IS_FOLLOWING);
        // The receiver is registered before the client connects, so it exists before any follow
        // request is sent. onStop unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connecting triggers onConnected or onConnectionFailed, which start polling or leave the
        // activity.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        }
        // Polling is stopped here as well, in case no answer arrived before the activity left the
        // screen.
        if (mScheduledIsFollowing != null) {
            mScheduledIsFollowing.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow drops any queued runs and the executor accepts no new tasks afterwards.
        mGeneratorExecutor.shutdownNow();
    }

    /**
     * Runs immediately and then one second after each run ends, until cancelled; an answer
     * arriving after about 2.5 s means roughly three queries were sent.
     */
    private void requestIsFollowing() {
        mScheduledIsFollowing = mGeneratorExecutor.scheduleWithFixedDelay(
                new MessageRequestIsFollowing(),
                0,
                1,
                TimeUnit.SECONDS);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The node lookup is asynchronous; polling starts only from its callback, once a node id
        // exists.
        PendingResult<NodeApi.GetConnectedNodesResult> nodes = Wearable.NodeApi.getConnectedNodes(mGoogleApiClient);
        nodes.setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
            @Override
            public void onResult(@NonNull NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                // Both a successful status and at least one node are required; with several nodes
                // only the first is used.
                if (getConnectedNodesResult.getStatus().isSuccess() && getConnectedNodesResult.getNodes().size() > 0) {
                    mRemoteNodeId = getConnectedNodesResult.getNodes().get(0).getId();
                    requestIsFollowing();
                } else {
                    showDisconnected();
                }
            }
        });
    }

    /**
     * A suspended connection is ignored; polling keeps running and keeps reading the last node id.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Clearing the node id makes any still-scheduled query skip sending.
        mRemoteNodeId = null;
        showDisconnected();
    }

    /**
     * finish() removes this activity so going back does not return to a screen with no connection.
     */
    private void showDisconnected() {
        Intent intentDisconnected = new Intent(LivescoresActivity.this, DisconnectActivity.class);
        startActivity(intentDisconnected);
        finish();
    }

    /**
     * Runs on the executor thread and sends an empty payload; the reply is expected through the
     * local broadcast, not through this result.
     */
    private class MessageRequestIsFollowing implements Runnable {
        @Override
        public void run() {
            if (mRemoteNodeId != null) {
                PendingResult<MessageApi.SendMessageResult> messageResult = Wearable.MessageApi.sendMessage(
                        mGoogleApiClient,
                        mRemoteNodeId,
                        MESSAGE_PATH_IS_FOLLOWING,
                        new byte[0]);

                messageResult.setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                    @Override
                    public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                        if (sendMessageResult.getStatus().isSuccess()) {
                        }
                    }
                });
            }
        }
    }

}
