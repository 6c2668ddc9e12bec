/*
 * Exercises the news screens against ApiServer's data. It covers the global feed with its action
 * bar feed list and paging, and the reader pager opened from a grid tap. It also covers a
 * competition's own news screen and a reader opened as a push opens it, for an article the server
 * lacks. text reads a TextView's text by id, and page returns the root view of a reader fragment
 * at a pager index. Each test completes the first load before starting a screen.
 */
package com.valrario.soccer.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valrario.soccer.AppTestCase;
import com.valrario.soccer.CompetitionNewsActivity;
import com.valrario.soccer.GlobalNewsActivity;
import com.valrario.soccer.NewsDetailedActivity;
import com.valrario.soccer.R;
import com.valrario.soccer.fragments.NewsDetailedFragment;
import com.valrario.soccer.item.ItemNews;
import com.valrario.soccer.item.ItemNewsEntry;

import org.junit.Test;

import java.util.ArrayList;

import apistandin.ApiServer;

/**
 * News from the drawer: the feed list and the newest articles, older pages on scrolling, the
 * reader with swiping; a competition's news; an article the server lacks.
 */
public class NewsTest extends AppTestCase {

	private static String text(View root, int id) {
		// Throws if the id is missing or the view is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static View page(NewsDetailedActivity activity, int index) {
		return activity.getFragmentAtIndex(index, NewsDetailedFragment.class).getView();
	}

	@Test
	public void globalNewsPagesOlderArticlesAndOpensTheReader() {
		completeFirstLoad();
		GlobalNewsActivity news = start(GlobalNewsActivity.class).get();

		// The feeds: all news first, then the competitions with news.
		assertEquals(4, news.getSupportActionBar().getNavigationItemCount());
		GridView grid = (GridView) news.findViewById(R.id.gv_news);
		assertEquals("Siam Port 1-1 Chao Phraya (HT)", text(grid.getChildAt(0), R.id.text_desc));
		// The end of the first five came into view, so the older five followed.
		assertEquals(10, grid.getAdapter().getCount());
		assertTrue(server.requests().toString().contains("get_news_list/competition/-1?before="));

		// Tapping position 2 opens the reader on the same index, which is why page 2 is read
		// below.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent intent = shadowOf(news).getNextStartedActivity();
		assertEquals(NewsDetailedActivity.class.getName(), intent.getComponent().getClassName());
		NewsDetailedActivity reader = start(NewsDetailedActivity.class, intent).get();

		View article = page(reader, 2);
		assertEquals("Ashford United sweep past Carlton Rovers", text(article, R.id.headline));
		assertTrue(text(article, R.id.body).startsWith("Jack Morgan opened the scoring"));

		// Setting the page stands in for a swipe; settle lets the new page load its article.
		reader.setPageIndex(3);
		settle();
		assertEquals(3, reader.getCurrentPageIndex());
		article = page(reader, 3);
		assertTrue(text(article, R.id.headline).startsWith("Late leveller earns Dunmore a point"));
		assertFalse(text(article, R.id.body).isEmpty());
	}

	@Test
	public void choosingAFeedShowsItsNewsAndTheFirstEntryAllAgain() {
		completeFirstLoad();
		GlobalNewsActivity news = start(GlobalNewsActivity.class).get();

		// Entry 1 is the first competition; its request names competition 8.
		news.getSupportActionBar().setSelectedNavigationItem(1);
		settle();
		GridView grid = (GridView) news.findViewById(R.id.gv_news);
		assertTrue(server.requests().toString().contains("get_news_list/competition/8"));
		assertEquals("Carlton v Bramley preview", text(grid.getChildAt(0), R.id.text_desc));
		// A match from another competition is missing, so the list was replaced rather than
		// appended to.
		assertFalse(texts(grid).contains("Lanna 0-1 Isan"));

		// Choosing entry 0 again brings back the all-news list with its newest article first.
		news.getSupportActionBar().setSelectedNavigationItem(0);
		settle();
		grid = (GridView) news.findViewById(R.id.gv_news);
		assertEquals("Siam Port 1-1 Chao Phraya (HT)", text(grid.getChildAt(0), R.id.text_desc));
	}

	@Test
	public void competitionNewsListsThatCompetitionsArticles() {
		completeFirstLoad();
		Intent intent = new Intent(app, CompetitionNewsActivity.class);
		// Competition 600, named so the screen has a title.
		intent.putExtra("EXTRA_COMPETITION_ID", 600);
		intent.putExtra("EXTRA_COMPETITION_NAME", "Thai League 1");
		Activity news = start(CompetitionNewsActivity.class, intent).get();

		GridView grid = (GridView) news.findViewById(R.id.gv_news);
		// This competition has three articles, one page, so nothing more is requested.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("Siam Port 1-1 Chao Phraya (HT)", text(grid.getChildAt(0), R.id.text_desc));
	}

	@Test
	public void anArticleTheServerLacksKeepsItsHeadlineWithoutBody() {
		completeFirstLoad();
		// As a news push opens it: the one article, with the headline the push carried.
		ArrayList<ItemNewsEntry> list = new ArrayList<ItemNewsEntry>();
		// Only the id and the two texts are given, as a push would carry them.
		list.add(new ItemNewsEntry("n9999", "Gone", "Gone", null, null, -1));
		Intent intent = new Intent(app, NewsDetailedActivity.class);
		intent.putExtra(NewsDetailedActivity.EXTRA_CURRENT_NEWS_ID, "n9999");
		// The one-entry list and index 0 tell the reader which article to open.
		intent.putExtra(NewsDetailedActivity.EXTRA_NEWS_PARAMS, new ItemNews.ItemNewsListParams(list, 0));
		intent.putExtra(NewsDetailedActivity.EXTRA_OPEN_FROM_PUSH, true);
		NewsDetailedActivity reader = start(NewsDetailedActivity.class, intent).get();

		boolean asked = false;
		for (ApiServer.Request request : server.requests()) {
			// |= keeps the flag true once any request ends with the article's path, whatever the
			// request order.
			asked |= request.url.endsWith("/get_news/n9999");
		}
		assertTrue(asked);
		View article = page(reader, 0);
		assertEquals("Gone", text(article, R.id.headline));
		// The headline from the push entry stays while the body is empty, since the server has no
		// article to give.
		assertEquals("", text(article, R.id.body));
	}
}
