/*
 * Checks that the TV schedule depends on the country stored from the SIM. storeCountryFromSim sets
 * the SIM country on the shadow telephony service, starts the app's location service, and waits
 * until DeviceLocationManager reports that code. With th, the drawer offers the schedule, which
 * opens on today's page with the matches and a dialog of a match's channels. With gb, that entry
 * is missing while FIFA ranking remains. drawerPosition and rowShowing search the drawer and the
 * visible grid rows.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valrario.soccer.base.AbstractDrawerActivity;
import com.valrario.soccer.base.AbstractDrawerActivity.ActivityID;
import com.valrario.soccer.fragments.TVScheduleFragment;
import com.valrario.soccer.helper.DeviceLocationManager;
import com.valrario.soccer.item.ItemDrawer;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class TVScheduleTest extends AppTestCase {

	/**
	 * TV schedule, with a Thai SIM: the drawer offers it, today's page lists today's televised
	 * matches, and a match shows its channels.
	 */
	@Test
	public void inThailandTodaysListingsShowWithTheirChannels() {
		completeFirstLoad();
		// The country is stored before any drawer screen is created.
		storeCountryFromSim("th");
		FifaRankingActivity drawerScreen = start(FifaRankingActivity.class).get();
		ListView drawer = AbstractDrawerActivity.getDrawerList(drawerScreen);
		int tv = drawerPosition(drawer, ActivityID.TV_SCHEDULE);
		// The click passes a null view and uses the position as the id.
		drawer.performItemClick(null, tv, tv);
		// The drawer starts the schedule for a result, so it is read from the for-result list.
		Intent intent = shadowOf(drawerScreen).getNextStartedActivityForResult().intent;

		TVScheduleActivity schedule = start(TVScheduleActivity.class, intent).get();
		// Today is page 1, so the pager keeps one page before it.
		assertEquals(1, schedule.getCurrentPageIndex());
		TVScheduleFragment today = schedule.getFragmentAtIndex(1, TVScheduleFragment.class);
		AdapterView<?> grid = (AdapterView<?>) today.getView().findViewById(R.id.stickyListBody);
		List<String> shown = texts(grid);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Carlton Rovers", "Bramley Town", "Ashford United",
				"Dunmore City", "Siam Port", "Chao Phraya FC")));
		// A match from another day or without a broadcast here is not listed.
		assertFalse(shown.contains("Isan Rangers"));

		View carlton = rowShowing(grid, "Carlton Rovers");
		// getPositionForView maps the on-screen row back to its adapter position for the click.
		grid.performItemClick(carlton, grid.getPositionForView(carlton), 0);
		settle();
		DialogFragment dialog = (DialogFragment) schedule.getSupportFragmentManager().findFragmentByTag("TAG_TV_SCHEDULE_DIALOG");
		// Each channel is followed by its commentary language.
		assertEquals(Arrays.asList("True Sport 2", "Thai", "True Sport HD", "English"),
				texts(dialog.getDialog().findViewById(R.id.tv_schedule_dialog_list)));
	}

	/** Anywhere else the drawer has no TV schedule. */
	@Test
	public void elsewhereTheDrawerHasNoTvSchedule() {
		completeFirstLoad();
		storeCountryFromSim("gb");
		ListView drawer = AbstractDrawerActivity.getDrawerList(start(FifaRankingActivity.class).get());
		// drawerPosition gives -1 when no entry has the id.
		assertEquals(-1, drawerPosition(drawer, ActivityID.TV_SCHEDULE));
		assertTrue(drawerPosition(drawer, ActivityID.FIFA_RANKING) >= 0);
	}

	/** The SIM's country, found as the app finds it at start (location service, SIM fallback). */
	private void storeCountryFromSim(final String iso) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(iso);
		// The country is stored asynchronously, so waitUntil polls it; equalsIgnoreCase allows the
		// stored code to differ in case from the lowercase iso given.
		BaseApplication.startLocationService((BaseApplication) app);
		waitUntil("the stored country", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return iso.equalsIgnoreCase(DeviceLocationManager.getCountryCode(app));
			}
		});
	}

	/**
	 * Matches by ActivityID rather than title, so the result does not depend on language; returns
	 * the first match, or -1 if none.
	 */
	private static int drawerPosition(ListView drawer, ActivityID id) {
		for (int i = 0; i < drawer.getCount(); i++) {
			Object item = drawer.getItemAtPosition(i);
			if (item instanceof ItemDrawer && ((ItemDrawer) item).getActivityId() == id) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Only rows currently laid out as children are searched, so a row scrolled out of view is not
	 * found and the helper throws.
	 */
	private static View rowShowing(AdapterView<?> grid, String text) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (texts(grid.getChildAt(i)).contains(text)) {
				return grid.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}
}
