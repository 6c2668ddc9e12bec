/*
 * Shows today's live scores by feeding local broadcasts into the inherited adapter. newInstance
 * stores the given date under KEY_LIVESCORES_DATE in the fragment arguments. The receiver is
 * registered in onStart and removed in onStop, so broadcasts arrive only while the fragment is
 * started. A data broadcast replaces the rows under the label Today, marks data as received,
 * cancels the scheduled reload and shows the content. An update broadcast only marks images as
 * received, cancels the reload and rebinds the rows so newly cached images replace placeholders.
 */
package com.valrario.soccer.wearable.ui.livescores;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.valrario.soccer.wearable.model.LivescoresCompetitionModel;

import java.util.ArrayList;

/**
 * Livescores for today
 *
 */
public class LivescoresTodayFragment extends LivescoresFragment {

    public static LivescoresTodayFragment newInstance(LiveScoresDate strDataDate) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_LIVESCORES_DATE", strDataDate);

        LivescoresTodayFragment fragment = new LivescoresTodayFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onStart() {
        super.onStart();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("INTENT_FILTER_DATA_LIVESCORES_TODAY");
        intentFilter.addAction("INTENT_FILTER_DATA_LIVESCORES_UPDATE");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Created together with the fragment, so it exists before onStart registers it, and onStop
     * unregisters the same instance.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        @SuppressWarnings("unchecked")
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("INTENT_FILTER_DATA_LIVESCORES_TODAY")) {
                // Get data from intent
                ArrayList<LivescoresCompetitionModel> competitionModels = (ArrayList<LivescoresCompetitionModel>)
                        intent.getSerializableExtra("EXTRA_COMPETITION_LIST");
                intent.getLongExtra("EXTRA_REQUEST_TIMESTAMP", -1L);

                // Set data
                mAdapter.setData("Today", competitionModels);
                // If the broadcast carries no competition list, setData receives null and the
                // adapter shows the Today row followed by the no-match row.
                mAdapter.notifyDataSetChanged();

                mIsReceiveDataLivescores = true;

                // Cancel reloading data thread
                cancelScheduledThread();

                // Show content
                showContent();
            } else if(intent.getAction().equals("INTENT_FILTER_DATA_LIVESCORES_UPDATE")) {
                mIsReceiveImageLivescores = true;

                // Cancel reloading data thread
                cancelScheduledThread();

                // Update image
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();

        if(mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        }
    }
}
