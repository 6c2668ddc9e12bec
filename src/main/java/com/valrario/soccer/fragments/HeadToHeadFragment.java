/*
 * Shows head-to-head data for two teams as a list with a footer giving the update period. onCreate
 * reads the team ids, names, season and competition from the arguments and restores the saved
 * scroll position and tab state. getLoaderFragmentView builds the list, footer and adapter.
 * onReceiveDataSuccessed passes the loaded item and the shared tab state to the adapter and
 * restores the saved scroll once. Static getters expose the argument values to callers outside the
 * class.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.HeadToHeadAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.item.ItemHeadToHeadV2;

import unnamed.HeadToHeadClickListener;

public class HeadToHeadFragment extends AbstractLoaderFragment {

	// Arguments and saved state
	private int teamIdA;
	private int teamIdB;
	private String teamNameA;
	private String teamNameB;
	private int seasonId;
	private int competitionId;
	/**
	 * Shared with the adapter through setData, saved as JSON in onSaveInstanceState and read back
	 * in onCreate; it is non-null once onCreate has run.
	 */
	private SparseIntArray tabState;

	// Instance State
	private boolean firstLoad = true;
	/**
	 * A value of -1 means there is no saved position to restore; onReceiveDataSuccessed uses the
	 * pair on the first load only.
	 */
	private int savedFirstVisible = -1;
	private int savedScrollTop = -1;
	private ItemHeadToHeadV2 headToHeadItem;

	// Activity view
	private TextView updateTextView;
	private HeadToHeadAdapter adapter;
	private ListView listView;

	// Default click listener
	protected View.OnClickListener mOnClickListener = new HeadToHeadClickListener(this);

	@Override
	public Fragment newInstance(String action, Bundle args) {
		HeadToHeadFragment fragment = new HeadToHeadFragment();
		fragment.setArguments(setDefaultArguments(action, args));
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle thisArgs = getArguments();
		if (thisArgs != null) {
			teamIdA = thisArgs.getInt("EXTRA_TEAM_ID_A");
			teamIdB = thisArgs.getInt("EXTRA_TEAM_ID_B");
			teamNameA = thisArgs.getString("EXTRA_TEAM_NAME_A");
			teamNameB = thisArgs.getString("EXTRA_TEAM_NAME_B");
			seasonId = thisArgs.getInt("EXTRA_SEASON_ID");
			competitionId = thisArgs.getInt("EXTRA_COMPETITION_ID");
		}

		if (savedInstanceState != null) {
			savedFirstVisible = savedInstanceState.getInt(
					"EXTRA_STATE_FIRST_VISIBLE", -1);
			savedScrollTop = savedInstanceState.getInt(
					"EXTRA_STATE_SCROLL_TOP", -1);
			String jsonTabState = savedInstanceState
					.getString("EXTRA_STATE_TAB");
			if (jsonTabState != null)
				tabState = GsonManager.fromJson(jsonTabState,
						SparseIntArray.class);
		}

		// Covers a first launch and a saved JSON string that parses to null, so the adapter never
		// receives a null tab state.
		if (tabState == null)
			tabState = new SparseIntArray();
	}

	@Override public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		updateTextView = new TextView(getActivity());
		updateTextView.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_medium), 0, getResources().getDimensionPixelSize(R.dimen.padding_medium), getResources().getDimensionPixelSize(R.dimen.padding_medium));

		View view = inflater.inflate(R.layout.list_scaffold, null);

		listView = ((ListView) view.findViewById(R.id.lv_head_to_head));
		// The footer is added as not selectable, so taps on the update text are not treated as
		// list item clicks.
		listView.addFooterView(updateTextView, null, false);

		adapter = new HeadToHeadAdapter(getActivity());
		listView.setAdapter(adapter);

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Save current state
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		// The first child is the topmost visible row, and its top offset is negative when partly
		// scrolled off. For example, if row 5 is shown 40px above the list edge, the saved values
		// are 5 and -40, and setSelectionFromTop(5, -40) restores the same pixel position.
		View view = listView.getChildAt(0);
		int scrollTop = (view != null) ? view.getTop() : 0;

		outState.putInt("EXTRA_STATE_FIRST_VISIBLE",
				firstVisiblePosition);
		outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
		outState.putString("EXTRA_STATE_TAB",
				new Gson().toJson(tabState));
	}

	@Override
	public void onReceiveDataSuccessed(Object obj) {
		// Returns without changes if the fragment is detached or no data arrived, so getString and
		// the views are never used without an activity.
		if (getActivity() == null || obj == null) return;
		headToHeadItem = (ItemHeadToHeadV2) obj;

		adapter.setData(headToHeadItem, tabState);
		adapter.notifyDataSetChanged();

		// The footer text is set only when a start value exists; a missing or empty end value is
		// shown as "-".
		if ((headToHeadItem.updateFrom != null)
				&& (headToHeadItem.updateFrom.length() != 0)) {
			String stringDate = getString(R.string.h2h_update_info,
					headToHeadItem.updateFrom,
					TextUtils.isEmpty(headToHeadItem.updateUntil) ? "-"
							: headToHeadItem.updateUntil);
			updateTextView.setText(stringDate);
		}

		// Restoring only on the first delivery keeps later reloads from jumping the list back to
		// the saved position.
		if (firstLoad) {
			firstLoad = false;

			if (savedFirstVisible != -1) {
				// A saved row with no saved offset is restored flush to the top.
				if (savedScrollTop == -1)
					savedScrollTop = 0;

				listView.setSelectionFromTop(savedFirstVisible, savedScrollTop);
			}
		}
	}

	@Override public void onReceiveDataFailed() {}

	public static int getTeamIdA(HeadToHeadFragment fragment) {
		return fragment.teamIdA;
	}

	public static int getTeamIdB(HeadToHeadFragment fragment) {
		return fragment.teamIdB;
	}

	public static String getTeamNameA(HeadToHeadFragment fragment) {
		return fragment.teamNameA;
	}

	public static String getTeamNameB(HeadToHeadFragment fragment) {
		return fragment.teamNameB;
	}

	public static int getSeasonId(HeadToHeadFragment fragment) {
		return fragment.seasonId;
	}

	public static int getCompetitionId(HeadToHeadFragment fragment) {
		return fragment.competitionId;
	}
}
