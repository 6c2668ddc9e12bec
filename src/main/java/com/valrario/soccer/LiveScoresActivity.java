/*
 * Shows live scores as a ViewPager with one page per day, built around yesterday, today and
 * tomorrow. onCreate runs the upgrade migration, restores or reads the push-notification state,
 * registers a date/time change receiver, picks the sort mode, and computes the three day page IDs
 * and today's midnight timestamp. Those IDs name the pager pages and are passed to the loader
 * task; sortedMode both picks the section indexer and goes to the loader. Menu actions, navigation
 * filters, search and loader callbacks are forwarded to each active LiveScoresFragment. A push
 * banner is shown or hidden by comparing the current preferences with a cached snapshot.
 */
package com.valrario.soccer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.valrario.soccer.FeedbackActivity.FeedbackHelper;
import com.valrario.soccer.adapter.ActionBarSimpleAdapter;
import com.valrario.soccer.adapter.LiveScoresAdapter.OnItemsInListSelectedListener;
import com.valrario.soccer.adapter.LiveScoresAdapter.OnPublishResultsListener;
import com.valrario.soccer.base.AbstractLoaderPagerActivity;
import com.valrario.soccer.base.FragmentMeta;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.custom.views.SupportDialogBuilder;
import com.valrario.soccer.custom.widget.AbstractSectionIndexer;
import com.valrario.soccer.custom.widget.AbstractSectionIndexer.BindSectionIndexerListener;
import com.valrario.soccer.custom.widget.AlphabetSectionIndexer;
import com.valrario.soccer.custom.widget.CustomShareActionProvider;
import com.valrario.soccer.custom.widget.TimeSectionIndexer;
import com.valrario.soccer.fragments.LiveScoresFragment;
import com.valrario.soccer.fragments.LiveScoresFragment.OnActionItemSelectedListener;
import com.valrario.soccer.helper.BackwardCompatibilityHelper;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.ToastManager;
import com.valrario.soccer.interfaces.OnPushSettingsActionListener;
import com.valrario.soccer.item.ItemLiveScoresGroup;
import com.valrario.soccer.item.ItemLiveScoresMatch;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.LiveScoresLoaderTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.DateTimeChangeReceiver;
import unnamed.PushBannerClickListener;
import unnamed.ShareActionListener;

/**
 * Pager activity whose pages are LiveScoresFragment instances, each keyed by an ISO date page ID.
 */
public class LiveScoresActivity extends AbstractLoaderPagerActivity implements
		OnItemsInListSelectedListener, OnPublishResultsListener,
		BindSectionIndexerListener, OnActionItemSelectedListener,
		OnPushSettingsActionListener {

	/**
	 * Order matches the navigation list indices 0 to 5 used by matchFilterForIndex.
	 */
	public enum MatchFilter {
		ALL,
		LIVE,
		FIXTURE,
		PLAYED,
		INTERRUPTED,
		FOLLOWING
	}

	/**
	 * Returned by getLoaderTaskTag as the tag for the loader task.
	 */
	public static final String TAG_LOADER_TASK = "LiveScoresLoaderTask";

	public static final String EXTRA_FROM_MATCHINFO_NOTIFICATION = "EXTRA_FROM_MATCHINFO_NOTIFICATION";

	/**
	 * Values for sortedMode, saved and read through PrefsManager.
	 */
	public static final int SORTED_BY_TIME = 0;
	public static final int SORTED_BY_ALPHABET = 1;

	/**
	 * Picks the indexer in replaceSectionIndexer and goes to the loader in initNewLoader; toggled
	 * by action_sort.
	 */
	private int sortedMode;
	/**
	 * Whether the indexer bar and its container are visible; forced off in World Cup mode.
	 */
	private boolean showIndexer;

	private View indexerView;
	private FrameLayout indexerContainer;
	private AbstractSectionIndexer sectionIndexer;

	/**
	 * pushEnabled and pushMuted cache the last seen notification preferences so updatePushBanner
	 * can tell when they change.
	 */
	private boolean pushEnabled;
	private boolean pushMuted;
	/**
	 * Set once the user closes the banner; it keeps the banner hidden until the enable or mute
	 * preference changes.
	 */
	private boolean pushActiveClose;
	/**
	 * Filled by the migration callback before setContentView, then shown in a dialog if non-null.
	 */
	private String noticeMessage;

	/**
	 * Static setter for code that holds an activity reference. The flag is saved in
	 * onSaveInstanceState and cleared by updatePushBanner when the preferences change.
	 */
	public static void setPushActiveClose(LiveScoresActivity activity,
			boolean active) {
		activity.pushActiveClose = active;
	}

	/**
	 * Static filter shared by every instance, listening for time, time zone and date changes.
	 */
	private static IntentFilter intentFilter = new IntentFilter();
	/**
	 * Formats the ISO date strings used as page IDs and compared with the loader's day IDs.
	 */
	private static SimpleDateFormat isoDateFormat;
	static {
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
		isoDateFormat = DateTimeHelper.getISO8601DateFormat();
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives as long as the activity.
	 */
	private final BroadcastReceiver timeChangeReceiver = new DateTimeChangeReceiver(
			this);

	private String yesterdayPageId;
	/**
	 * Local midnight of today, set by computeDayPageIds; onCreateStaticPager centres the page
	 * range on it.
	 */
	private long todayTimestamp;
	private String todayPageId;
	private String tomorrowPageId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The upgrade migration runs first: it may carry over the first init that the base checks.
		// Its notice is shown in a dialog once the screen has its content.
		BackwardCompatibilityHelper.run(this, new Notice() {
			@Override
			public void setNoticeMessage(String message) {
				noticeMessage = message;
			}
		});
		super.onCreate(savedInstanceState);

		// A restored bundle wins over preferences, so a banner closed before recreation stays
		// closed. The fallback defaults match the preference defaults read elsewhere.
		if (savedInstanceState != null) {
			pushEnabled = savedInstanceState.getBoolean(
					"STATE_PUSH_STATUS_ENABLED", true);
			pushMuted = savedInstanceState.getBoolean("STATE_PUSH_STATUS_MUTE",
					false);
			pushActiveClose = savedInstanceState.getBoolean(
					"STATE_PUSH_STATUS_ACTIVE_CLOSE", false);
		} else {
			pushEnabled = mDefaultPrefs.getBoolean(
					"PREF_NOTIFICATIONS_ENABLE", true);
			pushMuted = mDefaultPrefs.getBoolean(
					"PREF_NOTIFICATIONS_MUTE", false);
			pushActiveClose = false;
		}

		registerReceiver(timeChangeReceiver, intentFilter);

		// World Cup mode ignores the saved sort and index preferences and forces time order with
		// no indexer.
		if (PrefsManager.isWorldCupModeActive(this)) {
			sortedMode = SORTED_BY_TIME;
			showIndexer = false;
		} else {
			sortedMode = PrefsManager.getSortedMode(this, SORTED_BY_ALPHABET,
					SORTED_BY_TIME);
			showIndexer = PrefsManager.isShowLiveScoresIndex(this);
		}

		setContentView(R.layout.activity_live_scores);

		// The dialog is built only after setContentView, when the activity has its content.
		if (noticeMessage != null) {
			SupportDialogBuilder builder = new SupportDialogBuilder(this);
			builder.setMessage(noticeMessage);
			builder.setPositiveButton(R.string.dialog_ok, null);
			builder.supportCreate().show();
		}

		// These IDs must exist before the loader is created, because initNewLoader passes them on.
		computeDayPageIds();
	}

	@Override
	public void onCreateStaticPager() {
		updatePushBanner();
		// The indexer views must be found before replaceSectionIndexer and updateIndexerVisibility,
		// which use them.
		indexerView = findViewById(R.id.liveScoresIndex);
		indexerContainer = (FrameLayout) findViewById(R.id.liveScoresSectionIndexer);
		indexerContainer.bringToFront();

		replaceSectionIndexer();

		updateIndexerVisibility();

		// Every page gets a clone of this bundle, so each can add its own timestamp without
		// touching the others.
		Bundle extra = new Bundle();
		extra.putString("EXTRA_PAGE_ID_YESTERDAY", yesterdayPageId);
		extra.putString("EXTRA_PAGE_ID_TODAY", todayPageId);
		extra.putString("EXTRA_PAGE_ID_TOMORROW", tomorrowPageId);

		// Create the list of fragment
		ArrayList<FragmentMeta> metas = new ArrayList<FragmentMeta>();

		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getDefault());

		SimpleDateFormat sdf = DateTimeHelper.getDateFormatWithDay(this, 1,
				true, " — ");

		long rangeStart;
		long rangeEnd;
		if (PrefsManager.isWorldCupModeActive(this)) {
			// Fixed date range while the World Cup mode is active
			rangeStart = 1402603200000L;
			rangeEnd = 1405278000000L;
		} else {
			// 24*60*60*1000*8 is 691,200,000, which fits in an int. The range is eight days on
			// each side of today's midnight.
			rangeStart = todayTimestamp - (24 * 60 * 60 * 1000 * 8);
			rangeEnd = todayTimestamp + (24 * 60 * 60 * 1000 * 8);
		}

		cal.setTimeInMillis(rangeEnd);
		int finishDay = cal.get(Calendar.DAY_OF_YEAR);

		cal.setTimeInMillis(rangeStart);
		// Counts the days inclusively. For example, a start on day 92 and an end on day 108 gives
		// 108 - 92 + 1 = 17 pages.
		int dateDifference = (finishDay - cal.get(Calendar.DAY_OF_YEAR)) + 1;
		// Correct the day count when the range crosses the new year
		if (finishDay < cal.get(Calendar.DAY_OF_YEAR))
			dateDifference += cal.getActualMaximum(Calendar.DAY_OF_YEAR);
		int todayPosition = 0;
		// One page per day, starting at rangeStart. Page IDs are ISO dates. todayPosition stays 0
		// if today's ID never falls inside the range.
		for (int i = 0; i < dateDifference; i++) {
			// cal starts at rangeStart and moves forward one calendar day per page, so each title,
			// ID and timestamp refer to the same day.
			String title = sdf.format(cal.getTime());
			String pageId = isoDateFormat.format(cal.getTime());
			Bundle bundle = (Bundle) extra.clone();
			bundle.putLong("EXTRA_PAGE_TIMESTAMP", cal.getTimeInMillis());

			// Only the three pages matching the IDs from computeDayPageIds get a relative label;
			// every other page keeps the formatted date title.
			if (pageId.compareTo(yesterdayPageId) == 0
					|| pageId.compareTo(todayPageId) == 0
					|| pageId.compareTo(tomorrowPageId) == 0) {

				if (pageId.compareTo(yesterdayPageId) == 0)
					title = getString(R.string.yesterday_label).toUpperCase(
							Locale.getDefault());
				else if (pageId.compareTo(todayPageId) == 0) {
					title = getString(R.string.today_label).toUpperCase(
							Locale.getDefault());
					todayPosition = i;
				} else
					title = getString(R.string.tomorrow_label).toUpperCase(
							Locale.getDefault());
			}
			metas.add(new FragmentMeta(LiveScoresFragment.class, title, pageId,
					bundle));
			cal.add(Calendar.DAY_OF_YEAR, 1);
		}

		// Opens the pager on today's page when it is in range, otherwise on the first page.
		setFragmentMetas(metas, todayPosition);
	}

	@Override
	public void onFirstResumeFragments() {
		super.onFirstResumeFragments();
	}

	/**
	 * The second resume refreshes each page, the menu and the banner from the preferences, which
	 * picks up changes made while the activity was away.
	 */
	@Override
	public void onSecondResumeFragments() {
		super.onSecondResumeFragments();

		refreshFragmentViews();
		supportInvalidateOptionsMenu();
		updatePushBanner();
	}

	@Override
	public void onPause() {
		super.onPause();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus can be null when no view has focus; in that case there is no keyboard
		// window token to hide.
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onCreate.
		outState.putBoolean("STATE_PUSH_STATUS_ENABLED", pushEnabled);
		outState.putBoolean("STATE_PUSH_STATUS_MUTE", pushMuted);
		outState.putBoolean("STATE_PUSH_STATUS_ACTIVE_CLOSE", pushActiveClose);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(timeChangeReceiver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This request code is used when launching FilterCompetitionsActivity. Only result code 2
		// forces a full loader rebuild.
		if (requestCode == RequestCode.REQUEST_LIVESCORES_FILTER_COMPETITION) {
			if (resultCode == 2) {
				refreshForceInitNewLoader();
			}
		}
	}

	@Override
	public boolean isRootLevelActivity() {
		return true;
	}

	@Override
	public String getActivityName() {
		return getString(R.string.live_label);
	}

	@Override
	public boolean isDrawerEnabled() {
		return true;
	}

	@Override
	public boolean initDrawerActionBar() {
		// List navigation is set up only outside World Cup mode. Its callbacks come back to
		// onNavigationItemSelected, which maps positions through matchFilterForIndex.
		if (!PrefsManager.isWorldCupModeActive(this)) {
			String[] apps = getResources().getStringArray(
					R.array.navigation_live_scores);
			ActionBarSimpleAdapter mAdapter = new ActionBarSimpleAdapter(this,
					R.layout.drawer_list_item_spinner,
					R.layout.drawer_list_item_dropdown, mActionBar,
					getString(R.string.live_label), apps);
			mActionBar.setListNavigationCallbacks(mAdapter, this);
		}
		return true;
	}

	@Override
	public boolean onNavigationItemSelected(int position, long itemId) {
		// Applies the chosen filter to every active page, not just the visible one. With no active
		// fragments it does nothing but still reports the event handled.
		super.onNavigationItemSelected(position, itemId);
		MatchFilter result = matchFilterForIndex(position);

		ArrayList<Fragment> fragments = getActiveFragments();
		if (fragments == null)
			return true;

		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (fragment instanceof LiveScoresFragment) {
				((LiveScoresFragment) fragment).setMatchFilter(result);
			}
		}
		return true;
	}

	@Override
	public boolean restoreDrawerActionBar() {
		// Reapplies the same mode and options the getters below derive from World Cup mode.
		mActionBar.setNavigationMode(getDrawerNavigationMode());
		mActionBar.setDisplayOptions(getDrawerDisplayOptions());
		return true;
	}

	@Override
	public int getDrawerNavigationMode() {
		return PrefsManager.isWorldCupModeActive(this) ? ActionBar.NAVIGATION_MODE_STANDARD
				: ActionBar.NAVIGATION_MODE_LIST;
	}

	@Override
	public int getDrawerDisplayOptions() {
		return PrefsManager.isWorldCupModeActive(this) ? ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_TITLE
				: ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// When the base reports true, this menu is not inflated on top of it.
		if (super.onCreateOptionsMenu(menu))
			return true;

		getMenuInflater().inflate(R.menu.menu_live_scores, menu);
		if (!mIsSearchActivated)
			menu.findItem(R.id.action_search_button).setVisible(true);
		else
			menu.findItem(R.id.action_search_button).setVisible(false);

		MenuItem shareItem = menu.findItem(R.id.action_share);
		bindShareAction(shareItem);

		// The mute check and its enabled state come straight from preferences. Mute is disabled
		// while notifications are off.
		boolean isMuted = mDefaultPrefs.getBoolean(
				"PREF_NOTIFICATIONS_MUTE", false);
		menu.findItem(R.id.action_mute).setChecked(isMuted);

		if (!mDefaultPrefs.getBoolean(
				"PREF_NOTIFICATIONS_ENABLE", true))
			menu.findItem(R.id.action_mute).setEnabled(false);

		if (PrefsManager.isWorldCupModeActive(this)) {
			menu.findItem(R.id.action_sort).setVisible(false);
			menu.findItem(R.id.action_show_index).setVisible(false);
			menu.findItem(R.id.action_filter_competitions).setVisible(false);
			menu.findItem(R.id.action_search_button).setVisible(false);
		} else {
			// The sort item is titled with the mode it would switch to, not the current one:
			// alphabet sorting shows the "sort by time" label.
			if (sortedMode == SORTED_BY_ALPHABET)
				menu.findItem(R.id.action_sort).setTitle(
						getString(R.string.action_sort_time));
			else
				menu.findItem(R.id.action_sort).setTitle(
						getString(R.string.action_sort_alphabet));
			menu.findItem(R.id.action_show_index).setChecked(showIndexer);
		}

		return true;
	}

	private void bindShareAction(MenuItem item) {
		String subject = getString(R.string.live_scores_label);
		String text = getString(R.string.via_label);
		String referral = RequestUrls.getShareLiveScores();
		String image = RequestUrls.getValraRioLogo();

		// The action provider of action_share is cast to CustomShareActionProvider, which the menu
		// resource must declare.
		CustomShareActionProvider shareActionProvider = (CustomShareActionProvider) MenuItemCompat
				.getActionProvider(item);
		shareActionProvider.setOnShareListener(new ShareActionListener(this,
				subject, text, referral, image));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		final int id = item.getItemId();
		// Can be null when the current page is not a LiveScoresFragment, so each use checks for
		// it.
		LiveScoresFragment currentFragment = getFragmentAtIndex(
				getCurrentPageIndex(), LiveScoresFragment.class);

		if (id == R.id.action_expand_all) {
			if (currentFragment != null)
				currentFragment.expandAllList();
		} else if (id == R.id.action_collapse_all) {
			if (currentFragment != null)
				currentFragment.collapseAllList();
		} else if (id == R.id.action_search_button) {
			activateSearch();
		} else if (id == R.id.action_mute) {
			String key;

			// Toggle the mute preference
			if (mDefaultPrefs
					.getBoolean("PREF_NOTIFICATIONS_MUTE", false)) {
				ToastManager.makeCenterText(this, R.string.unmute_message,
						Toast.LENGTH_LONG);

				mDefaultPrefs
						.edit()
						.putBoolean("PREF_NOTIFICATIONS_MUTE",
								false).apply();

				key = "live_scores_unmute";
			} else {
				ToastManager.makeCenterText(this, R.string.mute_message,
						Toast.LENGTH_LONG);

				mDefaultPrefs
						.edit()
						.putBoolean("PREF_NOTIFICATIONS_MUTE",
								true).apply();

				key = "live_scores_mute";
			}

			// Invalidate the menu settings
			supportInvalidateOptionsMenu();

			// Update the push status banner
			updatePushBanner();

			((BaseApplication) getApplication()).getTracker().send(
					new EventBuilder("ui_action", "button_pressed")
							.setLabel(key).build());
		} else if (id == R.id.action_show_index) {
			// The new state is shown, applied to the views and saved, so it survives the next
			// launch.
			showIndexer = !showIndexer;
			item.setChecked(showIndexer);
			updateIndexerVisibility();
			PrefsManager.saveShowLiveScoresIndex(this, showIndexer);
		} else if (id == R.id.action_refresh) {
			refresh();
		} else if (id == R.id.action_filter_competitions) {
			Intent intent = new Intent(this, FilterCompetitionsActivity.class);
			startActivityForResult(intent, RequestCode.REQUEST_LIVESCORES_FILTER_COMPETITION);
		} else if (id == R.id.action_sort) {
			// The indexer is swapped before the loader rebuild, so refreshForceInitNewLoader
			// resets the new indexer and initNewLoader reads the new sortedMode.
			if (sortedMode == SORTED_BY_ALPHABET) {
				item.setTitle(getString(R.string.action_sort_time));
				sortedMode = SORTED_BY_TIME;
			} else {
				item.setTitle(getString(R.string.action_sort_alphabet));
				sortedMode = SORTED_BY_ALPHABET;
			}
			replaceSectionIndexer();

			refreshForceInitNewLoader();
			supportInvalidateOptionsMenu();
			PrefsManager.saveSortedMode(this, sortedMode);
		} else if (id == R.id.action_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
		} else if (id == R.id.action_send_feedback) {
			FeedbackHelper.sendFeedback(this, findViewById(android.R.id.content));
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected boolean isSearchable() {
		return true;
	}

	@Override
	protected void applySearch(String query) {
		// The query goes to every active page, so pages next to the current one are filtered too.
		super.applySearch(query);

		ArrayList<Fragment> fragments = getActiveFragments();
		if (fragments == null)
			return;

		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (fragment instanceof LiveScoresFragment) {
				((LiveScoresFragment) fragment).filterAdapter(query);
			}
		}
	}

	@Override
	protected String getQueryHint() {
		return getString(R.string.competition_label);
	}

	/**
	 * Runs only for the fragment whose page ID matches the published one: it re-sorts the
	 * competitions, then shows or hides the no-data state.
	 */
	@Override
	public void onPublishResults(String pageId, boolean isDataAvailable) {
		ArrayList<Fragment> fragments = getActiveFragments();
		if (fragments == null)
			return;

		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (fragment instanceof LiveScoresFragment) {
				LiveScoresFragment f = (LiveScoresFragment) fragment;
				if (f.getPageId().compareTo(pageId) == 0) {
					f.sortCompetitions();
					f.handleNoDataAvailable(isDataAvailable);
				}
			}
		}
	}

	/**
	 * Maps a navigation position to a filter; any index outside 0 to 5, such as 7, falls back to
	 * ALL.
	 */
	private MatchFilter matchFilterForIndex(int filterIndex) {
		MatchFilter result = MatchFilter.ALL;

		if (filterIndex == 0)
			result = MatchFilter.ALL;			// Show All
		else if (filterIndex == 1)
			result = MatchFilter.LIVE;			// Show Live
		else if (filterIndex == 2)
			result = MatchFilter.FIXTURE;		// Show Fixture
		else if (filterIndex == 3)
			result = MatchFilter.PLAYED;		// Show Played
		else if (filterIndex == 4)
			result = MatchFilter.INTERRUPTED;	// Show Interrupted
		else if (filterIndex == 5)
			result = MatchFilter.FOLLOWING;		// Show Following

		return result;
	}

	/**
	 * Both pager data callbacks are intentionally empty; results reach the pages through
	 * onPublishResults.
	 */
	@Override
	public void onPagerReceiveDataSuccessed(Object data) {
	}

	@Override
	public void onPagerReceiveDataFailed() {
	}

	/**
	 * Static entry point for code that holds an activity reference, such as after a date change.
	 */
	public static void resetDatesAndReload(LiveScoresActivity activity) {
		activity.recomputeDaysAndReload();
	}

	private void recomputeDaysAndReload() {
		// The IDs are recomputed first, so the loader built by refreshForceInitNewLoader gets the
		// new days.
		computeDayPageIds();
		refreshForceInitNewLoader();
	}

	@Override
	public void refresh() {
		// Keeps a copy of the old ID, then compares it with the current date. When the day has
		// rolled over, the day IDs and the loader are rebuilt; otherwise the base refresh runs.
		String oldPageId = new String(todayPageId);
		todayPageId = isoDateFormat.format(DateTimeHelper
				.getCurrentTimestamp());

		if (oldPageId.compareTo(todayPageId) != 0) {
			recomputeDaysAndReload();
		} else {
			super.refresh();
		}
	}

	@Override
	public AbstractLoaderTask initNewLoader() {
		// The loader is keyed by the sort mode and the three day IDs, so a change to any of them
		// needs a new loader.
		return LiveScoresLoaderTask.newInstance(sortedMode, yesterdayPageId,
				todayPageId, tomorrowPageId);
	}

	@Override
	public String getLoaderTaskTag() {
		return TAG_LOADER_TASK;
	}

	@Override
	public long getAutoRefreshInterval() {
		return 43000L;
	}

	/**
	 * Keeps the three fixed days plus the pages within the offscreen limit around position. With a
	 * limit of 1 and position 5, pages 4, 5 and 6 are kept; null fragments are skipped.
	 */
	private void trimLoaderMemoryCache(int position) {
		LiveScoresLoaderTask loaderTask = (LiveScoresLoaderTask) getBaseLoaderTask();

		// Keep cached data only for yesterday, today, tomorrow and the pages around the current one
		HashSet<String> keptPageIds = new HashSet<String>();
		keptPageIds.addAll(Arrays.asList(yesterdayPageId, todayPageId, tomorrowPageId));

		int diff = -getOffscreenPageLimit();
		for (int i = 0; i < getOffscreenPageLimit() * 2 + 1; i++) {
			LiveScoresFragment frag = getFragmentAtIndex(position + i + diff, LiveScoresFragment.class);
			if (frag != null)
				keptPageIds.add(frag.getPageId());
		}

		// Nothing is trimmed when no loader task exists yet.
		if (loaderTask != null)
			loaderTask.trimMemoryCache(keptPageIds);
	}

	@Override
	public void onCompetitionPinStateChanged() {
		// Pinning changes the order of competitions, so every active page is re-sorted.
		ArrayList<Fragment> fragments = getActiveFragments();
		if (fragments == null)
			return;

		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (fragment instanceof LiveScoresFragment) {
				((LiveScoresFragment) fragment).sortCompetitions();
			}
		}
	}

	@Override
	public void onRequestBindSectionIndexer() {
		bindIndexerForPage(getCurrentPageIndex());
	}

	@Override
	public void onLoaderPageSelected(int position) {
		// Nothing to do when the selected position is already current. Otherwise the indexer moves
		// to the new page and the action mode of the page left behind is dismissed.
		if (position == getCurrentPageIndex())
			return;

		bindIndexerForPage(position);

		LiveScoresFragment last = getFragmentAtIndex(getLastPageIndex(),
				LiveScoresFragment.class);
		if (last != null)
			last.dismissActionMode();
	}

	@Override
	public void onLoaderPageScrollStateChanged(int state) {
		// Trimming waits for the pager to settle, so it uses the final page, not one passed during
		// a swipe.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			trimLoaderMemoryCache(getCurrentPageIndex());
		}
	}

	@Override
	public void onGroupMoreActionSelected(ItemLiveScoresGroup group) {
		// Group and match actions start their action mode on the visible page only.
		LiveScoresFragment currentFragment = getFragmentAtIndex(
				getCurrentPageIndex(), LiveScoresFragment.class);
		if (currentFragment != null)
			currentFragment.startActionModeCompetition(group);
	}

	@Override
	public void onMatchMoreActionSelected(ItemLiveScoresMatch match) {
		LiveScoresFragment currentFragment = getFragmentAtIndex(
				getCurrentPageIndex(), LiveScoresFragment.class);
		if (currentFragment != null)
			currentFragment.startActionModeMatch(match);
	}

	@Override
	public void onPushSettingsSubmit() {
		// After a push settings change, every active page redraws its view information.
		ArrayList<Fragment> fragments = getActiveFragments();
		if (fragments == null)
			return;

		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (fragment instanceof LiveScoresFragment) {
				((LiveScoresFragment) fragment).updateViewInformation();
			}
		}
	}

	/**
	 * Needs indexerView and indexerContainer, which are found in onCreateStaticPager.
	 */
	private void updateIndexerVisibility() {
		// Show or hide section bar
		if (showIndexer) {
			indexerView.setVisibility(View.VISIBLE);
			indexerContainer.setVisibility(View.VISIBLE);
		} else {
			indexerView.setVisibility(View.GONE);
			indexerContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void refreshForceInitNewLoader() {
		// Open action modes on all pages are closed before the loader is rebuilt.
		ArrayList<Fragment> fragments = getActiveFragments();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment f = fragments.get(i);
			if (f instanceof LiveScoresFragment) {
				((LiveScoresFragment) f).dismissActionMode();
			}
		}

		// Reuses the current indexer by resetting its binding. If none exists yet, one is created;
		// that is a no-op until the container has been found.
		if (sectionIndexer != null)
			sectionIndexer.resetBindState();
		else
			replaceSectionIndexer();

		super.refreshForceInitNewLoader();
	}

	private void updatePushBanner() {
		boolean isEnabledNow = mDefaultPrefs.getBoolean(
				"PREF_NOTIFICATIONS_ENABLE", true);
		boolean isMutedNow = mDefaultPrefs.getBoolean(
				"PREF_NOTIFICATIONS_MUTE", false);

		// When either preference differs from the cached snapshot, the user's earlier close is
		// forgotten and the snapshot is updated.
		if (isEnabledNow != pushEnabled || isMutedNow != pushMuted) {
			pushActiveClose = false;

			pushEnabled = isEnabledNow;
			pushMuted = isMutedNow;
		}

		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.liveScoresPushPrompt);
		// The && binds tighter than ||: the banner is hidden when push is enabled and not muted,
		// or when the user closed it. For example, muted with no close shows it; muted after a
		// close hides it.
		if (isEnabledNow && !isMutedNow || pushActiveClose) {
			viewGroup.setVisibility(View.GONE);
		} else {
			viewGroup.setVisibility(View.VISIBLE);
			viewGroup.bringToFront();

			TextView textView = (TextView) findViewById(R.id.liveScoresPushPromptText);
			CustomImageButton customButton = (CustomImageButton) findViewById(R.id.liveScoresPushPromptClose);
			// Disabled notifications take priority over mute in choosing the banner text.
			textView.setText(!isEnabledNow ? getString(R.string.push_all_disabled_url)
					: getString(R.string.push_all_disabled_mute));
			customButton.setOnClickListener(new PushBannerClickListener(this,
					viewGroup));
		}
	}

	public MatchFilter getMatchFilter() {
		// -1 means no navigation position is set; it is treated as 0, giving ALL.
		int navigationIndex = getDrawerNavigationIndex();
		if (navigationIndex == -1)
			navigationIndex = 0;
		return matchFilterForIndex(navigationIndex);
	}

	public int getSortedMode() {
		return sortedMode;
	}

	/**
	 * Sets the calendar to local midnight and then steps one day at a time. Adding to DAY_OF_YEAR
	 * carries over month and year boundaries, so December 31 gives January 1 as tomorrow.
	 */
	private void computeDayPageIds() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getDefault());

		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		cal.add(Calendar.DAY_OF_YEAR, -1);
		yesterdayPageId = isoDateFormat.format(cal.getTime());

		cal.add(Calendar.DAY_OF_YEAR, 1);
		todayTimestamp = cal.getTimeInMillis();
		todayPageId = isoDateFormat.format(cal.getTime());

		cal.add(Calendar.DAY_OF_YEAR, 1);
		tomorrowPageId = isoDateFormat.format(cal.getTime());
	}

	private void refreshFragmentViews() {
		ArrayList<Fragment> fragments = getActiveFragments();
		if (fragments == null)
			return;

		// Each page refreshes its information and expands its follow group.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (fragment instanceof LiveScoresFragment) {
				((LiveScoresFragment) fragment).updateViewInformation();
				((LiveScoresFragment) fragment).expandFollowGroup();
			}
		}
	}

	private void bindIndexerForPage(int position) {
		LiveScoresFragment fragment = getFragmentAtIndex(position,
				LiveScoresFragment.class);
		// Nothing is bound when the page at position is not a LiveScoresFragment.
		if (fragment != null)
			fragment.bindSectionIndexer(sectionIndexer);
	}

	private void replaceSectionIndexer() {
		// Returns early while the container has not been found. Old views are removed first, so
		// the container only ever holds the current indexer.
		if (indexerContainer == null)
			return;

		indexerContainer.removeAllViews();

		if (sortedMode == SORTED_BY_ALPHABET)
			sectionIndexer = new AlphabetSectionIndexer(this);
		else
			sectionIndexer = new TimeSectionIndexer(this);

		indexerContainer.addView(sectionIndexer);
	}

	/**
	 * Receives the notice that BackwardCompatibilityHelper builds after an upgrade.
	 */
	public interface Notice {
		public void setNoticeMessage(String message);
	}
}
