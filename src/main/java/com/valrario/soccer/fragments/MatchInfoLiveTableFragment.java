/*
 * Extends TableFragment for a single match's live table and adds an info button to the
 * round-select header. After each processData run it rebuilds a LiveTableInfo from the current
 * response's metadata. A tap on the button shows one of that info's two lines in a long toast,
 * alternating between them. A long press shows the legend toast and vibrates.
 */
package com.valrario.soccer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valrario.soccer.R;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.data.json.model.JsonTableMetadata;

import java.util.ArrayList;

public class MatchInfoLiveTableFragment extends TableFragment {

    protected int mMatchId;

    /**
     * Index into mLiveTable.metadataList. Starting from 0, the first tap moves it to 1 (last
     * played match), the second to 2, which resets to 0 (last updated), and so on.
     */
    protected int mMetaIndex;

    protected CustomImageButton mLiveTableToggleInfo;

    /**
     * What the info button shows of the live table, built from the metadata of each response.
     */
    protected LiveTableInfo mLiveTable;

    private Toast mInfoToast;

    @Override
    public Fragment newInstance(String tag, Bundle args) {
        MatchInfoLiveTableFragment fragment = new MatchInfoLiveTableFragment();
        Bundle newBundle = setDefaultArguments(tag, args);
        fragment.setArguments(newBundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the argument is absent.
            mMatchId = bundle.getInt("EXTRA_MATCH_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // mHeaderSelectRound comes from the superclass and must exist once super.onCreateView
        // returns.
        mLiveTableToggleInfo = (CustomImageButton) mHeaderSelectRound.findViewById(R.id.btn_toggle_info);
        mLiveTableToggleInfo.setOnClickListener(toggleInfoClickListener);
        mLiveTableToggleInfo.setOnLongClickListener(toggleInfoLongClickListener);

        return rootView;
    }

    @Override
    public void processData() {
        // The no-argument call is treated as coming from the request listener.
        processData(true);
    }

    @Override
    protected void processData(boolean isRequestListener) {
        super.processData(isRequestListener);

        // When there is no response or no activity, the previous LiveTableInfo is kept.
        if (mCurrentResponse != null && getActivity() != null) {
            mLiveTable = new LiveTableInfo(getActivity(), mCurrentResponse.metadata);
        }

        // The info button and header are made visible after every processing run, even when there
        // is no metadata.
        if (mLiveTableToggleInfo != null)
            mLiveTableToggleInfo.setVisibility(View.VISIBLE);

        if (mHeaderSelectRound != null) {
            mHeaderSelectRound.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener toggleInfoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Taps before the first processing run do nothing.
            if (mLiveTable == null)
                return;

            int id = v.getId();

            switch (id) {
                case R.id.btn_toggle_info:
                    int metaType = mLiveTable.metaType;

                    // metaType 0 means the metadata had neither value, so no toast is shown.
                    if (metaType != 0) {
                        ArrayList<String> metadataList = mLiveTable.metadataList;
                        mMetaIndex++;
                        if (mMetaIndex % 2 == 0)
                            mMetaIndex = 0;
                        // The previous toast is cancelled so quick taps replace it rather than
                        // queueing behind it.
                        hideInfoToast();
                        if (metadataList != null && metadataList.size() != 0) {
                            showInfoToast(metadataList.get(mMetaIndex));
                        }
                    }

                    break;

                default:
                    break;
            }

        }
    };

    private View.OnLongClickListener toggleInfoLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            int id = v.getId();

            switch (id) {
                case R.id.btn_toggle_info:
                    String message = getString(R.string.legend);
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                    break;

                default:
                    break;
            }

            // Every long press vibrates for 30 ms and is consumed, so no click follows.
            final Vibrator vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
            vibrator.vibrate(30);
            return true;
        }
    };


    private void showInfoToast(String message) {
        // The toast is kept in a field so the next tap can cancel it.
        mInfoToast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
        mInfoToast.show();
    }

    private void hideInfoToast() {
        if (mInfoToast != null) {
            mInfoToast.cancel();
            mInfoToast = null;
        }
    }

    /**
     * The two lines the info button alternates between: when the table was last updated and the
     * date of the last match it counts. metaType is 0 when the metadata has neither.
     */
    protected static class LiveTableInfo {
        /**
         * 1 when at least one of the two values was present, and then metadataList holds exactly
         * two entries; 0 otherwise, with an empty list.
         */
        public int metaType;
        public ArrayList<String> metadataList;

        public LiveTableInfo(Context context, JsonTableMetadata metadata) {
            metadataList = new ArrayList<String>(2);
            if (metadata == null || (metadata.lastUpdated == null && metadata.lastPlayedMatchDate == null)) {
                metaType = 0;
                return;
            }
            metaType = 1;
            // A missing value is replaced by the "unavailable" text, so both lines always exist
            // when metaType is 1.
            String unavailable = context.getString(R.string.unavailable);
            metadataList.add(context.getString(R.string.live_table_last_updated,
                    metadata.lastUpdated != null ? metadata.lastUpdated : unavailable));
            metadataList.add(context.getString(R.string.live_table_last_played_match,
                    metadata.lastPlayedMatchDate != null ? metadata.lastPlayedMatchDate : unavailable));
        }
    }

}
