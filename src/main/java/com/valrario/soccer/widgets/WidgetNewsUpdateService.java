/*
 * Fetches the news feed for one widget on the IntentService worker thread. The widget id from the
 * intent selects the stored settings, whose feed type and feed type id build the request URL. The
 * request goes onto the shared Volley queue, and its response and error listeners, bound to this
 * service and the widget id, handle the result. Subclasses supply updateRemoteView to redraw their
 * own layout.
 */
package com.valrario.soccer.widgets;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.android.volley.toolbox.StringRequest;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.db.WidgetDBHelperV2;
import com.valrario.soccer.helper.VolleyManager;
import com.valrario.soccer.widgets.data.WidgetNewsSettings;

import unnamed.WidgetNewsErrorListener;
import unnamed.WidgetNewsResponseListener;

public abstract class WidgetNewsUpdateService extends IntentService {

    public WidgetNewsUpdateService() {
        super("WidgetNewsUpdateService");
    }

    public abstract void updateRemoteView(int widgetId, WidgetDBHelperV2 dbHelper);

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        if (widgetId == -1) {
            stopSelf();
        }

        WidgetNewsSettings settings = PrefsManager.getWidgetNewsSettings(this, widgetId);
        String url = RequestUrls.getNewsListDefault(settings.getFeedType(), settings.getFeedTypeId());
        StringRequest request = new StringRequest(url, new WidgetNewsResponseListener(this, widgetId),
                new WidgetNewsErrorListener(this, widgetId));
        // Caching is off, so each update fetches from the network instead of reusing a cached
        // Volley response.
        request.setShouldCache(false);
        VolleyManager.getRequestQueue(this).add(request);
    }
}
