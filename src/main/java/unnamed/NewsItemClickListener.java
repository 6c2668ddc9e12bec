/*
 * Builds the article reader intent from the adapter behind the clicked list, not from captured
 * state, so it always sees the current news. The intent carries the tapped entry's id, a copy of
 * the list together with the tapped position, and the fragment's detailed title.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.NewsDetailedActivity;
import com.valrario.soccer.adapter.NewsAdapter;
import com.valrario.soccer.fragments.BaseNewsFragment;
import com.valrario.soccer.item.ItemNews;
import com.valrario.soccer.item.ItemNewsEntry;

import java.util.ArrayList;

/**
 * Tap on a news row: opens the article reader on the listed articles, starting at the tapped one,
 * titled by the fragment.
 */
public class NewsItemClickListener implements AdapterView.OnItemClickListener {

	private final BaseNewsFragment fragment;

	public NewsItemClickListener(BaseNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ItemNews news = NewsAdapter.getNews((NewsAdapter) parent.getAdapter());
		// Nothing happens when the adapter holds no news or the fragment has no activity, because
		// the intent needs an activity context.
		if (news == null || fragment.getActivity() == null) {
			return;
		}
		// The copy keeps later changes to the adapter's list out of what the reader receives.
		// position indexes this copy directly, so a row past the last entry would throw
		// IndexOutOfBoundsException.
		ArrayList<ItemNewsEntry> newsList = new ArrayList<ItemNewsEntry>(news.getNewsList());
		ItemNewsEntry entry = newsList.get(position);

		Intent intent = new Intent(fragment.getActivity(), NewsDetailedActivity.class);
		intent.putExtra(NewsDetailedActivity.EXTRA_CURRENT_NEWS_ID, entry.getId());
		intent.putExtra(NewsDetailedActivity.EXTRA_NEWS_PARAMS, new ItemNews.ItemNewsListParams(newsList, position));
		intent.putExtra(NewsDetailedActivity.EXTRA_TITLE, fragment.getDetailedTitle());
		fragment.startActivity(intent);
	}
}
