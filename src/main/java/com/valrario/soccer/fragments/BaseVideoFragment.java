/*
 * Shows videos in a grid and restores the grid's scroll position after the fragment is recreated.
 * The index saved in onSaveInstanceState is read in onCreate, the grid and adapter are built in
 * getLoaderFragmentView, and the first non-null ItemVideo passed to onReceiveDataSuccessed
 * triggers a posted scroll restore. A connectivity receiver is registered when the fragment
 * attaches and removed in onDestroy, with one static filter shared by every instance. Share
 * presses turn the video id into a link and open a share popup with the video details. Static
 * accessors expose the grid, adapter and saved index to helper objects created with this fragment.
 */
package com.valrario.soccer.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.adapter.VideoAdapter;
import com.valrario.soccer.adapter.VideoAdapter.OnVideoShareListener;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.helper.NetworkStateHelper;
import com.valrario.soccer.helper.NewsImageLoaderHelper;
import com.valrario.soccer.helper.ShareManager;
import com.valrario.soccer.item.ItemVideo;

import unnamed.VideoConnectivityReceiver;
import unnamed.VideoItemClickListener;
import unnamed.VideoScrollRestorer;
import unnamed.VideoShareCallback;

/**
 * Base Video Fragment.
 * Contains method and actions common to video fragments.
 */
public abstract class BaseVideoFragment extends AbstractLoaderFragment implements OnVideoShareListener {

    /**
     * Assigned in getLoaderFragmentView and null before that.
     */
    private GridView gridView;

    private VideoAdapter adapter;

    /**
     * Most recent non-null result; each successful load overwrites it.
     */
    private ItemVideo video;

    /**
     * Ensures the scroll restore is posted only for the first non-null result.
     */
    private boolean firstLoad = true;

    /**
     * -1 marks that no grid position was saved.
     */
    private int firstVisiblePosition = -1;

    // initializing filter
    private static IntentFilter intentFilter = new IntentFilter();

    // setting broadcast receiver to handle network changes
    private final BroadcastReceiver connectivityReceiver = new VideoConnectivityReceiver(this);

    static {
	// if this action is received, network settings have changed
	intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Click listener for video items in grid
     */
    private AdapterView.OnItemClickListener itemClickListener = new VideoItemClickListener(this);

    protected abstract String getDetailedTitle();

    /**
     * Static accessors let helper objects read private fields; the grid and adapter are null until
     * the view exists.
     */
    public static GridView getGridView(BaseVideoFragment fragment) {
	return fragment.gridView;
    }

    public static VideoAdapter getAdapter(BaseVideoFragment fragment) {
	return fragment.adapter;
    }

    public static int getFirstVisiblePosition(BaseVideoFragment fragment) {
	return fragment.firstVisiblePosition;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// Without a saved bundle, or without the key inside it, the index stays -1.
	if (savedInstanceState != null) {
	    firstVisiblePosition = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
	}
    }

    @Override
    public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View mainLayout = inflater.inflate(R.layout.fragment_video_grid, null);

	gridView = (GridView) mainLayout.findViewById(R.id.gv_video);
	// The adapter is told whether the device is connected at the moment the view is created.
	adapter = new VideoAdapter(getActivity(), this, NetworkStateHelper.isConnected(getActivity()));
	gridView.setAdapter(adapter);
	gridView.setOnItemClickListener(itemClickListener);
	// The flags false and true keep images loading during normal scrolling and pause loading only
	// during a fling.
	gridView.setOnScrollListener(new PauseOnScrollListener(NewsImageLoaderHelper.getInstance(getActivity()), false, true));

	return mainLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	// Uses the key that onCreate reads back.
	outState.putInt("EXTRA_STATE_FIRST_VISIBLE", gridView.getFirstVisiblePosition());
    }

    @Override
    public void onAttach(Activity activity) {
	// Registration happens on the attaching activity, and onDestroy removes the receiver through
	// getActivity(), so these calls must stay paired.
	super.onAttach(activity);

	// registration of receiver when fragment attaches to activity
	activity.registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
	super.onDestroy();

	// unregistring when fragment destroys
	getActivity().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onReceiveDataSuccessed(Object data) {
	// Null data leaves the adapter with what it already shows.
	if (data != null) {
	    video = (ItemVideo) data;
	    adapter.setData(video);
	    adapter.notifyDataSetChanged();

	    if (firstLoad) {
		firstLoad = false;

		if (firstVisiblePosition != -1) {
		    // Posted so the scroll runs after the grid has processed the adapter change; with no
		    // saved index the grid stays at the top.
		    gridView.post(new VideoScrollRestorer(this));
		}
	    }
	}
    }

    @Override
    public void onReceiveDataFailed() {
	// empty overriding
    }

    @Override
    public void onVideoShareButtonPressed(String videoId, String videoName, String videoText, String videoImageUrl, View shareView) {
	String videoLink = RequestUrls.getShareVideo(videoId);

	// A null text becomes an empty string before it reaches the share callback.
	if (videoText == null) {
	    videoText = "";
	}

	ShareManager.shareTextPopup(getActivity(), shareView, true, new VideoShareCallback(this, videoName, videoText, videoLink, videoImageUrl));
    }
}
