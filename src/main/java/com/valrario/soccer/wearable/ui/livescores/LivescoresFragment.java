/*
 * Lists the matches for today or tomorrow, chosen by a serialized enum argument, and keeps asking
 * the remote node for them. When the manager reports a connected node, it sends a request every
 * second on a single background thread. Once both receive flags are true, cancelScheduledThread
 * replaces that fast poll with a refresh every five seconds. The one-shot flags stop repeated node
 * callbacks from scheduling twice; onStop cancels both schedules and re-arms the flags, and
 * onDestroy shuts the executor down. Tapping a match that is not a fixture opens MatchActivity
 * with that match.
 */
package com.valrario.soccer.wearable.ui.livescores;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;
import com.valrario.soccer.R;
import com.valrario.soccer.wearable.GoogleManager;
import com.valrario.soccer.wearable.common.MatchStatus;
import com.valrario.soccer.wearable.model.LivescoresMatchesModel;
import com.valrario.soccer.wearable.ui.fragment.BaseFragment;
import com.valrario.soccer.wearable.ui.matches.MatchActivity;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LivescoresFragment extends BaseFragment {

    /**
     * Period of the slower refresh: after a 1 s initial delay, each request follows the previous
     * one by 5 s.
     */
    protected static final int AUTO_REFRESH_INTERVAL = 5;// sec

    protected static final String KEY_LIVESCORES_DATE = "KEY_LIVESCORES_DATE";

    /**
     * If no arguments were given this stays null, and MessageRequestLivescores then uses the
     * tomorrow path, since null is not TODAY.
     */
    protected LiveScoresDate mLiveScoresDate;

    protected LivescoresListAdapter mAdapter;
    protected ScheduledExecutorService mGeneratorExecutor;
    protected ScheduledFuture<?> mScheduledLivescores;
    protected ScheduledFuture<?> mScheduledLivescoresRefresh;

    protected ProgressBar mProgressBar;
    protected View mContentContainer;

    /**
     * Both must be true before cancelScheduledThread swaps to the slower refresh; onStop does not
     * reset them.
     */
    protected boolean mIsReceiveDataLivescores = false;
    protected boolean mIsReceiveImageLivescores = false;
    /**
     * One-shot guards: each schedule starts at most once per start of the fragment, even if
     * onNodeConnected fires repeatedly.
     */
    protected boolean mNeedInitRequest = true;
    protected boolean mNeedInitRefresh = true;

    /**
     * Only rows tagged with a LivescoresMatchesModel react, and fixtures are ignored, so only
     * matches with another status open the detail screen.
     */
    private WearableListView.ClickListener mClickListener = new WearableListView.ClickListener() {
        @Override
        public void onClick(WearableListView.ViewHolder viewHolder) {
            Object clickedItem = viewHolder.itemView.getTag();
            if (clickedItem instanceof LivescoresMatchesModel) {
                LivescoresMatchesModel match = (LivescoresMatchesModel) clickedItem;
                if (match.getStatus() != MatchStatus.FIXTURE) {
                    Intent intent = new Intent(getActivity(), MatchActivity.class);
                    intent.putExtra("EXTRA_MATCH_METADATA", match);
                    startActivity(intent);
                }
            }

        }

        @Override
        public void onTopEmptyRegionClick() {

        }
    };

    /**
     * Only a node connection does anything: it starts the fast poll, and the guard turns repeated
     * calls into no-ops.
     */
    protected GoogleManager.GoogleListener mGoogleListener = new GoogleManager.GoogleListener() {
        @Override
        public void onGoogleConnected() {
        }

        @Override
        public void onNodeConnected() {
            requestLivescoresData();
        }

        @Override
        public void onNodeConnectedFail() {
        }

        @Override
        public void onPeerConnected() {
        }

        @Override
        public void onPeerDisconnected() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mLiveScoresDate = (LiveScoresDate) arguments.getSerializable(KEY_LIVESCORES_DATE);
        }
        // Must follow super.onCreate, which creates mGoogleManager.
        mGoogleManager.setGoogleListener(mGoogleListener);
        // One thread per fragment, so the fast poll and the refresh never run at the same time.
        mGeneratorExecutor = new ScheduledThreadPoolExecutor(1);
    }

    /**
     * The guards are reset after this, so the next onNodeConnected, after the resume's reconnect,
     * starts polling again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mScheduledLivescores != null) {
            mScheduledLivescores.cancel(true);
        }
        if (mScheduledLivescoresRefresh != null) {
            mScheduledLivescoresRefresh.cancel(true);
        }
        mNeedInitRequest = true;
        mNeedInitRefresh = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGeneratorExecutor.shutdownNow();
    }

    /**
     * Requires a started fast poll and both receive flags. It cancels the fast poll and starts the
     * refresh; later calls only cancel again, and the refresh guard blocks a second schedule.
     */
    protected void cancelScheduledThread() {
        if (mScheduledLivescores != null && mIsReceiveImageLivescores && mIsReceiveDataLivescores) {
            mScheduledLivescores.cancel(true);

            setRefreshLivescores();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View livescoresFragmentLayout = inflater.inflate(R.layout.fragment_livescores, container, false);

        // The adapter exists as soon as the view is created, while the list, spinner and container
        // are only assigned once the stub has inflated its round or square layout.
        mAdapter = new LivescoresListAdapter(getActivity());
        WatchViewStub watchViewStub = (WatchViewStub) livescoresFragmentLayout.findViewById(R.id.watchViewStubLivescores);
        watchViewStub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                mProgressBar = (ProgressBar) stub.findViewById(R.id.vLivescoresProgress);
                mContentContainer = stub.findViewById(R.id.vLivescoresContainer);

                WearableListView listView = (WearableListView) stub.findViewById(R.id.lvLivescores);
                // Greedy touch mode lets the list take touches before the surrounding grid pager
                // does.
                listView.setGreedyTouchMode(true);
                listView.setClickListener(mClickListener);
                listView.setAdapter(mAdapter);
            }
        });
        return livescoresFragmentLayout;
    }

    protected void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mContentContainer.setVisibility(View.INVISIBLE);
    }

    protected void showContent() {
        mProgressBar.setVisibility(View.INVISIBLE);
        mContentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Starts at most once per guard reset: the first request goes out at once, then one second
     * after each run ends, until cancelScheduledThread or onStop cancels it.
     */
    protected void requestLivescoresData() {
        if (mNeedInitRequest) {
            mNeedInitRequest = false;

            showLoading();
            mScheduledLivescores = mGeneratorExecutor.scheduleWithFixedDelay(
                    new MessageRequestLivescores(),
                    0,
                    1,
                    TimeUnit.SECONDS);
        }
    }

    /**
     * The 1 s initial delay spaces the first refresh away from the cancelled fast poll.
     */
    protected void setRefreshLivescores() {
        if (mNeedInitRefresh) {
            mNeedInitRefresh = false;

            mScheduledLivescoresRefresh = mGeneratorExecutor.scheduleWithFixedDelay(
                    new MessageRequestLivescores(),
                    1,
                    AUTO_REFRESH_INTERVAL,
                    TimeUnit.SECONDS);
        }
    }

    protected enum LiveScoresDate {
        TODAY,
        TOMORROW
    }

    /**
     * Runs on the executor thread and sends a null payload on the path for the fragment's date,
     * using the client and node id the manager holds at that moment.
     */
    protected class MessageRequestLivescores implements Runnable {
        @Override
        public void run() {
            String messagePath = mLiveScoresDate == LiveScoresDate.TODAY
                    ? "/MESSAGE_PATH_REQUEST_LIVESCORES_TODAY"
                    : "/MESSAGE_PATH_REQUEST_LIVESCORES_TOMORROW";

            PendingResult<MessageApi.SendMessageResult> messageResult = Wearable.MessageApi.sendMessage(
                    mGoogleManager.getGoogleApiClient(),
                    mGoogleManager.getRemoteNodeId(),
                    messagePath,
                    null);

            messageResult.setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                @Override
                public void onResult(@NonNull MessageApi.SendMessageResult sendMessageResult) {
                    if (sendMessageResult.getStatus().isSuccess()) {
                    }
                }
            });
        }
    }

}
