/*
 * Built per row with that row's entry, image URL and anchor. A click forwards the id, headline,
 * teaser and image, so the fragment can build the share popup without touching the adapter.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.adapter.NewsAdapter;
import com.valrario.soccer.item.ItemNewsEntry;

/**
 * Share button of a news row: hands the entry to the fragment's share listener, anchored on the
 * button's frame.
 */
public class NewsShareClickListener implements View.OnClickListener {

	private final NewsAdapter adapter;
	private final ItemNewsEntry entry;
	private final String imageUrl;
	private final View anchor;

	public NewsShareClickListener(NewsAdapter adapter, ItemNewsEntry entry, String imageUrl, View anchor) {
		this.adapter = adapter;
		this.entry = entry;
		this.imageUrl = imageUrl;
		this.anchor = anchor;
	}

	@Override
	public void onClick(View v) {
		// The anchor is the captured view rather than v, so the popup is placed on that frame and
		// not on the tapped button.
		NewsAdapter.getShareListener(adapter).onNewsShareButtonPressed(entry.getId(), entry.getHeadline(),
				entry.getTeaser(), imageUrl, anchor);
	}
}
