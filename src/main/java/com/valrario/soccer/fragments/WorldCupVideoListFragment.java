/*
 * Shows a grid of World Cup videos loaded through the loader base class, opens a detail screen for
 * a tapped video, and offers a share popup for each video. The adapter calls back into
 * onVideoShareButtonPressed when a share button is pressed. The grid's first visible position is
 * saved in onSaveInstanceState, read back in onCreate, and applied once, after the first
 * successful load, so scrolling survives recreation.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.adapter.WorldCupVideoListAdapter;
import com.valrario.soccer.adapter.WorldCupVideoListAdapter.OnWorldCupVideoShareListener;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.helper.ActivityStarter;
import com.valrario.soccer.helper.AnalyticsManager;
import com.valrario.soccer.helper.ShareManager;
import com.valrario.soccer.item.ItemWorldCupVideo;
import com.valrario.soccer.item.ItemWorldCupVideoList;

public class WorldCupVideoListFragment extends AbstractLoaderFragment
		implements OnWorldCupVideoShareListener {

	private ItemWorldCupVideoList item;

	private GridView gridView;
	private WorldCupVideoListAdapter adapter;

	/**
	 * Makes sure the restored scroll position is applied only on the first result; later reloads
	 * keep the user's current scroll.
	 */
	private boolean firstLoad = true;
	/**
	 * -1 means no saved position, matching the default used when reading the bundle.
	 */
	private int savedFirstVisible = -1;

	@Override
	public Fragment newInstance(String pageId,
			Bundle extras) {
		WorldCupVideoListFragment instance = new WorldCupVideoListFragment();
		Bundle args = setDefaultArguments(pageId, extras);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		if (savedState != null) {
			// The position is only stored here because the grid does not exist yet and its data
			// arrives later.
			savedFirstVisible = savedState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
		}
	}

	@Override
	public View getLoaderFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.fragment_world_cup_video_list, null);

		gridView = (GridView) rootView.findViewById(R.id.gridView);
		gridView.setOnItemClickListener(itemClickListener);
		adapter = new WorldCupVideoListAdapter(getActivity(), this);
		gridView.setAdapter(adapter);

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Depends on gridView having been created in getLoaderFragmentView, since it is
		// dereferenced directly.
		outState.putInt("EXTRA_STATE_FIRST_VISIBLE", gridView.getFirstVisiblePosition());
	}

	@Override
	public void onReceiveDataSuccessed(Object result) {
		if (result != null) {
			item = (ItemWorldCupVideoList) result;
			adapter.setData(item.getVideos());
			adapter.notifyDataSetChanged();

			if (firstLoad) {
				firstLoad = false;
				if (savedFirstVisible != -1) {
					// Posting delays setSelection until after the grid handles the change from
					// notifyDataSetChanged. For example, a saved position of 12 scrolls back to
					// item 12 once the new items exist.
					gridView.post(new Runnable() {

						@Override
						public void run() {
							gridView.setSelection(savedFirstVisible);
						}
					});
				}
			}
		}
	}

	@Override
	public void onReceiveDataFailed() {

	}

	@Override
	public void onVideoShareButtonPressed(String videoId, final String title, String description,
			final String imagePath, View view) {
		
		// The share link is built from the video id; it is final so the anonymous listener below
		// can capture it.
		final String shareUrl = RequestUrls.getShareVideoWorldCup(videoId);

		// A null description becomes an empty string before it goes to the Facebook share.
		final String vDescription = (description != null) ? description : "";
		ShareManager.shareTextPopup(getActivity(), view, true,
				new ShareManager.OnShareListener() {

					@Override
					public void onShareTwitterSelected() {
						ShareManager.shareTwitter(getActivity(), shareUrl,
								AnalyticsManager.TRACK_SHARE_VIDEO_WORLD_CUP_TW);
					}

					@Override
					public void onShareLineSelected() {
						ShareManager.shareLine(getActivity(), shareUrl,
								AnalyticsManager.TRACK_SHARE_VIDEO_WORLD_CUP_LINE);
					}

					@Override
					public void onShareGoogleplusSelected() {
						ShareManager.shareGooglePlus(getActivity(), shareUrl,
								AnalyticsManager.TRACK_SHARE_VIDEO_WORLD_CUP_GP);
					}

					@Override
					public void onShareFacebookSelected() {
						// Only the Facebook target gets the title, description and image path; the
						// other targets receive just the link.
						ShareManager.shareFacebookOg(getActivity(), title,
								vDescription, shareUrl, imagePath,
								AnalyticsManager.TRACK_SHARE_VIDEO_WORLD_CUP_FB);
					}
				});

	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The grid has no header or footer rows, so the click position indexes the adapter
			// directly.
			ItemWorldCupVideo video = (ItemWorldCupVideo) adapter
					.getItem(position);
			ActivityStarter.startWorldCupVideoDetail(getActivity(), video.id,
					video.videoId, video.title, video.description, video.type, video.url, video.imgPath,
					video.viewCount);

		}
	};

}
