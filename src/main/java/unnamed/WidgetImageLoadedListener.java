/*
 * Image loading listener for one widget and one news item, built with the RemoteViews and
 * AppWidgetManager that push the result. Only onLoadingComplete is overridden, so a failed or
 * cancelled load leaves the widget's image as it was.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.R;

/**
 * The picture of a widget's news item loaded: it is shown if that item is still the widget's
 * current one.
 */
public class WidgetImageLoadedListener extends SimpleImageLoadingListener {

	private final Context context;
	private final int widgetId;
	private final String newsId;
	private final RemoteViews remoteViews;
	private final AppWidgetManager appWidgetManager;

	public WidgetImageLoadedListener(Context context, int widgetId, String newsId, RemoteViews remoteViews,
			AppWidgetManager appWidgetManager) {
		this.context = context;
		this.widgetId = widgetId;
		this.newsId = newsId;
		this.remoteViews = remoteViews;
		this.appWidgetManager = appWidgetManager;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The item id is compared with the widget's current id in the preferences when loading
		// ends, because the widget may have moved to another item meanwhile. A null image is
		// ignored, and a stored id of null never matches.
		if (loadedImage != null && newsId.equals(PrefsManager.getWidgetNewsCurrentId(context, widgetId))) {
			remoteViews.setImageViewBitmap(R.id.ivWidgetImage, loadedImage);
			// updateAppWidget sends the whole RemoteViews, so the views passed in must already
			// hold the rest of the item's content.
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
	}
}
