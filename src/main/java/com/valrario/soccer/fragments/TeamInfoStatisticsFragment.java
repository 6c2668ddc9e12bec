/*
 * Shows a team's statistics for one competition and season in a list, using the loader supplied by
 * the base fragment. onCreate reads the team, season and competition ids from the arguments and
 * restores the list position and an int-to-int tab map from saved state. getLoaderFragmentView
 * builds the list and adapter. Each successful response passes the data and the tab map to the
 * adapter, and only the first response restores the saved scroll. Picking another competition in
 * the action bar clears the tab map and requests fresh data from the network.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.adapter.TeamInfoStatisticsAdapter;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.item.ItemTeamInfoStatistics;
import com.valrario.soccer.loader.LoaderRequest;
import com.valrario.soccer.loader.LoaderRequest.RequestType;

public class TeamInfoStatisticsFragment extends TeamInfoBaseFragment
        implements TeamInfoBaseFragment.OnCompetitionChangeListener {
    
    private static final String TAG = "TeamInfoStatisticsFragment";

    private static final String EXTRA_STATE_TAB = "EXTRA_STATE_TAB";
    private static final String EXTRA_STATE_FIRST_VISIBLE = "EXTRA_STATE_FIRST_VISIBLE";
    private static final String EXTRA_STATE_SCROLL_TOP = "EXTRA_STATE_SCROLL_TOP";

    private ListView listView;

    private ItemTeamInfoStatistics statistics;

    private TeamInfoStatisticsAdapter adapter;

    private int teamId;
    private int competitionId;
    private int seasonId;

    /**
     * Int-to-int map handed to the adapter with every data set. It is saved as JSON across
     * recreation and replaced by an empty map when the competition changes, so entries never carry
     * over to another competition.
     */
    private SparseIntArray tabState;

    /**
     * A value of -1 means no saved position. Only onCreate sets these, from saved state.
     */
    private int savedFirstVisible = -1;
    private int savedScrollTop = -1;

    /**
     * Makes the saved scroll apply to the first successful response only, so a reload after a
     * competition change does not jump back to an old position.
     */
    private boolean isFirstData = true;

    public TeamInfoStatisticsFragment() {
    }

    @Override
    public Fragment newInstance(String pageId, Bundle args) {
        TeamInfoStatisticsFragment fragment = new TeamInfoStatisticsFragment();
        fragment.setArguments(setDefaultArguments(pageId, args));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            teamId = bundle.getInt("EXTRA_TEAM_ID");
            seasonId = bundle.getInt("EXTRA_SEASON_ID");
            competitionId = bundle.getInt("EXTRA_COMPETITION_ID");
        }

        if (savedInstanceState != null) {
            savedFirstVisible = savedInstanceState.getInt(EXTRA_STATE_FIRST_VISIBLE, -1);
            savedScrollTop = savedInstanceState.getInt(EXTRA_STATE_SCROLL_TOP, -1);

            // The map travels as a JSON string and is rebuilt with GsonManager; a missing key
            // leaves tabState null for the fallback below.
            String tabJson = savedInstanceState.getString(EXTRA_STATE_TAB);
            if (tabJson != null) {
                tabState = GsonManager.fromJson(tabJson, SparseIntArray.class);
            }
        }

        // Keeps tabState non-null whether or not there was saved state or the JSON produced
        // anything, because the adapter and onSaveInstanceState both use it.
        if (tabState == null) {
            tabState = new SparseIntArray();
        }

    }

    @Override
    public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_info_statistics, null);

        listView = (ListView) view.findViewById(R.id.list_view_statistics);
        adapter = new TeamInfoStatisticsAdapter(getActivity());
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // scrollTop is the pixel offset of the first visible row from the list top. For example,
        // row 5 pushed up by 30 px saves 5 and -30, and setSelectionFromTop(5, -30) later puts it
        // back in the same place.
        int firstVisible = listView.getFirstVisiblePosition();
        View firstChild = listView.getChildAt(0);
        int scrollTop = firstChild != null ? firstChild.getTop() : 0;

        outState.putInt(EXTRA_STATE_FIRST_VISIBLE, firstVisible);
        outState.putInt(EXTRA_STATE_SCROLL_TOP, scrollTop);

        Gson gson = new Gson();
        String tabJson = gson.toJson(tabState);

        outState.putString(EXTRA_STATE_TAB, tabJson);
    }

    @Override
    public void onTeamReceiveDataSuccessed(Object data) {
        if (getActivity() != null && data != null) {
            // The ids in the response overwrite those from the arguments, so the action bar
            // selector and later requests follow what the server returned.
            statistics = (ItemTeamInfoStatistics) data;

            teamId = statistics.teamId;
            competitionId = statistics.compId;
            seasonId = statistics.seasonId;

            adapter.setData(statistics, tabState);

            if (isFirstData) {
                isFirstData = false;

                if (savedFirstVisible != -1) {
                    // A position saved without an offset falls back to aligning the row with the
                    // top of the list.
                    if (savedScrollTop == -1) {
                        savedScrollTop = 0;
                    }
                    listView.setSelectionFromTop(savedFirstVisible, savedScrollTop);
                }
            }
        }

    }

    @Override
    public void onTeamReceiveDataFailed() {

    }

    @Override
    public void updateActionBar(ActionBar actionBar) {
        // isDataResponsed comes from the base class. Until a response arrives, the bar stays in
        // standard mode with no competition selector.
        if (isDataResponsed) {
            setDefaultCompetitionAdapter(actionBar, seasonId, competitionId, this);
        } else {
            setActionBarNavigationModeStandard();
        }
    }

    @Override
    public void onCompetitionChanged(int id, int seasonId) {
        logDebug("onCompetitionChanged, competitionId: " + id + ", seasonId: " + seasonId);

        competitionId = id;
        this.seasonId = seasonId;

        tabState = new SparseIntArray();
        // Swaps the loader's request for a network request built from the new competition and
        // season, shows the loading placeholder, then forces a reload.
        overrideRequest(new LoaderRequest.Builder(RequestUrls.getTeamStatistics(getActivity(),
                teamId, competitionId, this.seasonId), LoaderRequest.RequestType.NETWORK).build());
        showLoadingPlaceholer();
        requestData(true);
    }

    private void logDebug(String message) {
        Log.d("debug_" + TAG, message);
    }
}
