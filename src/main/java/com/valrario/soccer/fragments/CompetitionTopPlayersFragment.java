/*
 * Shows top-player rankings for a competition in four categories: scorers, assists, yellow cards
 * and red cards. They are switched with four image buttons whose view ids also serve as category
 * keys. categoryId names the active category; showCategory swaps the adapter data and title,
 * updateIndicators marks the active button, and each category keeps its own scroll position in a
 * ScrollStateMap that is stored as JSON in instance state. The click listeners are built from this
 * fragment and reach its private state through the static accessors, and the first successful load
 * restores the saved scroll of the current category.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.CompetitionTopPlayerAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.item.ItemStatisticsTopPlayer;

import unnamed.CategoryClickListener;
import unnamed.CategoryLongClickListener;
import unnamed.ScrollPosition;
import unnamed.ScrollRestoreRunnable2;
import unnamed.ScrollStateMap;

public class CompetitionTopPlayersFragment extends AbstractLoaderFragment {

	private TextView titleView;
	private CustomImageButton scorersButton;
	private CustomImageButton assistsButton;
	private CustomImageButton yellowCardsButton;
	private CustomImageButton redCardsButton;
	
	/**
	 * Never null after onCreate, which creates an empty map when nothing was restored.
	 */
	private ScrollStateMap scrollStates;
	
	private ListView listView;
	
	private CompetitionTopPlayerAdapter adapter;
	private ItemStatisticsTopPlayer statistics;
	
	private boolean firstData = true;
	
	/**
	 * Holds a button view id, not an index; defaults to scorers.
	 */
	private int categoryId = R.id.competition_top_players_btn_scorers;
	/**
	 * Titles keyed by button id, filled in getLoaderFragmentView, where string resources can be
	 * read.
	 */
	private SparseArray<String> categoryTitles = new SparseArray<String>(); 
	
	public static ListView getListView(CompetitionTopPlayersFragment f) { return f.listView; }
	public static CompetitionTopPlayerAdapter getAdapter(CompetitionTopPlayersFragment f) { return f.adapter; }
	public static ItemStatisticsTopPlayer getStatistics(CompetitionTopPlayersFragment f) { return f.statistics; }
	/**
	 * These static accessors and wrappers let code outside an instance read and change category
	 * state and call the private helpers.
	 */
	public static int getCategoryId(CompetitionTopPlayersFragment f) { return f.categoryId; }
	
	public static void setCategoryId(CompetitionTopPlayersFragment f, int categoryId) { f.categoryId = categoryId; }

	public static void showCategoryFor(CompetitionTopPlayersFragment f, int categoryId) { f.showCategory(categoryId); }
	public static void updateIndicatorsFor(CompetitionTopPlayersFragment f, int categoryId) { f.updateIndicators(categoryId); }
	public static void saveScrollPositionFor(CompetitionTopPlayersFragment f) { f.saveScrollPosition(); }
	public static void restoreScrollFor(CompetitionTopPlayersFragment f, int categoryId) { f.restoreScroll(categoryId); }
	
	@Override
	public Fragment newInstance(String content, Bundle extras) {
		CompetitionTopPlayersFragment f = new CompetitionTopPlayersFragment();
		Bundle args = this.setDefaultArguments(content, extras);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState != null) {
			// Falls back to scorers when no category was saved.
			this.categoryId = savedInstanceState.getInt("EXTRA_STATE_CATEGORY_ID", R.id.competition_top_players_btn_scorers);
			String scrollString = savedInstanceState.getString("EXTRA_STATE_SCROLL");
			if (scrollString != null) {
				// The scroll map was stored as a JSON string in onSaveInstanceState and is parsed
				// back here.
				this.scrollStates = GsonManager.fromJson(scrollString, ScrollStateMap.class);
			}
		}
		
		if (this.scrollStates == null) {
			this.scrollStates = new ScrollStateMap();
		}
		
	}

	@Override
	public View getLoaderFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		// Titles must be filled before titleView is set below, or get returns null.
		categoryTitles.put(R.id.competition_top_players_btn_scorers, getString(R.string.statistics_top_players_scoreres));
		categoryTitles.put(R.id.competition_top_players_btn_assisters, getString(R.string.statistics_top_players_assisters));
		categoryTitles.put(R.id.competition_top_players_btn_yellowcards, getString(R.string.statistics_top_players_yellow));
		categoryTitles.put(R.id.competition_top_players_btn_redcards, getString(R.string.statistics_top_players_red));
		
		
		View view = inflater.inflate(R.layout.competition_fragment_top_players, null);
		
		titleView = (TextView) view.findViewById(R.id.competition_top_players_category_text);
		titleView.setText(categoryTitles.get(categoryId));
		
		scorersButton = (CustomImageButton) view.findViewById(R.id.competition_top_players_btn_scorers);
		assistsButton = (CustomImageButton) view.findViewById(R.id.competition_top_players_btn_assisters);
		yellowCardsButton = (CustomImageButton) view.findViewById(R.id.competition_top_players_btn_yellowcards);
		redCardsButton = (CustomImageButton) view.findViewById(R.id.competition_top_players_btn_redcards);
		
		scorersButton.setOnClickListener(categoryClickListener);
		assistsButton.setOnClickListener(categoryClickListener);
		yellowCardsButton.setOnClickListener(categoryClickListener);
		redCardsButton.setOnClickListener(categoryClickListener);
		
		scorersButton.setOnLongClickListener(categoryLongClickListener);
		assistsButton.setOnLongClickListener(categoryLongClickListener);
		yellowCardsButton.setOnLongClickListener(categoryLongClickListener);
		redCardsButton.setOnLongClickListener(categoryLongClickListener);
		
		// Marks the restored category's button before any data has arrived.
		updateIndicators(categoryId);
		
		listView = (ListView) view.findViewById(R.id.competition_top_players_list);
		adapter = new CompetitionTopPlayerAdapter(getActivity());
		
		listView.setAdapter(adapter);
			
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Records the current category's position first, so the serialized map includes it.
		saveScrollPosition();
		Gson gson = new Gson();
		
		outState.putInt("EXTRA_STATE_CATEGORY_ID", categoryId);
		outState.putString("EXTRA_STATE_SCROLL", gson.toJson(scrollStates));
	}
	
	@Override
	public void onReceiveDataSuccessed(Object results) { 
		// Ignores late, null or pre-view results.
		if (getActivity() != null && results != null && adapter != null) {
			statistics = (ItemStatisticsTopPlayer) results;
			
			// Only the four known button ids show data; any other categoryId leaves the list as it
			// was.
			if (categoryId == R.id.competition_top_players_btn_scorers
					|| categoryId == R.id.competition_top_players_btn_assisters
					|| categoryId == R.id.competition_top_players_btn_yellowcards
					|| categoryId == R.id.competition_top_players_btn_redcards) {		
				showCategory(categoryId);
				updateIndicators(categoryId);
				
				// Scroll is restored on the first load only, so later reloads keep the user's
				// position.
				if (firstData) {
					firstData = false;	
					restoreScroll(categoryId);
				}
			}
		}
	}
	
	/**
	 * Load failures leave the current list unchanged.
	 */
	@Override
	public void onReceiveDataFailed() {
		
	}
	
	
	
	/*
	 * Listener region
	 */	
	private View.OnClickListener categoryClickListener = new CategoryClickListener(this);
	
	private View.OnLongClickListener categoryLongClickListener = new CategoryLongClickListener(this);
	
	
	/**
	 * Uses the parameter, not the categoryId field; changing the active category also requires
	 * setCategoryId. An unknown id keeps the previous rows and shows a null title.
	 */
	private void showCategory(int categoryId) {
		titleView.setText(categoryTitles.get(categoryId));
		
		if (categoryId == R.id.competition_top_players_btn_scorers) {
			adapter.setData(statistics.scorers);
		} else if (categoryId == R.id.competition_top_players_btn_assisters) {
			adapter.setData(statistics.assists);
		} else if (categoryId == R.id.competition_top_players_btn_yellowcards) {
			adapter.setData(statistics.yellowCards);
		} else if (categoryId == R.id.competition_top_players_btn_redcards) {
			adapter.setData(statistics.redCards);
		}
		adapter.notifyDataSetChanged();
		
		
	}
	
	private void updateIndicators(int categoryId) {
		// Clears all four indicators, then lights the one matching categoryId; an unknown id
		// leaves none lit.
		scorersButton.setIndicatorVisible(false);
		assistsButton.setIndicatorVisible(false);
		yellowCardsButton.setIndicatorVisible(false);
		redCardsButton.setIndicatorVisible(false);
		
		if (categoryId == R.id.competition_top_players_btn_scorers) {
			scorersButton.setIndicatorVisible(true);
		} else if (categoryId == R.id.competition_top_players_btn_assisters) {
			assistsButton.setIndicatorVisible(true);
		} else if (categoryId == R.id.competition_top_players_btn_yellowcards) {
			yellowCardsButton.setIndicatorVisible(true);
		} else if (categoryId == R.id.competition_top_players_btn_redcards) {
			redCardsButton.setIndicatorVisible(true);
		}
	}
	
	/**
	 * Keys the entry by the categoryId field, so it must run before that field is switched to a
	 * new category.
	 */
	private void saveScrollPosition() {
		int firstVisiblePosition = listView.getFirstVisiblePosition();
    	View v = listView.getChildAt(0);
    	int scrollTop = (v == null) ? 0 : v.getTop();
    	
    	// E.g. row 12 scrolled up by 40 px is stored as (12, -40).
    	ScrollPosition p = new ScrollPosition(firstVisiblePosition, scrollTop);
    	// Overwrites any earlier entry for the same category.
    	scrollStates.positions.put(categoryId, p);
	}	
	
	// Scrolls to the saved position of the category, or to the top if none was saved.
	private void restoreScroll(int categoryId) {
		int firstVisiblePosition = 0;
		int scrollTop = 0;
		
		if (scrollStates != null) {
			ScrollPosition p = scrollStates.positions.get(categoryId);
			if (p != null) {
				firstVisiblePosition = p.firstVisiblePosition;
				scrollTop = p.top;
			}
		}
		
		// Posted so the scroll runs after the adapter's pending data change, carrying the row and
		// offset chosen above.
		listView.post(new ScrollRestoreRunnable2(this, firstVisiblePosition, scrollTop));
	}
	
}
