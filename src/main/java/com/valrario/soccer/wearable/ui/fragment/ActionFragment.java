/*
 * Shows one watch page with an icon and a label; tapping it sends a Wearable message to the remote
 * node on a given path, with an optional match id as payload. The four values go into the argument
 * bundle in newInstance and are read back into fields in onCreate, before any view is built. The
 * inherited GoogleManager supplies the client and node id for the send. Its listener callbacks
 * enable or disable the icon view as the node or peer connection comes and goes.
 */
package com.valrario.soccer.wearable.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;
import com.valrario.soccer.R;
import com.valrario.soccer.wearable.GoogleManager;

public class ActionFragment extends BaseFragment {

    private static final String EXTRA_ACTION_ICON_ID = "EXTRA_ACTION_ICON_ID";
    private static final String EXTRA_ACTION_NAME = "EXTRA_ACTION_NAME";
    private static final String EXTRA_MESSAGE_PATH = "EXTRA_MESSAGE_PATH";
    private static final String EXTRA_MATCH_ID = "EXTRA_MATCH_ID";

    private int mActionIconId;
    private String mActionName;
    private String mMessagePath;
    private String mMatchId;

    private ImageView mButton;

    /**
     * The values travel in the argument bundle rather than as constructor fields, so a fragment
     * the framework recreates gets them back in onCreate; matchId may be null, as both callers in
     * LivescoresActivity pass.
     */
    public static ActionFragment newInstance(int actionIconId, String actionName, String messagePath, String matchId) {
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_ACTION_ICON_ID, actionIconId);
        arguments.putString(EXTRA_ACTION_NAME, actionName);
        arguments.putString(EXTRA_MESSAGE_PATH, messagePath);
        arguments.putString(EXTRA_MATCH_ID, matchId);
        ActionFragment myFragment = new ActionFragment();
        myFragment.setArguments(arguments);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: icon id 0 and null name, path and match
        // id.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mActionIconId = arguments.getInt(EXTRA_ACTION_ICON_ID);
            mActionName = arguments.getString(EXTRA_ACTION_NAME);
            mMessagePath = arguments.getString(EXTRA_MESSAGE_PATH);
            mMatchId = arguments.getString(EXTRA_MATCH_ID);
        }
        // Must follow super.onCreate, which is where BaseFragment creates mGoogleManager.
        mGoogleManager.setGoogleListener(mGoogleListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View actionFragmentLayout = inflater.inflate(R.layout.fragment_action, container, false);

        TextView actionName = (TextView) actionFragmentLayout.findViewById(R.id.tvAction);
        actionName.setText(mActionName);
        // Clicks are taken on the whole container, so the enabled state the listener sets on
        // mButton does not gate sending.
        View actionContainer = actionFragmentLayout.findViewById(R.id.flActionContainer);
        actionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOpenOnPhone();
            }
        });

        mButton = (ImageView) actionFragmentLayout.findViewById(R.id.btnAction);
        // mActionIconId is used as a drawable resource id, e.g. R.drawable.ic_watch_livescores
        // from LivescoresActivity.
        mButton.setBackground(ContextCompat.getDrawable(getActivity(), mActionIconId));

        return actionFragmentLayout;
    }

    /**
     * Builds the payload from the match id with the platform default charset; a null id sends a
     * null payload. The message goes to whatever client and node id the manager holds at tap time.
     */
    private void requestOpenOnPhone() {
        byte[] matchIdBytes = null;
        if (mMatchId != null) {
            matchIdBytes = mMatchId.getBytes();
        }

        PendingResult<MessageApi.SendMessageResult> messageResult = Wearable.MessageApi.sendMessage(
                mGoogleManager.getGoogleApiClient(),
                mGoogleManager.getRemoteNodeId(),
                mMessagePath,
                matchIdBytes);

        messageResult.setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
            @Override
            public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                if (sendMessageResult.getStatus().isSuccess()) {
                }
            }
        });
    }

    /**
     * Node and peer connections enable the icon view, and a failed node lookup or a peer
     * disconnect disables it; onGoogleConnected does nothing, and mButton is only assigned once
     * onCreateView has run.
     */
    private GoogleManager.GoogleListener mGoogleListener = new GoogleManager.GoogleListener() {
        @Override
        public void onGoogleConnected() {

        }

        @Override
        public void onNodeConnected() {
            mButton.setEnabled(true);
        }

        @Override
        public void onNodeConnectedFail() {
            mButton.setEnabled(false);
        }

        @Override
        public void onPeerConnected() {
            mButton.setEnabled(true);
        }

        @Override
        public void onPeerDisconnected() {
            mButton.setEnabled(false);
        }
    };

}
