/*
 * Drives the video screens the way a user reaches them. Each test calls completeFirstLoad, starts
 * an activity, and reads list or grid rows by view id. Taps go through tap, which checks the
 * Intent the tap started and then starts that activity from the same Intent, so the next screen
 * gets exactly the extras the list wrote. The titles, counts and media URLs asserted are the fixed
 * values the tests expect from their data.
 */
package com.valrario.soccer.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.valrario.soccer.AppTestCase;
import com.valrario.soccer.CompetitionVideoActivity;
import com.valrario.soccer.GlobalVideoActivity;
import com.valrario.soccer.R;
import com.valrario.soccer.VideoPlayerActivity;
import com.valrario.soccer.WorldCupVideoCategoryActivity;
import com.valrario.soccer.WorldCupVideoListActivity;

import org.junit.Test;

/**
 * Video from the drawer: the list with its older page and the player; a competition's videos; the
 * World Cup categories, a category's videos and their player.
 */
public class VideoTest extends AppTestCase {

	/**
	 * Reads the text of a view under root. The cast fails if the id is not a TextView.
	 * findViewById gives null when the id is absent, so a missing view fails with a
	 * NullPointerException rather than an assertion.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps the row as the user does and opens the screen the tap started. */
	private Activity tap(Activity activity, AbsListView list, int position, Class<? extends Activity> expected) {
		// getChildAt counts visible children, not adapter positions, so this taps the intended row
		// only while the list is scrolled to the top. position is passed both as the adapter
		// position and as the row id.
		list.performItemClick(list.getChildAt(position), position, position);
		// getNextStartedActivity removes the Intent it returns from the shadow. If the tap started
		// nothing, intent is null and the next line throws instead of asserting.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Starting the expected class with the captured Intent gives the next screen the
		// navigation data the list really put in, not data built by the test.
		return start(expected, intent).get();
	}

	@Test
	public void globalVideoPagesOlderVideosAndPlaysTheTappedOne() {
		completeFirstLoad();
		Activity videos = start(GlobalVideoActivity.class).get();

		// All leagues, then the competitions with videos.
		assertEquals(3, ((GlobalVideoActivity) videos).getSupportActionBar().getNavigationItemCount());
		AbsListView grid = (AbsListView) videos.findViewById(R.id.gv_video);
		assertEquals("Highlights: Ashford United 3-0 Carlton Rovers", text(grid.getChildAt(0), R.id.video_item_title));
		assertEquals(8, grid.getAdapter().getCount());

		Activity player = tap(videos, grid, 0, VideoPlayerActivity.class);
		assertEquals("Highlights: Ashford United 3-0 Carlton Rovers", text(player.findViewById(R.id.video_description_container), R.id.video_title));
		assertEquals("All the goals from Ashford Park.", text(player.findViewById(R.id.video_description_container), R.id.video_description));
		VideoView video = (VideoView) player.findViewById(R.id.video_view);
		// Regular videos play from a _1065_540.mp4 URL; the World Cup player in the last test uses
		// the _1724_540.mp4 suffix instead.
		assertEquals("http://video.example/v2001_1065_540.mp4", shadowOf(video).getVideoURIString());
	}

	@Test
	public void choosingAFeedShowsItsVideosAndTheFirstEntryAllAgain() {
		completeFirstLoad();
		GlobalVideoActivity videos = start(GlobalVideoActivity.class).get();

		// Navigation item 2 gives the same 2 videos, first title included, as
		// CompetitionVideoActivity does for competition 600 in the next test.
		videos.getSupportActionBar().setSelectedNavigationItem(2);
		settle();
		AbsListView grid = (AbsListView) videos.findViewById(R.id.gv_video);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Highlights: Lanna United 0-1 Isan Rangers", text(grid.getChildAt(0), R.id.video_item_title));
		videos.getSupportActionBar().setSelectedNavigationItem(0);
		settle();
		// The grid is looked up again after switching back, so the count of 8 is read from the
		// view now on screen.
		grid = (AbsListView) videos.findViewById(R.id.gv_video);
		assertEquals(8, grid.getAdapter().getCount());
	}

	@Test
	public void competitionVideoListsThatCompetitionsVideos() {
		completeFirstLoad();
		Intent intent = new Intent(app, CompetitionVideoActivity.class);
		// The competition id goes in as an int extra under the literal key EXTRA_COMPETITION_ID.
		intent.putExtra("EXTRA_COMPETITION_ID", 600);
		Activity videos = start(CompetitionVideoActivity.class, intent).get();

		AbsListView grid = (AbsListView) videos.findViewById(R.id.gv_video);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Highlights: Lanna United 0-1 Isan Rangers", text(grid.getChildAt(0), R.id.video_item_title));
	}

	@Test
	public void worldCupCategoriesListTheirVideosAndPlayThem() {
		completeFirstLoad();
		Activity categories = start(WorldCupVideoCategoryActivity.class).get();

		ListView list = (ListView) categories.findViewById(R.id.listView);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Teams", text(list.getChildAt(0), R.id.wc_schedule_category_item_name));

		// Tapping the first category, Teams, carries its name to the video list, which shows it as
		// the action bar title.
		Activity videos = tap(categories, list, 0, WorldCupVideoListActivity.class);
		assertEquals("Teams", ((WorldCupVideoListActivity) videos).getSupportActionBar().getTitle());
		AbsListView grid = (AbsListView) videos.findViewById(R.id.gridView);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Brazil: team profile", text(grid.getChildAt(0), R.id.item_title_txt));

		// Row 1 rather than 0: the player must show Japan, the second video, which proves the
		// tapped position reaches it and not just the first row.
		Activity player = tap(videos, grid, 1, VideoPlayerActivity.class);
		assertEquals("Japan: team profile", text(player.findViewById(R.id.video_description_container), R.id.video_title));
		assertEquals("http://wc-video.example/wc3002_1724_540.mp4",
				shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
	}
}
