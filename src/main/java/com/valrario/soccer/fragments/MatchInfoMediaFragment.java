/*
 * Shows a match's media entries in an expandable list and offers a share popup for them. onCreate
 * reads the match id and two team names from the arguments. getLoaderFragmentView builds the list
 * with an adapter that reports share presses back to this fragment, and each successful load
 * pushes the ItemMedia into that adapter. The first visible row and its pixel offset are saved
 * with the instance state and applied again once, on the first successful load after recreation.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.adapter.MatchInfoMediaAdapter;
import com.valrario.soccer.adapter.MatchInfoMediaAdapter.OnMediaShareListener;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.helper.ShareManager;
import com.valrario.soccer.item.ItemMedia;

import unnamed.ShareTextListener;

public class MatchInfoMediaFragment extends AbstractLoaderFragment implements MatchInfoMediaAdapter.OnMediaShareListener {

	private ExpandableListView listView;

	private MatchInfoMediaAdapter adapter;

	private ItemMedia media;

	/**
	 * True until the first non-null data arrives, so the saved scroll position is applied again at
	 * most once and never on later reloads.
	 */
	private boolean initialLoad = true;

	private int matchId;
	/**
	 * -1 means no position was saved; both values are filled from the instance state in onCreate.
	 */
	private int savedFirstVisible = -1;
	private int savedScrollTop = -1;

	private String teamNameA;
	private String teamNameB;

	@Override
	public Fragment newInstance(String title, Bundle bundle) {
		final MatchInfoMediaFragment fragment = new MatchInfoMediaFragment();
		fragment.setArguments(setDefaultArguments(title, bundle));
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		if (args != null) {
			matchId = args.getInt("EXTRA_MATCH_ID");
			teamNameA = args.getString("EXTRA_TEAM_NAME_A");
			teamNameB = args.getString("EXTRA_TEAM_NAME_B");
			// Missing names become empty strings so the share title never contains the word null.
			if (teamNameA == null) {
				teamNameA = "";
			}
			if (teamNameB == null) {
				teamNameB = "";
			}
		}
		if (savedInstanceState != null) {
			// restore previous values
			savedFirstVisible = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
			savedScrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
		}
	}

	@Override
	public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View layout = inflater.inflate(R.layout.fragment_match_info_media, null);

		listView = (ExpandableListView) layout.findViewById(R.id.elv_match_info_media);
		listView.setFastScrollEnabled(true);

		adapter = new MatchInfoMediaAdapter(getActivity(), this, listView);

		listView.setAdapter(adapter);

		return layout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the adapter position of the top row and how far that row's top edge sits from the
		// list's top. For example, position 5 with top -40 means the row is scrolled 40 pixels out
		// of view. An empty list has no child at index 0, so it saves offset 0.
		final int firstVisible = listView.getFirstVisiblePosition();
		final View top = listView.getChildAt(0);
		final int scrollTop;
		if (top != null) {
			scrollTop = top.getTop();
		} else {
			scrollTop = 0;
		}
		// save values
		outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstVisible);
		outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
	}

	@Override
	public void onReceiveDataSuccessed(Object data) {
		if (data != null) {
			media = (ItemMedia) data;

			listView.setClickable(false);

			// The adapter gets the data before the position is restored, so setSelectionFromTop
			// works against the filled list.
			adapter.setData(media);
			adapter.notifyDataSetChanged();

			if (initialLoad) {
				initialLoad = false;
				// set saved position
				if (savedFirstVisible != -1) {
					// A saved row with no saved offset is aligned with the list's top.
					if (savedScrollTop == -1) {
						savedScrollTop = 0;
					}
					listView.setSelectionFromTop(savedFirstVisible, savedScrollTop);

				}
			}
		}

	}

	@Override
	public void onReceiveDataFailed() {
		// nothing to do here
	}

	@Override
	public void onEditorialSharePressed(String pageTitle, String urlSuffix, View anchorView) {
		final String content = RequestUrls.getShareEditorials(matchId);
		// Builds for example "Videos: Home VS Away"; with the empty defaults from onCreate, the
		// parts around VS are blank.
		final String title = pageTitle + ": " + teamNameA + " VS " + teamNameB;
		// The popup is anchored on the pressed view, and ShareTextListener gets this fragment, the
		// title, the suffix from the adapter and the match's share url.
		ShareManager.shareTextPopup(getActivity(), anchorView, true, new ShareTextListener(this, title, urlSuffix, content));
	}

}
