/*
 * Success side of the older-page request: the body is parsed on the listener's thread before the
 * adapter's news is touched.
 */
package unnamed;

import com.android.volley.Response;
import com.valrario.soccer.adapter.NewsAdapter;
import com.valrario.soccer.item.ItemNews;
import com.valrario.soccer.loader.parsing.NewsParsingHelper;

/**
 * An older page of news arrived: it goes behind the shown entries and takes over the paging
 * timestamp; the loading row goes away.
 */
public class NewsSuccessListener implements Response.Listener<String> {

	private final NewsAdapter adapter;

	public NewsSuccessListener(NewsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResponse(String response) {
		ItemNews olderPage = NewsParsingHelper.parse(response);
		ItemNews news = NewsAdapter.getNews(adapter);
		// If the adapter has no news yet, the parsed page is dropped, but the request is still
		// cleared.
		if (news != null) {
			news.appendData(olderPage);
		}
		// Clearing the request lets the next scroll to the end start another page.
		NewsAdapter.setRequest(adapter, null);
		adapter.notifyDataSetChanged();
	}
}
