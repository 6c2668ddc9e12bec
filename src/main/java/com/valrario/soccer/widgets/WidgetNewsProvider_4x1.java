/*
 * Drives a 4x1 home-screen news widget that shows one news item at a time. Taps in the widget come
 * back to this provider as broadcasts, and onReceive maps each action to a refresh, the settings
 * screen, the detail screen, or a step to the previous or next item from the widget's database.
 * updateRemoteViews redraws the layout for one item and stores that item's id in preferences,
 * which UpdateService reads back to redraw the same item. Deleting a widget cancels its alarm in
 * the base class, then removes its database and preferences.
 */
package com.valrario.soccer.widgets;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.soccer.NewsDetailedActivity;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.R;
import com.valrario.soccer.data.db.WidgetDBHelperV2;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.helper.ToastManager;
import com.valrario.soccer.widgets.data.WidgetNewsItemData;
import com.valrario.soccer.widgets.data.WidgetNewsSettings;

import unnamed.WidgetImageLoadedListener;

public class WidgetNewsProvider_4x1 extends AbstractWidgetNewsProvider {

    /**
     * Explicit intent for the nested UpdateService; the base class adds the widget id and uses the
     * intent both to start updates and to schedule alarms.
     */
    @Override
    protected Intent getUpdateService(Context context) {
        return new Intent(context, WidgetNewsProvider_4x1.UpdateService.class);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // The base class cancels each widget's alarm first; the loop then removes each widget's
        // database and preferences.
        super.onDeleted(context, appWidgetIds);
        for (int i = 0; i < appWidgetIds.length; i++) {
            int widgetId = appWidgetIds[i];
            WidgetDBHelperV2 dbHelper = WidgetDBHelperV2.getHelper(context, widgetId);
            dbHelper.delete(context);
            dbHelper.close();
            PrefsManager.clearWidgetNewsPref(context, widgetId);
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

        // -1 is the default when the broadcast carries no widget id, and such broadcasts get no
        // further handling here.
        if (widgetId != -1) {
            WidgetDBHelperV2 dbHelper = WidgetDBHelperV2.getHelper(context, widgetId);
            // These action strings must match the ones passed to getPendingIntent in
            // updateRemoteViews, or the taps are ignored.
            if (action.equals("com.valrario.soccer.widgets.WidgetNewsProvider_4x1.REFRESH_ACTION")) {
                startUpdateService(context, widgetId);
                ToastManager.makeCenterText(context, R.string.widget_refreshing, Toast.LENGTH_SHORT);
            } else if (action.equals("com.valrario.soccer.widgets.WidgetNewsProvider_4x1.SETTINGS_ACTION")) {
                Intent intentSettings = getSettingsIntent(context, widgetId);
                context.startActivity(intentSettings);
            }

            String currentNewsId = intent.getStringExtra("EXTRA_NEWS_ID");
            // Refresh and settings are handled above without a news id; item click, previous and
            // next need the id of the item that was shown when the buttons were last set up.
            if (!TextUtils.isEmpty(currentNewsId)) {
                if (action.equals("com.valrario.soccer.widgets.WidgetNewsProvider_4x1.ITEM_CLICK_ACTION")) {
                    Intent intentItem = new Intent(context, NewsDetailedActivity.class);
                    intentItem.putExtra("EXTRA_CURRENT_NEWS_ID", currentNewsId);
                    // The detail screen receives whatever the widget database returns for the
                    // current id, along with the feed name as its title.
                    intentItem.putExtra("EXTRA_ALL_NEWS_IDS", dbHelper.getNewsParams(currentNewsId));
                    WidgetNewsSettings settings = PrefsManager.getWidgetNewsSettings(context, widgetId);
                    String newsSectionName = settings.getFeedName();
                    intentItem.putExtra("EXTRA_TITLE", newsSectionName);
                    intentItem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentItem.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    // Android 3.0
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        intentItem.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    context.startActivity(intentItem);
                } else if (action.equals("com.valrario.soccer.widgets.WidgetNewsProvider_4x1.NEXT_ACTION")
                        || action.equals("com.valrario.soccer.widgets.WidgetNewsProvider_4x1.PREVIOUS_ACTION")) {
                    WidgetNewsItemData itemData;
                    if (action.equals("com.valrario.soccer.widgets.WidgetNewsProvider_4x1.PREVIOUS_ACTION")) {
                        itemData = dbHelper.getPreviousNews(context, currentNewsId);
                    } else {
                        itemData = dbHelper.getNextNews(context, currentNewsId);
                    }
                    // A null lookup leaves the widget showing its current item.
                    if (itemData != null) {
                        updateRemoteViews(context, widgetId, itemData);
                    }
                }
                dbHelper.close();
            }
        }
    }

    /**
     * Does nothing for null data. It builds a new RemoteViews and replaces the widget's whole
     * layout through updateAppWidget, so every text and every click handler has to be set again on
     * each call.
     */
    public static void updateRemoteViews(Context context, int widgetId, WidgetNewsItemData itemData) {
        if (itemData != null) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            String packageName = context.getPackageName();
            RemoteViews remoteViews = new RemoteViews(packageName, R.layout.widget_news_4x1);

            // Stored so that UpdateService can later redraw this same item.
            PrefsManager.saveWidgetNewsCurrentId(context, widgetId, itemData.getId());

            WidgetNewsSettings settings = PrefsManager.getWidgetNewsSettings(context, widgetId);
            String newsSectionName = settings.getFeedName();
            String timestamp = DateTimeHelper.getNewsTimeDiffString(context, itemData.getPublishTimestamp());

            // Hides the progress indicator once an item is ready to show.
            remoteViews.setViewVisibility(R.id.pbWidgetStatus, View.GONE);

            remoteViews.setTextViewText(R.id.tvWidgetTitle, newsSectionName);
            remoteViews.setTextViewText(R.id.tvWidgetText, itemData.getHeadline());
            remoteViews.setTextViewText(R.id.tvWidgetTimestamp, timestamp);

            // getIndex is zero-based: index 0 of 5 items shows 1/5.
            remoteViews.setTextViewText(R.id.tvWidgetItemNumber, (itemData.getIndex() + 1) + "/" + itemData.getCount());

            // The placeholder shows until the asynchronous load finishes; the listener gets this
            // RemoteViews, the manager, the widget id and the item id so it can push the image
            // later.
            remoteViews.setImageViewResource(R.id.ivWidgetImage, R.color.widget_image_placeholder);
            String imageUrl = itemData.getImageUrl();
            DisplayImageOptions displayImageOptions = ImageLoaderHelper.getDisplayImageOptionsBuilder().build();
            ImageLoaderHelper.getInstance(context).loadImage(imageUrl, displayImageOptions,
                    new WidgetImageLoadedListener(context, widgetId, itemData.getId(), remoteViews, appWidgetManager));

            Bundle data = new Bundle();
            data.putString("EXTRA_NEWS_ID", itemData.getId());
            // A widget's PendingIntents all use the widget id as request code but differ by
            // action, so they stay distinct; FLAG_UPDATE_CURRENT replaces their extras, so each
            // redraw points the buttons at the newly shown item's id.
            PendingIntent pendingItem = getPendingIntent(context, widgetId,
                    "com.valrario.soccer.widgets.WidgetNewsProvider_4x1.ITEM_CLICK_ACTION", data,
                    WidgetNewsProvider_4x1.class);
            // Tapping the content area opens the detail screen for this item.
            remoteViews.setOnClickPendingIntent(R.id.flWidgetLoading, pendingItem);

            PendingIntent pendingPrevious = getPendingIntent(context, widgetId,
                    "com.valrario.soccer.widgets.WidgetNewsProvider_4x1.PREVIOUS_ACTION", data,
                    WidgetNewsProvider_4x1.class);
            remoteViews.setOnClickPendingIntent(R.id.ivWidgetPrevious, pendingPrevious);
            PendingIntent pendingNext = getPendingIntent(context, widgetId,
                    "com.valrario.soccer.widgets.WidgetNewsProvider_4x1.NEXT_ACTION", data,
                    WidgetNewsProvider_4x1.class);
            remoteViews.setOnClickPendingIntent(R.id.ivWidgetNext, pendingNext);

            // Settings carries no extras, so the news id branch in onReceive is skipped for it.
            PendingIntent pendingSettings = getPendingIntent(context, widgetId,
                    "com.valrario.soccer.widgets.WidgetNewsProvider_4x1.SETTINGS_ACTION", null,
                    WidgetNewsProvider_4x1.class);
            remoteViews.setOnClickPendingIntent(R.id.ivWidgetSettings, pendingSettings);
            PendingIntent pendingReload = getPendingIntent(context, widgetId,
                    "com.valrario.soccer.widgets.WidgetNewsProvider_4x1.REFRESH_ACTION", data,
                    WidgetNewsProvider_4x1.class);
            remoteViews.setOnClickPendingIntent(R.id.ivWidgetRefresh, pendingReload);

            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    public static class UpdateService extends WidgetNewsUpdateService {
        @Override
        public void updateRemoteView(int widgetId, WidgetDBHelperV2 dbHelper) {
            // Reads the id stored by the last updateRemoteViews call for this widget.
            String currentId = PrefsManager.getWidgetNewsCurrentId(this, widgetId);
            // If the lookup yields null, updateRemoteViews leaves the widget unchanged.
            WidgetNewsItemData itemData = dbHelper.getNewsById(this, currentId);
            WidgetNewsProvider_4x1.updateRemoteViews(this, widgetId, itemData);
        }
    }
}
