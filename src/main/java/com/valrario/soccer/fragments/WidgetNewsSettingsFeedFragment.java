/*
 * Lists news feed entries for an app widget's settings screen and returns the tapped entry to the
 * host activity. onCreate reads the widget id, feed type and the team-image flag from the
 * arguments. The view passes that flag to the adapter. Each successful load replaces the adapter's
 * entries. A tap puts the feed type, entry id and entry name into a result intent, sets RESULT_OK
 * and finishes the activity.
 */
package com.valrario.soccer.fragments;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.WidgetNewsSettingsFeedAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.item.ItemNewsFeed;
import com.valrario.soccer.item.ItemNewsFeed.ItemNewsFeedEntry;

public class WidgetNewsSettingsFeedFragment extends AbstractLoaderFragment
        implements AdapterView.OnItemClickListener {

    /**
     * This is both the argument key for the feed type and the extra key under which the type goes
     * back in the result.
     */
    public static final String EXTRA_FEED_TYPE = "EXTRA_FEED_TYPE";

    /**
     * Argument key for whether the adapter shows team images. It defaults to false when absent.
     */
    public static final String EXTRA_SHOULD_SHOW_TEAM_IMAGE = "EXTRA_SHOULD_SHOW_TEAM_IMAGE";

    protected ListView mListContent;

    protected WidgetNewsSettingsFeedAdapter mAdapter;

    protected ItemNewsFeed mData;

    protected String mFeedType;

    protected int mAppWidgetId;

    protected boolean mShouldShowTeamImage = false;
    
    protected boolean mIsNeedRestoreState = true;
    
    @Override
    public Fragment newInstance(String pageId, Bundle args) {
        WidgetNewsSettingsFeedFragment fragment = new WidgetNewsSettingsFeedFragment();
        fragment.setArguments(setDefaultArguments(pageId, args));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mAppWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
            mFeedType = bundle.getString(EXTRA_FEED_TYPE);
            // Read here because getLoaderFragmentView passes this flag to the adapter when the
            // view is built.
            mShouldShowTeamImage = bundle.getBoolean(EXTRA_SHOULD_SHOW_TEAM_IMAGE, false);
        }
    }

    @Override
    public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_widget_news_settings_feed, null);

        mListContent = (ListView) view.findViewById(R.id.feed_list);
        mListContent.setOnItemClickListener(this);
        
        mAdapter = new WidgetNewsSettingsFeedAdapter(getActivity());
        // The flag is set before the adapter is attached, so the first rows are drawn with the
        // right image setting.
        mAdapter.setShoudShowTeamImage(mShouldShowTeamImage);
        
        mListContent.setAdapter(mAdapter);
        
        return view;
    }

	@Override
	public void onReceiveDataFailed() {

	}

    @Override
    public void onReceiveDataSuccessed(Object data) {
        if (getActivity() != null && data != null) {
            mData = (ItemNewsFeed) data;
            // Only the entry list of the feed goes to the adapter, and each response replaces the
            // previous entries.
            mAdapter.setData(mData.getNewsFeedEntry());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() != null) {
            // The adapter's items are feed entries, so the tapped row can be cast straight to
            // ItemNewsFeedEntry.
            ItemNewsFeed.ItemNewsFeedEntry itemFeed = (ItemNewsFeed.ItemNewsFeedEntry) parent.getItemAtPosition(position);

            Intent resultValue = new Intent();

            // The result carries the feed type given in the arguments, plus the tapped entry's id
            // and name.
            resultValue.putExtra(EXTRA_FEED_TYPE, mFeedType);
            resultValue.putExtra("EXTRA_FEED_ID", itemFeed.getId());
            resultValue.putExtra("EXTRA_FEED_NAME", itemFeed.getName());
            // Setting RESULT_OK and then finishing ends the settings activity with a single tap
            // and hands the choice to whoever started it.
            getActivity().setResult(Activity.RESULT_OK, resultValue);
            getActivity().finish();
        }
    }

}
