package com.valrario.soccer;

import android.app.AlarmManager;
import android.content.Context;

import com.valrario.soccer.base.AbstractBaseActivity;
import com.valrario.soccer.widgets.data.WidgetNewsSettings;

public class WidgetNewsSettingsActivity extends AbstractBaseActivity {

	/**
	 * Settings of a widget that has none saved: all news, refreshed every half hour.
	 */
	public static WidgetNewsSettings getDefaultWidgetNewsSettings(Context context) {
		return new WidgetNewsSettings("competition", -1, context.getString(R.string.widget_news_all_news),
				AlarmManager.INTERVAL_HALF_HOUR);
	}

	@Override
	public String getActivityName() {
		return getString(R.string.app_name);
	}

	@Override
	public boolean isRootLevelActivity() {
		return false;
	}
}
