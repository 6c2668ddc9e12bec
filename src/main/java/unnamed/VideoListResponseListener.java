/*
 * Response callback of the older-page request: it parses the body, appends the page to the
 * adapter's video data, clears the pending request and redraws.
 */
package unnamed;

import com.android.volley.Response;
import com.valrario.soccer.adapter.VideoAdapter;
import com.valrario.soccer.item.ItemVideo;
import com.valrario.soccer.loader.parsing.VideoParsingHelper;

/**
 * An older page of videos arrived: it goes behind the shown videos and takes over the paging
 * timestamp; the loading row goes away.
 */
public class VideoListResponseListener implements Response.Listener<String> {

	private final VideoAdapter adapter;

	public VideoListResponseListener(VideoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResponse(String response) {
		ItemVideo olderPage = VideoParsingHelper.parse(response);
		// When the adapter has no video data, the parsed page is dropped, but the request is still
		// cleared below.
		if (adapter.getVideo() != null) {
			adapter.getVideo().appendData(olderPage);
		}
		// Clearing the request lets the next scroll to the end start a new one.
		adapter.setRequest(null);
		adapter.notifyDataSetChanged();
	}
}
