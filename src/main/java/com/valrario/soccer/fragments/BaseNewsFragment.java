/*
 * Shows a news feed in a grid and keeps the grid's scroll position when the fragment is recreated.
 * onCreate reads a saved first-visible index, getLoaderFragmentView builds the grid and its
 * adapter, and onReceiveDataSuccessed puts each non-null ItemNews into the adapter, then posts a
 * one-time scroll restore after the first load. A connectivity receiver is registered in onAttach
 * and unregistered in onDestroy, and all instances share one static filter. A share press from the
 * adapter builds a link from the news id and opens a share popup. Static accessors hand the grid,
 * adapter and saved index to helper objects built with this fragment.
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
import com.valrario.soccer.adapter.NewsAdapter;
import com.valrario.soccer.adapter.NewsAdapter.OnNewsShareListener;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.helper.NetworkStateHelper;
import com.valrario.soccer.helper.NewsImageLoaderHelper;
import com.valrario.soccer.helper.ShareManager;
import com.valrario.soccer.item.ItemNews;

import unnamed.NewsConnectivityReceiver;
import unnamed.NewsItemClickListener;
import unnamed.NewsScrollRestorer;
import unnamed.NewsShareCallback;

/**
 * Base News fragment
 */
public abstract class BaseNewsFragment extends AbstractLoaderFragment implements OnNewsShareListener {

    /**
     * Set in getLoaderFragmentView, so it is null until the view has been built.
     */
    private GridView gridView;

    private NewsAdapter adapter;

    /**
     * Holds the latest non-null result and is replaced by each successful load.
     */
    private ItemNews news;

    /**
     * Cleared on the first non-null result, so the saved scroll position is applied only once per
     * instance.
     */
    private boolean firstLoad = true;

    /**
     * Grid index saved across recreation; -1 means there is nothing to restore.
     */
    private int firstVisiblePosition = -1;

    // initializing filter
    private static IntentFilter intentFilter = new IntentFilter();

    // setting broadcast receiver to handle network changes
    private final BroadcastReceiver connectivityReceiver = new NewsConnectivityReceiver(this);

    static {
	// if this action is received, network settings have changed
	intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Click listener for news items in grid
     */
    private AdapterView.OnItemClickListener itemClickListener = new NewsItemClickListener(this);

    /**
     * Gets the detailed title
     *
     * @return detailed title
     */
    public abstract String getDetailedTitle();

    /**
     * Static accessors give helper objects read access to private state; each returns the field as
     * it stands, which may be null before the view exists.
     */
    public static GridView getGridView(BaseNewsFragment fragment) {
	return fragment.gridView;
    }

    public static NewsAdapter getAdapter(BaseNewsFragment fragment) {
	return fragment.adapter;
    }

    public static int getFirstVisiblePosition(BaseNewsFragment fragment) {
	return fragment.firstVisiblePosition;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// A fresh start has no bundle, so the field keeps -1; a bundle without the key also yields -1.
	if (savedInstanceState != null) {
	    firstVisiblePosition = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
	}
    }

    @Override
    public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View mainLayout = inflater.inflate(R.layout.fragment_news_grid, null);

	gridView = (GridView) mainLayout.findViewById(R.id.gv_news);
	// The adapter receives the connectivity state as it is at the moment the view is built.
	adapter = new NewsAdapter(getActivity(), this, NetworkStateHelper.isConnected(getActivity()));
	gridView.setAdapter(adapter);
	gridView.setOnItemClickListener(itemClickListener);
	// With pauseOnScroll false and pauseOnFling true, images keep loading during a slow scroll and
	// pause only while the grid is flung.
	gridView.setOnScrollListener(new PauseOnScrollListener(NewsImageLoaderHelper.getInstance(getActivity()), false, true));

	return mainLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	// Saved under the same key that onCreate reads back.
	outState.putInt("EXTRA_STATE_FIRST_VISIBLE", gridView.getFirstVisiblePosition());
    }

    @Override
    public void onAttach(Activity activity) {
	// The receiver is registered with the activity being attached, and onDestroy unregisters it
	// through getActivity(), so those two calls must stay paired.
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
	// A null result is ignored, so the adapter keeps showing its previous data.
	if (data != null) {
	    news = (ItemNews) data;
	    adapter.setData(news);
	    adapter.notifyDataSetChanged();

	    if (firstLoad) {
		firstLoad = false;

		if (firstVisiblePosition != -1) {
		    // Posting defers the scroll until the grid has handled the adapter change, instead of
		    // scrolling within this call.
		    gridView.post(new NewsScrollRestorer(this));
		}
	    }
	}
    }

    @Override
    public void onReceiveDataFailed() {
	// empty overriding
    }

    @Override
    public void onNewsShareButtonPressed(String newsId, String newsName, String newsText, String newsImageUrl, View shareView) {
	String newsLink = RequestUrls.getShareNews(newsId);

	// A null text is replaced with an empty string, so the share callback always receives a
	// non-null text.
	if (newsText == null) {
	    newsText = "";
	}

	ShareManager.shareTextPopup(getActivity(), shareView, true, new NewsShareCallback(this, newsName, newsText, newsLink, newsImageUrl));
    }
}
