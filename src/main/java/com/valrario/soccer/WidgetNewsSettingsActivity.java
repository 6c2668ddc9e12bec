package com.valrario.soccer;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrario.soccer.base.AbstractBaseActivity;
import com.valrario.soccer.widgets.WidgetNewsProvider_4x1;
import com.valrario.soccer.widgets.data.WidgetNewsSettings;

/**
 * Settings of one news widget: its feed (picked in WidgetNewsSettingsFeedActivity) and its update
 * interval. It is the widget's configuration screen and the target of the widget's settings
 * button; both pass the widget id. Saving redraws the widget and sets its alarm anew.
 */
public class WidgetNewsSettingsActivity extends AbstractBaseActivity {

	/**
	 * The choices of R.array.widget_news_update_intervals, in the same order.
	 */
	private static final long[] UPDATE_INTERVALS = { AlarmManager.INTERVAL_HALF_HOUR, AlarmManager.INTERVAL_HOUR,
			3 * AlarmManager.INTERVAL_HOUR, 6 * AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HALF_DAY };

	private int mWidgetId;
	private WidgetNewsSettings mSettings;
	private TextView mFeedName;

	/**
	 * Settings of a widget that has none saved: all news, refreshed every half hour.
	 */
	public static WidgetNewsSettings getDefaultWidgetNewsSettings(Context context) {
		return new WidgetNewsSettings("competition", -1, context.getString(R.string.widget_news_all_news),
				AlarmManager.INTERVAL_HALF_HOUR);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		if (mWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}

		// Leaving without saving cancels the configuration, so the launcher drops a new widget.
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);
		setResult(RESULT_CANCELED, resultValue);

		setContentView(R.layout.activity_widget_news_settings);

		mSettings = PrefsManager.getWidgetNewsSettings(this, mWidgetId);

		mFeedName = (TextView) findViewById(R.id.widget_settings_feed_name);
		mFeedName.setText(mSettings.getFeedName());
		findViewById(R.id.widget_settings_feed).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WidgetNewsSettingsActivity.this, WidgetNewsSettingsFeedActivity.class);
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);
				startActivityForResult(intent, RequestCode.REQUEST_NEWS_WIDGET_SELECT_FEED);
			}
		});

		Spinner interval = (Spinner) findViewById(R.id.widget_settings_interval);
		ArrayAdapter<CharSequence> intervalAdapter = ArrayAdapter.createFromResource(this,
				R.array.widget_news_update_intervals, android.R.layout.simple_spinner_item);
		intervalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		interval.setAdapter(intervalAdapter);
		for (int i = 0; i < UPDATE_INTERVALS.length; i++) {
			if (UPDATE_INTERVALS[i] == mSettings.getUpdateInterval()) {
				interval.setSelection(i);
			}
		}
		interval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mSettings.setUpdateInterval(UPDATE_INTERVALS[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		findViewById(R.id.widget_settings_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveSettings();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RequestCode.REQUEST_NEWS_WIDGET_SELECT_FEED && resultCode == RESULT_OK && data != null) {
			mSettings.setFeedType(data.getStringExtra("EXTRA_FEED_TYPE"));
			mSettings.setFeedTypeId(data.getIntExtra("EXTRA_FEED_ID", -1));
			mSettings.setFeedName(data.getStringExtra("EXTRA_FEED_NAME"));
			mFeedName.setText(mSettings.getFeedName());
		}
	}

	private void saveSettings() {
		PrefsManager.saveWidgetNewsSettings(this, mWidgetId, mSettings);

		// The provider's update fetches the chosen feed and sets the alarm with the chosen interval.
		Intent updateIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, WidgetNewsProvider_4x1.class);
		updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { mWidgetId });
		sendBroadcast(updateIntent);

		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);
		setResult(RESULT_OK, resultValue);
		finish();
	}

	@Override
	public String getActivityName() {
		return getString(R.string.activity_name_news_app_widget_settings);
	}

	@Override
	public boolean isRootLevelActivity() {
		return false;
	}
}
