/*
 * Shows a TV schedule as a pager of day pages inside the drawer layout. It supplies a
 * TVScheduleLoaderTask and its tag to the AbstractLoaderPagerActivity base; when loading succeeds,
 * it builds ten TVScheduleFragment pages, one per local day starting yesterday, each carrying its
 * midnight timestamp. A schedule tapped in a page reports back through onTVScheduleClicked, which
 * opens a channel dialog.
 */
package com.valrario.soccer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.valrario.soccer.base.AbstractLoaderPagerActivity;
import com.valrario.soccer.base.FragmentMeta;
import com.valrario.soccer.fragments.TVScheduleFragment;
import com.valrario.soccer.fragments.TVScheduleFragment.OnTVScheduleActionListener;
import com.valrario.soccer.fragments.dialog.TVScheduleDialogFragmnet;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.item.ItemTVSchedule;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.TVScheduleLoaderTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class TVScheduleActivity extends AbstractLoaderPagerActivity
		implements TVScheduleFragment.OnTVScheduleActionListener {

	public static final String TAG_LOADER_TASK = "TVScheduleLoaderTask";
	/**
	 * Formats each page's tag from that day's midnight, so tags follow the ISO date format from
	 * DateTimeHelper.
	 */
	private static SimpleDateFormat isoDateFormat = DateTimeHelper.getISO8601DateFormat();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_schedule_activity);
	}

	@Override
	public boolean isRootLevelActivity() {
		return true;
	}

	@Override
	public boolean isDrawerEnabled() {
		return true;
	}

	@Override
	public boolean initDrawerActionBar() {
		return true;
	}

	@Override
	public boolean restoreDrawerActionBar() {
		showActivityTitle();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu mnu) {
		// The drawer_op menu is inflated only when the base class did not create its own menu.
		if (!super.onCreateOptionsMenu(mnu)) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.drawer_op, mnu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Refresh, settings and feedback are handled here; any other item goes to the base class,
		// whose answer is returned.
		boolean isConsumed = true;
		switch (item.getItemId()) {
			case R.id.drawer_op_refresh:
				refresh();
				break;

			case R.id.drawer_op_settings:
				Intent intent = new Intent(this, SettingsActivity.class);
				startActivity(intent);
				break;

			case R.id.drawer_op_feedback:
				FeedbackActivity.FeedbackHelper.sendFeedback(this, findViewById(android.R.id.content));
				break;

			default:
				isConsumed = super.onOptionsItemSelected(item);
				break;
		};
		return isConsumed;
	}

	@Override
	public String getLoaderTaskTag() {
		return TAG_LOADER_TASK;
	}

	@Override
	public AbstractLoaderTask initNewLoader() {
		return new TVScheduleLoaderTask();
	}

	@Override
	public void onPagerReceiveDataSuccessed(Object data) {
		// Pages start at yesterday's midnight and cover ten days
		Calendar calendar = (Calendar) Calendar.getInstance().clone();
		calendar.setTimeZone(TimeZone.getDefault());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Moving back one day from today's midnight makes the first page yesterday.
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		long startTimestamp = calendar.getTimeInMillis();

		Bundle pageBundle = new Bundle();

		ArrayList<FragmentMeta> fragmentMetas = new ArrayList<FragmentMeta>();

		calendar.setTimeInMillis(startTimestamp);
		for (int i = 0; i < 10; i++) {
			String title = DateTimeHelper.getDateFormatWithDay(this,
					1, true, " \u2014 ").format(
					calendar.getTime());

			String tag = isoDateFormat.format(calendar.getTime());

			// Each page gets its own copy of the shared bundle, with EXTRA_PAGE_TIMESTAMP set to
			// that day's midnight.
			Bundle args = (Bundle) pageBundle.clone();
			args.putLong("EXTRA_PAGE_TIMESTAMP", calendar.getTimeInMillis());

			fragmentMetas.add(new FragmentMeta(TVScheduleFragment.class, title, tag, args));

			// Adding to DAY_OF_YEAR rolls over month and year ends, so the ten pages stay
			// consecutive across a year change.
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}

		// Index 1 is today's page: from a Wednesday, the pages run from Tuesday at 0 and Wednesday
		// at 1 through the next week's Thursday at 9.
		setFragmentMetas(fragmentMetas, 1);
	}

	@Override
	public void onPagerReceiveDataFailed() {}

	@Override
	public void onCreateStaticPager() {}

	@Override
	public void onTVScheduleClicked(ArrayList<ItemTVSchedule.ItemTVScheduleChannel> channels) {
		TVScheduleDialogFragmnet.newInstance(channels).show(getSupportFragmentManager(),
				"TAG_TV_SCHEDULE_DIALOG");
	}

	@Override
	public String getPageId() {
		return "tvScheduleActivity";
	}

	@Override
	public String getActivityName() {
		return getString(R.string.title_tv_schedule);
	}
}
