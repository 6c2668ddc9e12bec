/*
 * Shows a match's event timeline on the watch, requested from the connected phone. When
 * GoogleManager reports a node connection, a single-thread scheduler sends the match id on a
 * request path once per second until a local broadcast answers. A data broadcast fills the adapter
 * and shows the content; a cancel broadcast shows the no-data view, and both stop the repeating
 * request. A failed node connection or a disconnected peer replaces the activity with
 * DisconnectActivity. The receiver is registered from onStart to onStop, while the listener and
 * the scheduler live from onCreate to onDestroy.
 */
package com.valrario.soccer.wearable.ui.matches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;
import com.valrario.soccer.R;
import com.valrario.soccer.wearable.GoogleManager;
import com.valrario.soccer.wearable.model.LivescoresMatchesModel;
import com.valrario.soccer.wearable.model.MatchEventModel;
import com.valrario.soccer.wearable.ui.DisconnectActivity;
import com.valrario.soccer.wearable.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MatchOverviewFragment extends BaseFragment {

    private LivescoresMatchesModel mMatchMetadata;
    private MatchOverviewAdapter mAdapter;
    private View mNoDataContainer;
    private View mContentContainer;
    private ProgressBar mProgressBar;
    private ScheduledExecutorService mGeneratorExecutor;
    private ScheduledFuture<?> mScheduledMatchOverview;

    /**
     * The metadata goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, instead of into a field.
     */
    public static MatchOverviewFragment newInstance(LivescoresMatchesModel metadata) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_MATCH_METADATA", metadata);
        MatchOverviewFragment fragment = new MatchOverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            mMatchMetadata = (LivescoresMatchesModel) data.getSerializable(
                    "EXTRA_MATCH_METADATA");
        }

        // Without metadata no listener is set and no executor is created, so no request is ever
        // scheduled and onDestroy's null check skips cleanup.
        if (mMatchMetadata == null) {
            return;
        }

        mGoogleManager.setGoogleListener(mGoogleListener);
        // A single thread runs the repeated sends one after another on this fragment's own
        // scheduler.
        mGeneratorExecutor = new ScheduledThreadPoolExecutor(1);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter dataFilter = new IntentFilter();
        // The receiver takes both the data answer and the cancel signal for the overview.
        dataFilter.addAction("INTENT_FILTER_DATA_MATCH_OVERVIEW");
        dataFilter.addAction("INTENT_FILTER_CANCEL_MATCH_OVERVIEW");
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mBroadcastReceiver, dataFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                    mBroadcastReceiver);
        }

        // Cancelling stops the polling while the fragment is stopped; onStart does not schedule it
        // again, so only a further onNodeConnected call restarts it.
        if (mScheduledMatchOverview != null) {
            mScheduledMatchOverview.cancel(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGeneratorExecutor != null) {
            // The listener is cleared first so no more connection callbacks reach this fragment,
            // then shutdownNow interrupts any send that is running.
            mGoogleManager.setGoogleListener(null);
            mGeneratorExecutor.shutdownNow();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_match_overview, container, false);

        WatchViewStub stub = (WatchViewStub) rootView.findViewById(
                R.id.watchViewStubMatchOverview);
        // The round or square layout is inflated later by the stub, so the three state views and
        // mAdapter stay null until this callback runs.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                mProgressBar = (ProgressBar) stub.findViewById(R.id.vMatchOverviewLoading);
                mNoDataContainer = stub.findViewById(R.id.vMatchOverviewNoData);
                mContentContainer = stub.findViewById(R.id.vMatchOverviewContainer);

                // The screen stays in the loading state until a broadcast switches it to content
                // or no data.
                showLoading();

                mAdapter = new MatchOverviewAdapter(getActivity());

                WearableListView listView = (WearableListView) stub.findViewById(
                        R.id.lvMatchOverviewListView);
                // Greedy touch mode lets the list take the touch events, so vertical scrolls stay
                // in the list.
                listView.setGreedyTouchMode(true);
                listView.setAdapter(mAdapter);
            }
        });

        return rootView;
    }

    /**
     * Only node connection and the two failure callbacks act; Google and peer connection are
     * ignored here.
     */
    private GoogleManager.GoogleListener mGoogleListener =
            new GoogleManager.GoogleListener() {
                @Override
                public void onGoogleConnected() {
                }

                @Override
                public void onPeerConnected() {
                }

                @Override
                public void onNodeConnected() {
                    // Polling starts only once a node is known, because each send is addressed to
                    // the remote node id.
                    requestMatchOverviewData();
                }

                @Override
                public void onNodeConnectedFail() {
                    showDisconnected();
                }

                @Override
                public void onPeerDisconnected() {
                    showDisconnected();
                }
            };

    /**
     * Exactly one of the three state views is visible at a time; INVISIBLE keeps the space of the
     * hidden views in the layout.
     */
    private void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mNoDataContainer.setVisibility(View.INVISIBLE);
        mContentContainer.setVisibility(View.INVISIBLE);
    }

    private void showContent() {
        mProgressBar.setVisibility(View.INVISIBLE);
        mNoDataContainer.setVisibility(View.INVISIBLE);
        mContentContainer.setVisibility(View.VISIBLE);
    }

    private void showNoData() {
        mProgressBar.setVisibility(View.INVISIBLE);
        mNoDataContainer.setVisibility(View.VISIBLE);
        mContentContainer.setVisibility(View.INVISIBLE);
    }

    private BroadcastReceiver mBroadcastReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Every action other than the data action, which given the filter means the
                    // cancel action, takes the no-data branch.
                    if (action.equals("INTENT_FILTER_DATA_MATCH_OVERVIEW")) {
                        ArrayList<MatchEventModel> events =
                                (ArrayList<MatchEventModel>)
                                        intent.getSerializableExtra(
                                                "EXTRA_MATCH_EVENT");
                        // A missing event extra arrives as null, and the adapter then shows the
                        // match header alone.
                        mAdapter.setData(mMatchMetadata, events);
                        mAdapter.notifyDataSetChanged();
                        if (mScheduledMatchOverview != null) {
                            mScheduledMatchOverview.cancel(true);
                        }
                        showContent();
                    } else {
                        if (mScheduledMatchOverview != null) {
                            mScheduledMatchOverview.cancel(true);
                        }
                        showNoData();
                    }
                }
            };

    /**
     * The first send happens at once, and each later send starts one second after the previous one
     * finishes.
     */
    private void requestMatchOverviewData() {
        mScheduledMatchOverview = mGeneratorExecutor.scheduleWithFixedDelay(
                new MessageRequestMatchOverview(), 0, 1,
                TimeUnit.SECONDS);
    }

    /**
     * The disconnect screen is started before this activity finishes, so the user lands on it
     * rather than on whatever screen came before.
     */
    private void showDisconnected() {
        // Disconnected
        startActivity(
                new Intent(getActivity(),
                        DisconnectActivity.class));
        getActivity().finish();
    }

    /**
     * Each run sends one request message, and the phone is expected to answer through the
     * broadcasts above.
     */
    private class MessageRequestMatchOverview implements Runnable {
        @Override
        public void run() {
            // getBytes uses the platform default charset to encode the match id.
            byte[] byteArray = mMatchMetadata.getMatchId().getBytes();
            Wearable.MessageApi.sendMessage(
                    mGoogleManager.getGoogleApiClient(),
                    mGoogleManager.getRemoteNodeId(),
                    "/MESSAGE_PATH_REQUEST_MATCH_OVERVIEW_DATA",
                    byteArray).setResultCallback(
                    new ResultCallback<MessageApi.SendMessageResult>() {
                        @Override
                        public void onResult(MessageApi.SendMessageResult
                                                     sendMessageResult) {
                            sendMessageResult.getStatus().isSuccess();
                        }
                    });
        }
    }
}
