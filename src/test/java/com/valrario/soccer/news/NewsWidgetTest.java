/*
 * Hosts the 4x1 news widget through Robolectric's ShadowAppWidgetManager. createWidget adds it;
 * configure drives the settings screen and its feed picker and hands the picker's result back by
 * hand; the widget's views are read through getViewFor after each settle. The first test follows
 * one widget from a first feed to a second and then its removal. Along the way it checks the
 * half-hour alarm, the next button, the article tap, and that removal drops the widget's settings
 * and database. The second test checks that each widget schedules its own alarm and that removing
 * one cancels only that alarm. widgets must be set before text or configure is called.
 */
package com.valrario.soccer.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrario.soccer.AppTestCase;
import com.valrario.soccer.NewsDetailedActivity;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.R;
import com.valrario.soccer.WidgetNewsSettingsActivity;
import com.valrario.soccer.WidgetNewsSettingsFeedActivity;
import com.valrario.soccer.item.ItemNewsFeed;
import com.valrario.soccer.widgets.WidgetNewsProvider_4x1;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The news widget as a launcher hosts it: added and configured with a feed, it shows the feed's
 * newest headline, steps to the next one, opens the article, follows a new feed and clears its
 * data when removed.
 */
public class NewsWidgetTest extends AppTestCase {

	/**
	 * Set at the start of each test.
	 */
	private ShadowAppWidgetManager widgets;

	private String text(int widgetId, int id) {
		// Reads the text by view id from the view the host currently holds for this widget.
		return ((TextView) widgets.getViewFor(widgetId).findViewById(id)).getText().toString();
	}

	/** The configuration screen as the launcher or the widget's settings button opens it. */
	private void configure(int widgetId, int tab, String feedName) {
		// Uses the action and extra a launcher sends when a widget is added, so the screen
		// configures this widget id.
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
		intent.setClass(app, WidgetNewsSettingsActivity.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		Activity settings = start(WidgetNewsSettingsActivity.class, intent).get();

		settings.findViewById(R.id.widget_settings_feed).performClick();
		// The feed picker is requested for a result and then started here from that same intent.
		Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
		WidgetNewsSettingsFeedActivity feeds = start(WidgetNewsSettingsFeedActivity.class, pick).get();
		// tab chooses the picker page that holds the wanted feed.
		feeds.setPageIndex(tab);
		settle();
		ListView list = (ListView) feeds.getFragmentAtIndex(tab, Fragment.class).getView().findViewById(R.id.feed_list);
		for (int i = 0; i < list.getCount(); i++) {
			// Every item is cast to a feed entry, so the list must hold nothing else; if no row
			// has the name, the picker stays open and the isFinishing check fails.
			if (feedName.equals(((ItemNewsFeed.ItemNewsFeedEntry) list.getItemAtPosition(i)).getName())) {
				list.performItemClick(null, i, i);
			}
		}
		assertTrue(feeds.isFinishing());
		// Hands the picker's result code and intent to the settings screen as the answer to the
		// request made with pick.
		shadowOf(settings).receiveResult(pick, shadowOf(feeds).getResultCode(), shadowOf(feeds).getResultIntent());
		assertEquals(feedName, ((TextView) settings.findViewById(R.id.widget_settings_feed_name)).getText().toString());

		settings.findViewById(R.id.widget_settings_save).performClick();
		// RESULT_OK is what tells the host that the widget was configured; settle then lets the
		// widget update.
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		settle();
	}

	@Test
	public void configuredWidgetShowsTheFeedsHeadlinesAndOpensTheArticle() {
		completeFirstLoad();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		int widgetId = widgets.createWidget(WidgetNewsProvider_4x1.class, R.layout.widget_news_4x1);
		// settle lets the provider handle the new widget before it is configured.
		settle();

		configure(widgetId, 0, "Premier League");
		assertEquals("Premier League", text(widgetId, R.id.tvWidgetTitle));
		assertEquals("Carlton and Bramley meet in today's early game", text(widgetId, R.id.tvWidgetText));
		// 1/5 is the first of five headlines in this feed.
		assertEquals("1/5", text(widgetId, R.id.tvWidgetItemNumber));
		// Updates are due every half hour, the default interval.
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The next scheduled alarm repeats at AlarmManager's half-hour interval.
		assertEquals(AlarmManager.INTERVAL_HALF_HOUR, shadowOf(alarms).getNextScheduledAlarm().interval);

		widgets.getViewFor(widgetId).findViewById(R.id.ivWidgetNext).performClick();
		settle();
		assertEquals("Ashford United sweep past Carlton Rovers", text(widgetId, R.id.tvWidgetText));
		// One tap on next moves to the second headline, 2/5.
		assertEquals("2/5", text(widgetId, R.id.tvWidgetItemNumber));

		// Cleared first, so the intent read below is the one this tap started.
		shadowOf(app).clearNextStartedActivities();
		// The tap goes to the loading frame, which carries the open-article click.
		widgets.getViewFor(widgetId).findViewById(R.id.flWidgetLoading).performClick();
		settle();
		Intent article = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsDetailedActivity.class.getName(), article.getComponent().getClassName());
		// The reader receives the article's id in EXTRA_CURRENT_NEWS_ID.
		assertEquals("n1001", article.getStringExtra(NewsDetailedActivity.EXTRA_CURRENT_NEWS_ID));

		// The widget is reconfigured, so its feed is replaced rather than a new widget added.
		configure(widgetId, 1, "Brazil");
		assertEquals("Brazil win the final on penalties", text(widgetId, R.id.tvWidgetText));
		// 1/1: this feed has a single article.
		assertEquals("1/1", text(widgetId, R.id.tvWidgetItemNumber));

		// The launcher removes the widget.
		Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED);
		deleted.setClass(app, WidgetNewsProvider_4x1.class);
		deleted.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		// Sent as the host does on removal; the explicit class makes it reach the provider.
		app.sendBroadcast(deleted);
		settle();
		assertFalse(PrefsManager.isWidgetNewsSettingsHasSet(app, widgetId));
		// The database file is named after the widget id, so each widget has its own.
		assertFalse(app.getDatabasePath("valrario_soccer_widget_" + widgetId + ".db").exists());
	}

	@Test
	public void eachWidgetKeepsItsOwnRefreshUntilItIsRemoved() {
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		int first = widgets.createWidget(WidgetNewsProvider_4x1.class, R.layout.widget_news_4x1);
		widgets.createWidget(WidgetNewsProvider_4x1.class, R.layout.widget_news_4x1);
		settle();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Two widgets, two alarms, one for each.
		assertEquals(2, alarms.getScheduledAlarms().size());

		Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED);
		deleted.setClass(app, WidgetNewsProvider_4x1.class);
		deleted.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, first);
		app.sendBroadcast(deleted);
		settle();
		// Only the removed widget's alarm is gone; the other widget keeps its refresh.
		assertEquals(1, alarms.getScheduledAlarms().size());
	}
}
