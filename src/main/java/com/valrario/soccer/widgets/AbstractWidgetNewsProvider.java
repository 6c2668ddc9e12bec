package com.valrario.soccer.widgets;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.WidgetNewsSettingsActivity;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.widgets.data.WidgetNewsSettings;

/**
 * Base class for news widgets. Subclasses supply the service Intent, and this class starts that
 * service and schedules a repeating update for each widget.
 */
public abstract class AbstractWidgetNewsProvider extends AppWidgetProvider {
    public static final String UPDATE_ACTION = "com.valrario.soccer.widgets.AbstractWidgetNewsProvider.UPDATE_ACTION";

    /**
     * Callers add the widget id extra to the returned Intent, so each call should return a new
     * Intent.
     */
    protected abstract Intent getUpdateService(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // -1 marks an Intent that carries no widget id; such Intents are ignored here.
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        if (widgetId != -1) {
            String action = intent.getAction();
            if (action.equals(UPDATE_ACTION)) {
                startUpdateService(context, widgetId);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Every widget is refreshed immediately, before its repeating alarm is set.
        for (int i = 0; i < appWidgetIds.length; i++) {
            startUpdateService(context, appWidgetIds[i]);
        }

        for (int i = 0; i < appWidgetIds.length; i++) {
            int widgetId = appWidgetIds[i];
            WidgetNewsSettings settings = PrefsManager.getWidgetNewsSettings(context, widgetId);
            long intervalNews = settings.getUpdateInterval();
            // Intervals under ten minutes (600000 ms) are raised to ten minutes, so a zero or
            // negative setting cannot make the alarm fire continuously.
            if (intervalNews < 10 * DateUtils.MINUTE_IN_MILLIS) {
                intervalNews = 10 * DateUtils.MINUTE_IN_MILLIS;
            }
            AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            Intent updateIntent = getUpdateService(context);
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            PendingIntent pi = PendingIntent.getService(context, widgetId, updateIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            // RTC does not wake the device. The first run comes one interval from now, and the
            // system may shift inexact repeats to batch them.
            alarmMgr.setInexactRepeating(AlarmManager.RTC, DateTimeHelper.getCurrentTimestamp() + intervalNews, intervalNews, pi);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // onUpdate uses the widget id as the request code, so each widget's alarm is
        // cancelled here with the same request code.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < appWidgetIds.length; i++) {
            PendingIntent pi = PendingIntent.getService(context, appWidgetIds[i], getUpdateService(context), PendingIntent.FLAG_CANCEL_CURRENT);
            alarmManager.cancel(pi);
        }
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        // The Intent is rebuilt without the widget id extra. Extras are ignored when
        // PendingIntents are matched, so this one refers to any alarm scheduled with
        // request code 0; per-widget alarms are cancelled in onDeleted.
        PendingIntent pi = PendingIntent.getService(context, 0, getUpdateService(context), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pi);
        super.onDisabled(context);
    }

    protected void startUpdateService(Context context, int widgetId) {
        Intent updateService = getUpdateService(context);
        updateService.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        context.startService(updateService);
    }

    /**
     * The suppression covers FLAG_ACTIVITY_TASK_ON_HOME, which was added in API 11.
     */
    @SuppressLint("InlinedApi")
    protected Intent getSettingsIntent(Context context, int widgetId) {
        Intent intent = new Intent(context.getApplicationContext(), WidgetNewsSettingsActivity.class);
        // NEW_TASK is required to start an activity from a Context that is not an activity, such
        // as a receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return intent;
    }

    /**
     * Returns the PendingIntent for an Intent with the specified action for an app widget.
     *
     * @see #getPendingIntent(Context, int, String, android.os.Bundle, Class)
     */
    protected PendingIntent getPendingIntent(Context context, int widgetId, String action) {
        return getPendingIntent(context, widgetId, action, null);
    }

    /**
     * Returns the PendingIntent for an Intent with the specified action and extras for
     * an app widget. To receive the Intent in your app widget, override
     * {@link AppWidgetProvider#onReceive}.
     *
     * @see #getPendingIntent(Context, int, String, android.os.Bundle, Class)
     */
    protected PendingIntent getPendingIntent(Context context, int widgetId, String action, Bundle extras) {
        return getPendingIntent(context, widgetId, action, extras, this.getClass());
    }

    /**
     * Returns the PendingIntent for an Intent with the specified action and extras for
     * an app widget. To receive the Intent in your app widget, override
     * {@link AppWidgetProvider#onReceive}.
     *
     * @param context The Context in which this PendingIntent should perform
     *        the broadcast.
     * @param widgetId The current widget id.
     * @param action The intent action.
     * @param extras The Bundle of extras to add to the intent.
     * @param widgetProvider The class of your app widget provider.
     */
    protected static PendingIntent getPendingIntent(Context context, int widgetId, String action, Bundle extras,
            Class<? extends AppWidgetProvider> widgetProvider) {
        Intent intent = new Intent(context.getApplicationContext(), widgetProvider);
        intent.setAction(action);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The widget id is the request code, so each widget keeps its own PendingIntent per
        // action. For example, widgets 5 and 7 with the same action do not replace each other.
        // FLAG_UPDATE_CURRENT swaps in the new extras.
        return PendingIntent.getBroadcast(context.getApplicationContext(), widgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
