/*
 * Error callback of one widget's news request. It opens that widget's database helper, redraws
 * from the stored news when there is any, and then closes the helper.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrario.soccer.data.db.WidgetDBHelperV2;
import com.valrario.soccer.widgets.WidgetNewsUpdateService;

/**
 * The widget's feed failed: the widget redraws the news it already stored, if any.
 */
public class WidgetNewsErrorListener implements Response.ErrorListener {

	private final WidgetNewsUpdateService service;
	private final int widgetId;

	public WidgetNewsErrorListener(WidgetNewsUpdateService service, int widgetId) {
		this.service = service;
		this.widgetId = widgetId;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		WidgetDBHelperV2 dbHelper = WidgetDBHelperV2.getHelper(service, widgetId);
		// With nothing stored, the widget is left as it is.
		if (dbHelper.getLatestNews(service) != null) {
			service.updateRemoteView(widgetId, dbHelper);
		}
		dbHelper.close();
	}
}
