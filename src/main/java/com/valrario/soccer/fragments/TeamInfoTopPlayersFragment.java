/*
 * Lists a team's top players in one of four categories: scorers, assists, yellow cards and red
 * cards. Four image buttons choose the category, and each category keeps its own scroll position.
 * Click and long-click listeners, and a scroll runnable, are separate classes. They reach the
 * fragment's private state through the public static accessors here. onCreate restores the
 * selected category and a JSON-saved map of per-category scroll positions. Each response stores
 * the data and redraws the current category, and only the first response restores that category's
 * scroll. Changing competition in the action bar reissues the network request and keeps the
 * current category.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.adapter.TeamInfoTopPlayerAdapter;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.item.ItemTeamInfoTopPlayer;
import com.valrario.soccer.loader.LoaderRequest;
import com.valrario.soccer.loader.LoaderRequest.RequestType;

import unnamed.CategoryClickListener2;
import unnamed.CategoryLongClickListener2;
import unnamed.ScrollToPositionRunnable;
import unnamed.ScrollPosition2;
import unnamed.ScrollStateMap2;

public class TeamInfoTopPlayersFragment extends TeamInfoBaseFragment
        implements TeamInfoBaseFragment.OnCompetitionChangeListener {
    
    private static final String EXTRA_STATE_CATEGORY_ID = "EXTRA_STATE_CATEGORY_ID";
    private static final String EXTRA_STATE_SCROLL = "EXTRA_STATE_SCROLL";

    private int teamId;
    private int competitionId;
    private int seasonId;

    private ListView listView;

    private TextView titleView;

    private CustomImageButton scorersButton;
    private CustomImageButton assistsButton;
    private CustomImageButton yellowCardsButton;
    private CustomImageButton redCardsButton;

    /**
     * Maps each button's view id to its display title. It is filled in getLoaderFragmentView
     * before the title is first set.
     */
    private SparseArray<String> titles = new SparseArray<String>();

    private ItemTeamInfoTopPlayer topPlayers;

    private TeamInfoTopPlayerAdapter adapter;

    /**
     * The selected category is stored as the view id of its button and defaults to scorers. The
     * same id indexes titles, the indicators and the scroll map.
     */
    private int categoryId = R.id.button_scorers;

    /**
     * Per-category scroll positions, keyed by category id. The map is saved as JSON so each
     * category reopens where it was left.
     */
    private ScrollStateMap2 scrollStates;

    /**
     * Limits scroll restoration to the first successful response. Later responses, such as after a
     * competition change, redraw the category without moving the list.
     */
    private boolean isFirstData = true;

    public TeamInfoTopPlayersFragment() {
    }

    // Accessors used by the listener and runnable classes in the unnamed package.
    public static ListView getListView(TeamInfoTopPlayersFragment fragment) {
        return fragment.listView;
    }

    public static TeamInfoTopPlayerAdapter getAdapter(TeamInfoTopPlayersFragment fragment) {
        return fragment.adapter;
    }

    public static ItemTeamInfoTopPlayer getTopPlayers(TeamInfoTopPlayersFragment fragment) {
        return fragment.topPlayers;
    }

    public static int getCategoryId(TeamInfoTopPlayersFragment fragment) {
        return fragment.categoryId;
    }

    public static void setCategoryId(TeamInfoTopPlayersFragment fragment, int categoryId) {
        fragment.categoryId = categoryId;
    }

    @Override
    public Fragment newInstance(String pageId, Bundle args) {
        TeamInfoTopPlayersFragment fragment = new TeamInfoTopPlayersFragment();
        fragment.setArguments(setDefaultArguments(pageId, args));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the category saved in onSaveInstanceState and falls back to scorers when
            // the key is absent.
            categoryId = savedInstanceState
                    .getInt(EXTRA_STATE_CATEGORY_ID, R.id.button_scorers);

            String scrollStateJson = savedInstanceState.getString(EXTRA_STATE_SCROLL);
            if (scrollStateJson != null) {
                scrollStates = GsonManager.fromJson(scrollStateJson, ScrollStateMap2.class);
            }
        }

        if (scrollStates == null) {
            // Gives a fresh map when nothing was restored, because saveScrollPosition writes into
            // scrollStates.positions without a null check.
            scrollStates = new ScrollStateMap2(null);
        }
        
        final Bundle bundle = getArguments();
        if (bundle != null) {
            teamId = bundle.getInt("EXTRA_TEAM_ID");
            seasonId = bundle.getInt("EXTRA_SEASON_ID");
            competitionId = bundle.getInt("EXTRA_COMPETITION_ID");
        }
    }

    @Override
    public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        titles.put(R.id.button_scorers, getString(R.string.scorers_type));
        titles.put(R.id.button_assists, getString(R.string.assists_type));
        titles.put(R.id.button_yellow_cards, getString(R.string.yellow_cards_type));
        titles.put(R.id.button_red_cards, getString(R.string.read_cards_type));

        View view = inflater.inflate(R.layout.fragment_teaminfo_top_players, null);

        titleView = (TextView) view.findViewById(R.id.text_view_title);
        // The title uses categoryId, which may already hold a restored category, so the header
        // matches before any data arrives.
        titleView.setText(titles.get(categoryId));

        scorersButton = (CustomImageButton) view.findViewById(R.id.button_scorers);
        assistsButton = (CustomImageButton) view.findViewById(R.id.button_assists);
        yellowCardsButton = (CustomImageButton) view.findViewById(R.id.button_yellow_cards);
        redCardsButton = (CustomImageButton) view.findViewById(R.id.button_red_cards);

        // All four buttons share one click listener and one long-click listener, which tell the
        // category apart by the clicked view.
        scorersButton.setOnClickListener(categoryClickListener);
        assistsButton.setOnClickListener(categoryClickListener);
        yellowCardsButton.setOnClickListener(categoryClickListener);
        redCardsButton.setOnClickListener(categoryClickListener);

        scorersButton.setOnLongClickListener(categoryLongClickListener);
        assistsButton.setOnLongClickListener(categoryLongClickListener);
        yellowCardsButton.setOnLongClickListener(categoryLongClickListener);
        redCardsButton.setOnLongClickListener(categoryLongClickListener);

        // The indicator is set before data arrives, so the restored category is marked as soon as
        // the view appears.
        setIndicatorVisibility(categoryId);

        listView = (ListView) view.findViewById(R.id.list_view_top_players);
        listView.setFastScrollEnabled(false);
        adapter = new TeamInfoTopPlayerAdapter(getActivity());
        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        saveScrollPosition();

        Gson gson = new Gson();

        outState.putInt(EXTRA_STATE_CATEGORY_ID, categoryId);
        // saveScrollPosition runs first so the current category's position is in the map before it
        // is serialised.
        outState.putString(EXTRA_STATE_SCROLL, gson.toJson(scrollStates));
    }

    @Override
    public void onTeamReceiveDataSuccessed(Object data) {
        if (getActivity() != null && data != null) {
            topPlayers = (ItemTeamInfoTopPlayer) data;

            competitionId = topPlayers.competitionId;
            // Only competition and season are copied from the response. The action bar uses them,
            // and the team id stays as given in the arguments.
            seasonId = topPlayers.seasonId;

            // Only the four known button ids are drawn. Any other id leaves the list, title and
            // indicators as they are.
            if (categoryId == R.id.button_scorers || categoryId == R.id.button_assists
                    || categoryId == R.id.button_yellow_cards || categoryId == R.id.button_red_cards) {
                showCategory(categoryId);
                setIndicatorVisibility(categoryId);

                if (isFirstData) {
                    isFirstData = false;
                    restoreScrollPosition(categoryId);
                }
            }

        }
    }

    @Override
    public void onTeamReceiveDataFailed() {

    }

    @Override
    public void updateActionBar(ActionBar actionBar) {
        if (isDataResponsed) {
            setDefaultCompetitionAdapter(actionBar, seasonId, competitionId, this);
        } else {
            setActionBarNavigationModeStandard();
        }
    }

    @Override
    public void onCompetitionChanged(int id, int seasonId) {
        competitionId = id;
        this.seasonId = seasonId;
        // Builds a network request for the new competition and season. categoryId and stored
        // scroll positions stay untouched, and because isFirstData is already false, the reload
        // shows the same category without restoring scroll.
        overrideRequest(new LoaderRequest.Builder(RequestUrls.getTeamTopPlayer(getActivity(),
                teamId, competitionId, this.seasonId), LoaderRequest.RequestType.NETWORK).build());
        showLoadingPlaceholer();
        requestData(true);
    }

    /**
     * These listeners are created when the fragment is constructed, so they already exist when
     * getLoaderFragmentView attaches them to the buttons.
     */
    private View.OnClickListener categoryClickListener = new CategoryClickListener2(this);

    private View.OnLongClickListener categoryLongClickListener = new CategoryLongClickListener2(this);

    public static void accessShowCategory(TeamInfoTopPlayersFragment fragment, int categoryId) {
        fragment.showCategory(categoryId);
    }

    /**
     * Reads from topPlayers, so it expects a response to have arrived. After swapping the
     * adapter's data, notifyDataSetChanged redraws the list.
     */
    private void showCategory(int categoryId) {
        titleView.setText(titles.get(categoryId));

        if (categoryId == R.id.button_scorers) {
            adapter.setData(topPlayers.scorers);
        } else if (categoryId == R.id.button_assists) {
            adapter.setData(topPlayers.assists);
        } else if (categoryId == R.id.button_yellow_cards) {
            adapter.setData(topPlayers.yellowCards);
        } else if (categoryId == R.id.button_red_cards) {
            adapter.setData(topPlayers.redCards);
        }

        adapter.notifyDataSetChanged();
    }

    public static void accessSetIndicatorVisibility(TeamInfoTopPlayersFragment fragment, int categoryId) {
        fragment.setIndicatorVisibility(categoryId);
    }

    /**
     * Every indicator is cleared first, so at most one is visible. An id that matches no button
     * leaves all four hidden.
     */
    private void setIndicatorVisibility(int categoryId) {
        scorersButton.setIndicatorVisible(false);
        assistsButton.setIndicatorVisible(false);
        yellowCardsButton.setIndicatorVisible(false);
        redCardsButton.setIndicatorVisible(false);

        if (categoryId == R.id.button_scorers) {
            scorersButton.setIndicatorVisible(true);
        } else if (categoryId == R.id.button_assists) {
            assistsButton.setIndicatorVisible(true);
        } else if (categoryId == R.id.button_yellow_cards) {
            yellowCardsButton.setIndicatorVisible(true);
        } else if (categoryId == R.id.button_red_cards) {
            redCardsButton.setIndicatorVisible(true);
        }
    }

    public static void accessSaveScrollPosition(TeamInfoTopPlayersFragment fragment) {
        fragment.saveScrollPosition();
    }

    // Stores the scroll position of the current category.
    private void saveScrollPosition() {
        int firstVisible = listView.getFirstVisiblePosition();
        View firstChild = listView.getChildAt(0);
        int firstVisibleTop = firstChild != null ? firstChild.getTop() : 0;
        ScrollPosition2 position = new ScrollPosition2(firstVisible, firstVisibleTop);
        // Overwrites any earlier entry for the current category. The entry records the first
        // visible row and its pixel offset, for example row 12 at -40.
        this.scrollStates.positions.put(categoryId, position);
    }

    public static void accessRestoreScrollPosition(TeamInfoTopPlayersFragment fragment, int categoryId) {
        fragment.restoreScrollPosition(categoryId);
    }

    private void restoreScrollPosition(final int categoryId) {
        // A category with no stored entry starts at row 0 with offset 0.
        int position = 0;
        int verticalOffset = 0;
        if (scrollStates != null) {
            final ScrollPosition2 scroll = scrollStates.positions.get(categoryId);

            if (scroll != null) {
                // The row index comes from the entry's left field and the offset from its top
                // field, matching the argument order used in saveScrollPosition.
                position = scroll.left;
                verticalOffset = scroll.top;
            }
        }

        // The scroll is posted to the list's queue so it runs after the current call returns, once
        // the adapter change from showCategory can be laid out.
        listView.post(new ScrollToPositionRunnable(this, position, verticalOffset));
    }

}
