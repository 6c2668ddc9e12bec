/*
 * Response callback of one widget's news request. It parses the body, writes the news through the
 * widget's database helper, redraws the widget when news is stored, and closes the helper.
 */
package unnamed;

import com.android.volley.Response;
import com.valrario.soccer.data.db.WidgetDBHelperV2;
import com.valrario.soccer.item.ItemNews;
import com.valrario.soccer.loader.parsing.NewsParsingHelper;
import com.valrario.soccer.widgets.WidgetNewsUpdateService;

/**
 * The widget's feed arrived: it replaces the news stored for the widget, which then redraws its
 * current item (the newest when the current one is gone).
 */
public class WidgetNewsResponseListener implements Response.Listener<String> {

	private final WidgetNewsUpdateService service;
	private final int widgetId;

	public WidgetNewsResponseListener(WidgetNewsUpdateService service, int widgetId) {
		this.service = service;
		this.widgetId = widgetId;
	}

	@Override
	public void onResponse(String response) {
		ItemNews news = NewsParsingHelper.parse(response);
		// An unparsable response returns before the database is opened, so the stored news and the
		// widget stay unchanged.
		if (news == null) {
			return;
		}
		WidgetDBHelperV2 dbHelper = WidgetDBHelperV2.getHelper(service, widgetId);
		// The news is written before the check below, so the redraw reads the fresh data.
		dbHelper.insertNewsData(service, news);
		// When nothing is stored after the insert, no redraw happens.
		if (dbHelper.getLatestNews(service) != null) {
			service.updateRemoteView(widgetId, dbHelper);
		}
		// The helper is closed only after the redraw, because updateRemoteView reads through it.
		dbHelper.close();
	}
}
