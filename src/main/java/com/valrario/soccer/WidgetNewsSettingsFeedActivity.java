/*
 * Hosts a two-page pager, competitions and teams, in which the user picks the feeds for a
 * home-screen news widget. onCreate reads the widget id from the launching intent and sets a
 * cancelled result. onCreateStaticPager passes that id to both pages through separate copies of
 * one argument bundle, each marked with its own feed type. Loading goes through the task returned
 * by initNewLoader under TAG_FETCH_TASK, and the pager success and failure callbacks do nothing.
 */
package com.valrario.soccer;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import com.valrario.soccer.base.AbstractLoaderPagerActivity;
import com.valrario.soccer.base.FragmentMeta;
import com.valrario.soccer.fragments.WidgetNewsSettingsFeedFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.WidgetNewsSettingsLoaderTask;

import java.util.ArrayList;
import java.util.Locale;

/**
 * This activity permits user to select his/her favorite competitions and teams for the news widget feed
 *
 */
public class WidgetNewsSettingsFeedActivity extends AbstractLoaderPagerActivity {
	/**
	 * Tag under which the loader task is registered; getLoaderTaskTag returns it.
	 */
	public static final String TAG_FETCH_TASK = "WidgetNewsSettingsFeedLoaderTask";
	
	
	/**
	 * Id of the widget being configured, read from the launching intent; it is -1 when the intent
	 * carries no id extra.
	 */
	protected int mWidgetId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// find the widget id from the intent
		Intent intent = getIntent();
		mWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		
		setContentView(R.layout.activity_widget_news_settings_feed);
		
		// The result is set to cancelled from the start, so leaving the screen without any other
		// result reports RESULT_CANCELED to the caller.
		setResult(RESULT_CANCELED);
	}

	@Override
	public boolean isRootLevelActivity() {
		return false;
	}

	@Override
	public String getActivityName() {
		return getString(R.string.activity_name_news_app_widget_settings);
	}
	
	@Override
	public String getPageId() {
		return null;
	}

	@Override
	public void onCreateStaticPager() {
		ArrayList<FragmentMeta> metaList = new ArrayList<FragmentMeta>();
		
		// prepare base extras, define tag and title for each page
		Bundle baseExtras = new Bundle();
		// onCreateStaticPager reads mWidgetId, so the id must already be assigned from the intent
		// when the pages are built.
		baseExtras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);	// common param
		
		// Each page gets its own clone of the base bundle, so the feed-type extra put on one page
		// does not end up in the other page's arguments.
		Bundle extras = (Bundle) baseExtras.clone();
		extras.putString("EXTRA_FEED_TYPE", "competition"); 
		metaList.add(new FragmentMeta(WidgetNewsSettingsFeedFragment.class, getString(R.string.tab_competitions).toUpperCase(Locale.getDefault()), "comps", extras));
		
		extras = (Bundle) baseExtras.clone();
		extras.putString("EXTRA_FEED_TYPE", "team");
		// Only the teams page asks its fragment to show team images.
		extras.putBoolean("EXTRA_SHOULD_SHOW_TEAM_IMAGE", true);
		metaList.add(new FragmentMeta(WidgetNewsSettingsFeedFragment.class, getString(R.string.tab_teams).toUpperCase(Locale.getDefault()), "teams", extras));
		
		// set pager
		this.setFragmentMetas(metaList, 0);
	}

	// Most common methods are left empty
	@Override
	public void onPagerReceiveDataSuccessed(Object data) {}

	@Override
	public void onPagerReceiveDataFailed() {}

	@Override
	public AbstractLoaderTask initNewLoader() {
		return WidgetNewsSettingsLoaderTask.newInstance();
	}

	@Override
	public String getLoaderTaskTag() {
		return TAG_FETCH_TASK;
	}
}
