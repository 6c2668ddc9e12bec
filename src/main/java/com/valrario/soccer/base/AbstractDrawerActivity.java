/*
 * Gives screens a shared navigation drawer that turns on only when a subclass makes
 * isDrawerEnabled return true. onCreate reads the current area and competition from intent extras
 * and restores drawer visibility and the dropdown index. setContentView then calls prepareDrawer,
 * which builds the drawer views, list items and toggle the first time it runs.
 * prepareDrawerActionBar switches the action bar between a drawer title and the activity title,
 * and needs subclasses to override initDrawerActionBar and restoreDrawerActionBar so they return
 * true. Competition choices from the intent, the recent list, the dialog or an activity result all
 * go through changeCurrentCompetition, while the drawer scroll position is kept in BaseApplication
 * between pause and resume.
 */
package com.valrario.soccer.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.OnNavigationListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.CompetitionFixturesActivity;
import com.valrario.soccer.CompetitionNewsActivity;
import com.valrario.soccer.CompetitionRoundActivity;
import com.valrario.soccer.CompetitionStatisticsActivity;
import com.valrario.soccer.CompetitionTableActivity;
import com.valrario.soccer.CompetitionTeamsActivity;
import com.valrario.soccer.CompetitionVideoActivity;
import com.valrario.soccer.FeedbackActivity.FeedbackHelper;
import com.valrario.soccer.FifaRankingActivity;
import com.valrario.soccer.FollowingActivity;
import com.valrario.soccer.GlobalNewsActivity;
import com.valrario.soccer.GlobalVideoActivity;
import com.valrario.soccer.LiveScoresActivity;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestCode;
import com.valrario.soccer.SettingsActivity;
import com.valrario.soccer.ShopActivity;
import com.valrario.soccer.ShopOfferActivity;
import com.valrario.soccer.TVScheduleActivity;
import com.valrario.soccer.WorldCupVideoCategoryActivity;
import com.valrario.soccer.adapter.DrawerAdapter;
import com.valrario.soccer.adapter.DrawerAdapter.DrawerMargin;
import com.valrario.soccer.adapter.DrawerAdapter.DrawerSelectCompetition;
import com.valrario.soccer.data.db.DBManager;
import com.valrario.soccer.fragments.dialog.DrawerSelectCompetitionDialogFragment.OnCompetitionChangeListener;
import com.valrario.soccer.helper.CompetitionStateManager;
import com.valrario.soccer.helper.DeviceLocationManager;
import com.valrario.soccer.item.ItemAreaCompetition;
import com.valrario.soccer.item.ItemDrawer;

import java.util.ArrayList;
import java.util.Locale;

import org.jraf.android.backport.switchwidget.Switch;

import unnamed.DrawerActivityToggle;
import unnamed.DrawerFooterClickListener;
import unnamed.DrawerHeaderClickListener;
import unnamed.DrawerItemClickListener;
import unnamed.LocationChangeReceiver;
import unnamed.ScrollRestoreRunnable;
import unnamed.WorldCupModeChangeListener;

/**
 * Implements the action bar list-navigation callback and the competition dialog callback, so
 * subclasses that override these should call through to keep the drawer state current.
 */
public abstract class AbstractDrawerActivity extends AbstractMonetizeActivity
    implements OnNavigationListener, OnCompetitionChangeListener {

    // Id of activity that associated with item in drawer
    public enum ActivityID {
        LIVESCORES,

        NEWS,
        VIDEO,
        FOLLOWING,
        TV_SCHEDULE,
        WORLD_CUP_2014,

        COMP_STATISTICS,
        COMP_TABLE,
        COMP_NEWS,
        COMP_VIDEO,
        COMP_ROUND,
        COMP_FIXTURES,
        COMP_TEAMS,

        FIFA_RANKING,
        SHOP,
        AD_OFFER,

        UNKNOWN;
    }

    /**
     * Stays null until initDrawerLayout finds it in the content view, which is why openDrawer
     * checks it and its container first.
     */
    private DrawerLayout drawerLayout;
    private ViewGroup drawerContainer;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Loaded in onCreate; prepareDrawer treats a null value, like missing drawer views, as a sign
     * that initDrawerLayout still has to run.
     */
    private String drawerTitle;
    /**
     * True while the action bar shows the drawer title; it decides which options menu is built and
     * is kept across recreation under EXTRA_DRAWER_VISIBILITY.
     */
    private boolean drawerVisible = false;

    /**
     * Set to true by prepareDrawer when the preference reports the drawer was not actively opened;
     * other classes read and change it through the static accessors below.
     */
    private boolean drawerAutoOpened = false;
    /**
     * Holds a scroll value for the classes that use the static accessors; the scroll state saved
     * here itself goes to BaseApplication instead.
     */
    private int drawerScrollY = 0;
    /**
     * Last drawer slide offset, written and read only through the static accessors.
     */
    private float slideOffset;

    private View drawerHeader;
    private ListView drawerList;
    private DrawerAdapter drawerAdapter;
    /**
     * Created with the activity and attached again every time either build method replaces the
     * list adapter.
     */
    private AdapterView.OnItemClickListener itemClickListener = new DrawerItemClickListener(this);

    /**
     * Registered in onCreate only when the drawer is enabled, so onDestroy unregisters it only
     * when it is non-null.
     */
    private LocationChangeReceiver locationReceiver;

    /**
     * Starts true so that the first initDrawerLayout call restores the saved scroll once; later
     * calls skip that step.
     */
    private boolean pendingScrollRestore = true;

    /**
     * Static accessors let classes outside this one, such as the listeners and runnables it
     * creates, reach its private drawer state.
     */
    public static DrawerLayout getDrawerLayout(AbstractDrawerActivity a) {
        return a.drawerLayout;
    }

    public static ViewGroup getDrawerContainer(AbstractDrawerActivity a) {
        return a.drawerContainer;
    }

    public static void setDrawerAutoOpened(AbstractDrawerActivity a, boolean autoOpened) {
        a.drawerAutoOpened = autoOpened;
    }

    public static boolean isDrawerAutoOpened(AbstractDrawerActivity a) {
        return a.drawerAutoOpened;
    }

    public static void setSlideOffset(AbstractDrawerActivity a, float slideOffset) {
        a.slideOffset = slideOffset;
    }

    public static float getSlideOffset(AbstractDrawerActivity a) {
        return a.slideOffset;
    }

    public static void setDrawerScrollY(AbstractDrawerActivity a, int scroll) {
        a.drawerScrollY = scroll;
    }

    public static int getDrawerScrollY(AbstractDrawerActivity a) {
        return a.drawerScrollY;
    }

    public static View getDrawerHeader(AbstractDrawerActivity a) {
        return a.drawerHeader;
    }

    public static ListView getDrawerList(AbstractDrawerActivity a) {
        return a.drawerList;
    }

    // Current competition ID info of caller activity
    private int areaId = -1;
    private int competitionId = -1;

    public static int getAreaId(AbstractDrawerActivity a) {
        return a.areaId;
    }

    public static int getCompetitionId(AbstractDrawerActivity a) {
        return a.competitionId;
    }

    /**
     * Both names are set to "" when their extras are missing, so the later TextUtils.isEmpty
     * checks decide whether names must be looked up.
     */
    private String areaName;
    private String competitionName;

    public static String getAreaName(AbstractDrawerActivity a) {
        return a.areaName;
    }

    public static String getCompetitionName(AbstractDrawerActivity a) {
        return a.competitionName;
    }

    // ------------------------------------------------------------------------
    // Lifecycle event hook methods
    // ------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the drawer disabled, no extras are read, no action bar check is made and no
        // receiver is registered.
        if (isDrawerEnabled()) {

            // - Parse incoming extras
            final Intent intent = getIntent();
            if (intent != null) {
                areaId = intent.getIntExtra("EXTRA_DRAWER_AREA_ID", -1);
                competitionId = intent.getIntExtra("EXTRA_DRAWER_COMP_ID", -1);
                areaName = intent.getStringExtra("EXTRA_DRAWER_AREA_NAME");
                competitionName = intent.getStringExtra("EXTRA_DRAWER_COMP_NAME");
                // Null names from absent extras become "", so neither the adapter nor later
                // comparisons ever see null here.
                if (areaName == null) {
                    areaName = "";
                }
                if (competitionName == null) {
                    competitionName = "";
                }
            }
            // Missing keys fall back to false and -1, which match the defaults of a fresh start.
            if (savedInstanceState != null) {
                drawerVisible = savedInstanceState.getBoolean("EXTRA_DRAWER_VISIBILITY", false);
                navigationIndex = savedInstanceState.getInt("EXTRA_DRAWER_NAVIGATION_INDEX", -1);
            }

            // Loaded before the subclass calls setContentView, so prepareDrawer finds it set
            // during normal creation.
            drawerTitle = getString(R.string.drawer_title);

            // Setup action bar
            if (!initDrawerActionBar()) {
                // Creation fails at once if a drawer-enabled subclass forgets to set up its action
                // bar and return true.
                throw new IllegalStateException(
                    "Drawer activity must override initDrawerActionBar() and return true");
            }
            // The dropdown selection is applied again only in list mode with a restored index; for
            // example, index 2 saved before a rotation reselects the third entry.
            if (getDrawerNavigationMode() == ActionBar.NAVIGATION_MODE_LIST && navigationIndex != -1) {
                mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
                mActionBar.setSelectedNavigationItem(navigationIndex);
            }

            // - Setup receiver for catching location change
            locationReceiver = new LocationChangeReceiver(this, null);
            IntentFilter locationFilter = new IntentFilter(
                "com.valrario.soccer.LOCATION_CHANGE");
            registerReceiver(locationReceiver, locationFilter);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // The drawer is set up right after inflation, so the layout must contain
        // drawer_layout_container and drawer_container, or initDrawerLayout fails on null views.
        super.setContentView(layoutResId);
        if (isDrawerEnabled()) {
            prepareDrawer();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isDrawerEnabled()) {
            if (drawerToggle != null) {
                // Syncs the toggle indicator with the drawer's open or closed state once the
                // activity state has been restored.
                drawerToggle.syncState();
            }
        }
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // Forced so that the action bar mode is applied on the first resume even when
        // drawerVisible has not changed; prepareDrawerActionBar itself checks isDrawerEnabled.
        prepareDrawerActionBar(drawerVisible, true);
    }

    @Override
    protected void onSecondResume() {
        super.onSecondResume();
        if (isDrawerEnabled()) {
            // Applies again the scroll position stored in BaseApplication, which another drawer
            // activity may have saved in its onPause.
            restoreDrawerScroll();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("EXTRA_DRAWER_VISIBILITY", drawerVisible);
        // The index is saved only in list mode, so other modes restore it as -1.
        if (getDrawerNavigationMode() == ActionBar.NAVIGATION_MODE_LIST) {
            outState.putInt("EXTRA_DRAWER_NAVIGATION_INDEX", navigationIndex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (drawerToggle != null) {
            // Forwards the new configuration to the toggle when there is one.
            drawerToggle.onConfigurationChanged(config);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationReceiver != null) {
            // The receiver exists only when the drawer was enabled in onCreate.
            unregisterReceiver(locationReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the drawer scroll into the application object so the next drawer activity can
        // restore it; saveDrawerScroll does nothing if the list was never built.
        saveDrawerScroll();
    }

    // ------------------------------------------------------------------------
    // To override methods
    // ------------------------------------------------------------------------

    public boolean isDrawerEnabled() {
        // Off by default; every drawer step in this class is skipped unless a subclass returns
        // true.
        return false;
    }

    // Subclasses set up their action bar here and return true
    public boolean initDrawerActionBar() {
        // onCreate throws unless a drawer-enabled subclass overrides this and returns true.
        return false;
    }

    /**
     * Called when the drawer closes; prepareDrawerActionBar throws unless the subclass restores
     * its own title and navigation and returns true.
     */
    public boolean restoreDrawerActionBar() {
        return false;
    }

    /**
     * Chooses which theme logo attribute prepareDrawer gives to the drawer toggle as its icon.
     */
    public boolean isNeedReplaceUpCaret() {
        return true;
    }

    /**
     * Returning NAVIGATION_MODE_LIST turns on saving, restoring and tracking of the dropdown
     * index.
     */
    public int getDrawerNavigationMode() {
        return ActionBar.NAVIGATION_MODE_STANDARD;
    }

    public int getDrawerDisplayOptions() {

        // By default enable to show activity icon as [Up] icon
        return ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME;
    }

    /**
     * -1 means no dropdown index has been recorded or restored.
     */
    private int navigationIndex = -1;

    public int getDrawerNavigationIndex() {

        // Return current selected drop down navigation index
        return navigationIndex;
    }

    // ------------------------------------------------------------------------
    // Life-cycle override methods
    // ------------------------------------------------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // While the drawer is shown, the subclass menu is cleared and replaced by the main menu;
        // otherwise this returns false and menu building is left to subclass overrides.
        if (drawerVisible) {

            // -- When drawer is visible only show settings and feedback
            menu.clear();
            getMenuInflater().inflate(R.menu.main, menu);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // The toggle gets the event first, so a HOME tap opens or closes the drawer before any
        // menu id is checked.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {

            // Navigation drawer toggle consumed event when HOME button pressed
            return true;
        }
        if (menuId == R.id.action_settings) {

            // - Open settings activity
            drawerLayout.closeDrawer(drawerContainer);
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        else if (menuId == R.id.action_feedback) {

            // - Send feedback
            FeedbackHelper.sendFeedback(this, findViewById(android.R.id.content));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(int index, long id) {

        // Update new index drop down navigation
        if (getDrawerNavigationMode() == ActionBar.NAVIGATION_MODE_LIST) {
            // Reads the index from the action bar, not from the parameter; returning false leaves
            // the event to subclass overrides.
            navigationIndex = mActionBar.getSelectedNavigationIndex();
        }
        return false;
    }

    // ------------------------------------------------------------------------
    // Util method
    // ------------------------------------------------------------------------

    protected void showDrawerTitle() {

        // Show drawer title
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
            | ActionBar.DISPLAY_SHOW_HOME);
        mActionBar.setIcon(getLogoDrawableFull());
        supportInvalidateOptionsMenu();
    }

    public void showActivityTitle() {
        showActivityTitle(null);
    }

    /**
     * A null subtitle clears any subtitle shown before.
     */
    public void showActivityTitle(String subtitle) {

        // Show activity title
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
            | ActionBar.DISPLAY_SHOW_HOME
            | ActionBar.DISPLAY_SHOW_TITLE);

        mActionBar.setTitle(getActivityName());
        mActionBar.setSubtitle(subtitle);
    }

    // ------------------------------------------------------------------------
    // Internal work methods
    // ------------------------------------------------------------------------

    protected void prepareDrawerActionBar() {
        prepareDrawerActionBar(drawerVisible, false);
    }

    public void prepareDrawerActionBar(boolean forceUpdate) {
        prepareDrawerActionBar(drawerVisible, forceUpdate);
    }

    /**
     * Acts only when forced or when the state really changes; for example, calling with true and
     * false while already visible leaves the action bar untouched.
     */
    public void prepareDrawerActionBar(boolean visible, boolean forceUpdate) {
        if (isDrawerEnabled()) {
            if (forceUpdate || drawerVisible != visible) {
                drawerVisible = visible;

                // - Setting drawer mode
                if (drawerVisible) {

                    // - Show drawer title
                    showDrawerTitle();
                }
                else {

                    // - Show activity logo
                    mActionBar.setIcon(getLogoDrawable());

                    // - Show activity title
                    if (!restoreDrawerActionBar()) {
                        throw new IllegalStateException(
                            "Drawer activity must override restoreDrawerActionBar() and return true");
                    }
                    supportInvalidateOptionsMenu();
                }
            }
        }
    }

    /**
     * Finds the drawer views, restores scroll once, applies the theme shadow, wires the header
     * buttons and the world-cup switch, and fills the list.
     */
    protected void initDrawerLayout() {
        if (isDrawerEnabled()) {
            logDebug("initDrawer");

            // Initialized layout views
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_container);
            drawerContainer = (ViewGroup) findViewById(R.id.drawer_container);
            drawerHeader = drawerContainer.findViewById(R.id.drawer_header);
            drawerList = (ListView) drawerContainer.findViewById(R.id.drawer_list);

            // Set drawer scroll
            if (pendingScrollRestore) {
                pendingScrollRestore = false;
                restoreDrawerScroll();
            }

            // Set a custom drawer shadow
            final TypedArray ta = obtainStyledAttributes(
                new int[]{R.attr.ssDrawerShadow});
            drawerLayout.setDrawerShadow(ta.getDrawable(0), Gravity.START);
            ta.recycle();

            // Setup drawer buttons
            ((TextView) drawerContainer.findViewById(R.id.txtNews)).setText(
                getString(R.string.globalnews).toUpperCase(Locale.getDefault()));
            ((TextView) drawerContainer.findViewById(R.id.txtVideo)).setText(
                getString(R.string.globalvideo).toUpperCase(Locale.getDefault()));
            drawerContainer.findViewById(R.id.btnNews).setOnClickListener(
                new DrawerHeaderClickListener(this));
            drawerContainer.findViewById(R.id.btnVideo).setOnClickListener(
                new DrawerFooterClickListener(this));

            // Checking stored value of worldcup mode
            Switch switchWorldCupMode = (Switch) drawerContainer.findViewById(R.id.worldcup_mode);
            // The stored world-cup preference decides which item set fills the list, and the
            // switch shows the same state.
            boolean isWorldCupMode = PrefsManager.isWorldCupModeActive(AbstractDrawerActivity.this);
            if (isWorldCupMode) {
                buildWorldCupItems();
            }
            else {
                buildDefaultDrawerItems();
            }
            switchWorldCupMode.setChecked(isWorldCupMode);
            // The listener is attached after setChecked, so the initial state is not reported to
            // it.
            switchWorldCupMode.setOnCheckedChangeListener(new WorldCupModeChangeListener(this));
        }
    }

    /**
     * Lets other classes rebuild the default item set on a given activity.
     */
    public static void buildDrawerItems(AbstractDrawerActivity act) {
        act.buildDefaultDrawerItems();
    }

    /**
     * The list mixes item types: ItemDrawer entries, a DrawerSelectCompetition marker and a plain
     * String used as a section label, and the order they are added is the order shown.
     */
    private void buildDefaultDrawerItems() {

        final ArrayList<Object> items = new ArrayList<>();

        // - Setup drawer menu items
        items.add(new ItemDrawer(ActivityID.LIVESCORES,
            getResources().getDrawable(R.drawable.livescores),
            getString(R.string.livescores)));
        items.add(new ItemDrawer(ActivityID.NEWS,
            getResources().getDrawable(R.drawable.news),
            getString(R.string.drawer_news)));
        items.add(new ItemDrawer(ActivityID.VIDEO,
            getResources().getDrawable(R.drawable.videos),
            getString(R.string.drawer_video)));
        items.add(new ItemDrawer(ActivityID.FOLLOWING,
            getResources().getDrawable(R.drawable.follow),
            getString(R.string.following)));
        // The TV schedule entry is added only when DeviceLocationManager reports country id 191.
        if (DeviceLocationManager.getGSMCountryId(this) == 191) {
            items.add(new ItemDrawer(ActivityID.TV_SCHEDULE,
                getResources().getDrawable(R.drawable.tvschedule),
                getString(R.string.tvschedule)));
        }
        // The fourth argument is an extra badge drawable shown with this entry.
        items.add(new ItemDrawer(ActivityID.WORLD_CUP_2014,
            getResources().getDrawable(R.drawable.worldcup2014),
            getString(R.string.worldcup_2014),
            getResources().getDrawable(R.drawable.new_category)));

        // - Special item: COMPETITION
        items.add(new DrawerSelectCompetition());

        items.add(new ItemDrawer(ActivityID.COMP_TABLE,
            getResources().getDrawable(R.drawable.table),
            getString(R.string.table)));
        items.add(new ItemDrawer(ActivityID.COMP_STATISTICS,
            getResources().getDrawable(R.drawable.statistics),
            getString(R.string.stat)));
        items.add(new ItemDrawer(ActivityID.COMP_NEWS,
            getResources().getDrawable(R.drawable.news),
            getString(R.string.comp_news)));
        items.add(new ItemDrawer(ActivityID.COMP_VIDEO,
            getResources().getDrawable(R.drawable.videos),
            getString(R.string.comp_video)));
        items.add(new ItemDrawer(ActivityID.COMP_ROUND,
            getResources().getDrawable(R.drawable.competition),
            getString(R.string.detail)));
        items.add(new ItemDrawer(ActivityID.COMP_FIXTURES,
            getResources().getDrawable(R.drawable.competitions),
            getString(R.string.events)));
        items.add(new ItemDrawer(ActivityID.COMP_TEAMS,
            getResources().getDrawable(R.drawable.squads),
            getString(R.string.comp_team)));

        // - View sub-separator (1st part)
        items.add(getString(R.string.extensions));

        items.add(new ItemDrawer(ActivityID.FIFA_RANKING,
            getResources().getDrawable(R.drawable.down),
            getString(R.string.fifa_ranking)));
        items.add(new ItemDrawer(ActivityID.SHOP,
            getResources().getDrawable(R.drawable.shop),
            getString(R.string.shop),
            getResources().getDrawable(R.drawable.new_item)));
        items.add(new ItemDrawer(ActivityID.AD_OFFER,
            getResources().getDrawable(R.drawable.advpartnership),
            getString(R.string.drawer_partnership_offer)));

        // - Alter drawer adapter
        drawerAdapter = new DrawerAdapter(this, getActivityId());
        drawerList.setAdapter(drawerAdapter);
        drawerAdapter.setData(items);
        drawerList.setOnItemClickListener(itemClickListener);

        // - Display current competition if exists
        if (areaId != -1 && competitionId != -1
            && !TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(competitionName)) {

            // Setup current competition view
            changeCurrentCompetition(areaId, areaName, competitionId, competitionName);
        }
        else {

            // Display recently displayed competition
            final ArrayList<ItemAreaCompetition> recentComps =
                CompetitionStateManager.cloneRecentlyComps(AbstractDrawerActivity.this);
            final ItemAreaCompetition recentComp =
                recentComps != null && recentComps.size() > 0 ? recentComps.get(0) : null;
            // A recent entry counts only if its competition id is positive.
            if (recentComp != null && recentComp.compId > 0) {
                int recentAreaId = recentComp.areaId;
                int recentCompId = recentComp.compId;
                String recentAreaName = recentComp.areaName;
                String recentCompName = recentComp.compName;

                // Look up the area through the current season of the competition
                if (recentAreaId <= 0) {
                    recentAreaId = DBManager.getCurrentSeasonByCompetitionId(
                        AbstractDrawerActivity.this,
                        getDBHelper(), recentCompId).area.id;
                }
                if (TextUtils.isEmpty(recentAreaName)) {
                    recentAreaName = DBManager.getAreaNameById(AbstractDrawerActivity.this,
                        getDBHelper(), recentAreaId);
                }
                if (TextUtils.isEmpty(recentCompName)) {
                    recentCompName = DBManager.getCompetitionNameByCompId(AbstractDrawerActivity.this,
                        getDBHelper(), recentCompId);
                }

                // Update current competition selection view
                changeCurrentCompetition(recentAreaId, recentAreaName, recentCompId, recentCompName);
            }
            else {

                // Display there's no recently displayed competition
                drawerAdapter.setCurrentCompetition(getString(R.string.select_competition),
                    null);
            }
            // Needed only in this branch, because changeCurrentCompetition refreshes the adapter
            // by itself.
            drawerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lets other classes switch the list to the world-cup item set.
     */
    public static void buildWorldCupDrawerItems(AbstractDrawerActivity act) {
        act.buildWorldCupItems();
    }

    /**
     * This set has no competition selector and no section label; a DrawerMargin adds space
     * instead, and no current competition is applied.
     */
    private void buildWorldCupItems() {

        final ArrayList<Object> items = new ArrayList<>();

        // - Setup drawer menu items
        items.add(new ItemDrawer(ActivityID.LIVESCORES,
            getResources().getDrawable(R.drawable.livescores),
            getString(R.string.livescores)));
        items.add(new ItemDrawer(ActivityID.COMP_NEWS,
            getResources().getDrawable(R.drawable.news),
            getString(R.string.comp_news)));
        items.add(new ItemDrawer(ActivityID.COMP_VIDEO,
            getResources().getDrawable(R.drawable.videos),
            getString(R.string.comp_video)));
        items.add(new ItemDrawer(ActivityID.FOLLOWING,
            getResources().getDrawable(R.drawable.follow),
            getString(R.string.following)));
        if (DeviceLocationManager.getGSMCountryId(this) == 191) {
            items.add(new ItemDrawer(ActivityID.TV_SCHEDULE,
                getResources().getDrawable(R.drawable.tvschedule),
                getString(R.string.tvschedule)));
        }
        items.add(new ItemDrawer(ActivityID.WORLD_CUP_2014,
            getResources().getDrawable(R.drawable.worldcup2014),
            getString(R.string.worldcup_2014)));
        items.add(new DrawerMargin());

        items.add(new ItemDrawer(ActivityID.COMP_TABLE,
            getResources().getDrawable(R.drawable.table),
            getString(R.string.table)));
        items.add(new ItemDrawer(ActivityID.COMP_STATISTICS,
            getResources().getDrawable(R.drawable.statistics),
            getString(R.string.stat)));
        items.add(new ItemDrawer(ActivityID.COMP_ROUND,
            getResources().getDrawable(R.drawable.competition),
            getString(R.string.detail)));
        items.add(new ItemDrawer(ActivityID.COMP_TEAMS,
            getResources().getDrawable(R.drawable.squads),
            getString(R.string.comp_team)));

        items.add(new ItemDrawer(ActivityID.FIFA_RANKING,
            getResources().getDrawable(R.drawable.down),
            getString(R.string.fifa_ranking)));

        // - Alter drawer adapter
        drawerAdapter = new DrawerAdapter(this, getActivityId());
        drawerList.setAdapter(drawerAdapter);
        drawerAdapter.setData(items);

        drawerList.setOnItemClickListener(itemClickListener);
    }

    /**
     * Builds the drawer views the first time, then creates and attaches the toggle each time this
     * runs.
     */
    protected void prepareDrawer() {
        if (isDrawerEnabled()) {
            logDebug("prepareDrawer");

            // Create drawer component
            if (drawerTitle == null || drawerLayout == null || drawerContainer == null) {

                // If never initialized drawer, then initialize it now
                initDrawerLayout();
            }

            // - Configure drawer owner activity icon
            int iconResId;
            // Index 0 of the array is the gesture logo and index 1 the plain logo; each falls back
            // to a built-in drawable when the theme does not define it.
            final TypedArray ta = obtainStyledAttributes(
                new int[]{R.attr.ssLogoDrawableForGlocalGesture, R.attr.ssLogoDrawable});
            if (isNeedReplaceUpCaret()) {
                iconResId = ta.getResourceId(0, R.drawable.ic_action_detail);
            }
            else {
                iconResId = ta.getResourceId(1, R.drawable.logo);
            }
            ta.recycle();

            // - Define the drawer action bar toggle
            drawerToggle = new DrawerActivityToggle(this, this, drawerLayout, iconResId,
                R.string.drawer_open, R.string.drawer_close);

            drawerLayout.setDrawerListener(drawerToggle);
            drawerToggle.syncState();

            // - Check to display drawer
            if (!PrefsManager.isDrawerActivelyOpened(AbstractDrawerActivity.this)) {
                if (this instanceof LiveScoresActivity) {
                    drawerLayout.openDrawer(drawerContainer);
                    prepareDrawerActionBar(true, true);
                }
                drawerAutoOpened = true;
            }
        }
    }

    /**
     * Applies the choice from the competition dialog the same way as an activity result.
     */
    @Override
    public void onCompetitionChanged(int selectedAreaId, String selectedAreaName,
                                     int selectedCompetitionId, String selectedCompetitionName) {

        // Update new change of area and competition to new fragment
        changeCurrentCompetition(selectedAreaId, selectedAreaName,
            selectedCompetitionId, selectedCompetitionName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // - Select new competition
        int selectedAreaId = -1;
        int selectedCompId = -1;
        String selectedAreaName = "";
        String selectedCompName = "";
        if (requestCode == RequestCode.REQUEST_SELECT_COMPETITION
            && resultCode == RESULT_OK) {
            selectedAreaId = data.getIntExtra("EXTRA_AREA_ID", -1);
            selectedCompId = data.getIntExtra("EXTRA_COMPETITION_ID", -1);
            selectedAreaName = data.getStringExtra("EXTRA_AREA_NAME");
            selectedCompName = data.getStringExtra("EXTRA_COMPETITION_NAME");
            if (selectedAreaName == null) {
                selectedAreaName = "";
            }
            if (selectedCompName == null) {
                selectedCompName = "";
            }
        }

        // Update new change of area and competition to new fragment
        changeCurrentCompetition(selectedAreaId, selectedAreaName,
            selectedCompId, selectedCompName);
    }

    /**
     * Expects drawerAdapter to be built already; empty names are read from the database before the
     * choice is saved to the recent list and shown.
     */
    public void changeCurrentCompetition(int selectedAreaId, String selectedAreaName,
                                    int selectedCompId, String selectedCompName) {
        // Only -1 is treated as missing; other values go on to the name lookup.
        if (selectedAreaId != -1 && selectedCompId != -1) {

            // Fetch area name and competition name
            if (TextUtils.isEmpty(selectedAreaName)) {
                selectedAreaName = DBManager.getAreaNameById(
                    AbstractDrawerActivity.this,
                    getDBHelper(),
                    selectedAreaId);
            }
            if (TextUtils.isEmpty(selectedCompName)) {
                selectedCompName = DBManager.getCompetitionNameByCompId(
                    AbstractDrawerActivity.this,
                    getDBHelper(),
                    selectedCompId);
            }

            // Save recently displayed competition
            CompetitionStateManager.addRecentlyCompThenSave(AbstractDrawerActivity.this,
                selectedAreaId, selectedAreaName, selectedCompId, selectedCompName,
                getDBHelper());

            // Update value
            areaId = selectedAreaId;
            competitionId = selectedCompId;
            areaName = selectedAreaName;
            competitionName = selectedCompName;

            // Update drawer view
            drawerAdapter.setCurrentCompetition(selectedAreaName, selectedCompName);
            drawerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first matching instanceof wins, so a subclass of one of these activities gets its
     * parent's id.
     */
    public ActivityID getActivityId() {
        // To parse corresponding item in drawer
        return this instanceof LiveScoresActivity ? ActivityID.LIVESCORES
            : this instanceof GlobalNewsActivity ? ActivityID.NEWS
            : this instanceof GlobalVideoActivity ? ActivityID.VIDEO
            : this instanceof FollowingActivity ? ActivityID.FOLLOWING
            : this instanceof TVScheduleActivity ? ActivityID.TV_SCHEDULE
            : this instanceof WorldCupVideoCategoryActivity ?
            ActivityID.WORLD_CUP_2014
            : this instanceof CompetitionTableActivity ? ActivityID.COMP_TABLE
            : this instanceof CompetitionStatisticsActivity ? ActivityID.COMP_STATISTICS
            : this instanceof CompetitionNewsActivity ? ActivityID.COMP_NEWS
            : this instanceof CompetitionVideoActivity ? ActivityID.COMP_VIDEO
            : this instanceof CompetitionRoundActivity ? ActivityID.COMP_ROUND
            : this instanceof CompetitionFixturesActivity ? ActivityID.COMP_FIXTURES
            : this instanceof CompetitionTeamsActivity ? ActivityID.COMP_TEAMS
            : this instanceof FifaRankingActivity ? ActivityID.FIFA_RANKING
            : this instanceof ShopActivity ? ActivityID.SHOP
            : this instanceof ShopOfferActivity ? ActivityID.AD_OFFER
            : ActivityID.UNKNOWN;
    }

    // ------------------------------------------------------------------------
    // Util
    // ------------------------------------------------------------------------

    protected boolean getDrawerVisibility() {
        return drawerVisible;
    }

    protected void setDrawerVisibility(boolean visibility) {
        drawerVisible = visibility;
    }

    /**
     * Does nothing when the drawer is disabled or its views have not been found yet.
     */
    public void openDrawer() {
        if (isDrawerEnabled() && drawerLayout != null && drawerContainer != null) {
            drawerLayout.openDrawer(drawerContainer);
        }
    }

    // ----- Drawer scroll buffering stuffs ----------------------------------

    // - To save drawer scroll Y state
    private void saveDrawerScroll() {
        int firstVisiblePosition = 0;
        int scrollTop = 0;
        if (drawerList != null) {
            firstVisiblePosition = drawerList.getFirstVisiblePosition();
            View firstVisibleView = drawerList.getChildAt(0);
            if (firstVisibleView != null) {
                scrollTop = firstVisibleView.getTop();
            }

            // Save to application
            setDrawerFirstVisible(firstVisiblePosition);
            setDrawerScrollTop(scrollTop);
        }
    }

    // - To restore drawer scroll Y state
    private void restoreDrawerScroll() {
        // -1 means no position has been saved; posting the runnable to the list makes it run only
        // after the list's pending layout.
        final int drawerFirstVisible = getDrawerFirstVisible();
        if (drawerFirstVisible != -1) {
            if (drawerList != null) {
                drawerList.post(new ScrollRestoreRunnable(this, drawerFirstVisible));
            }
        }
    }

    /**
     * The scroll state lives in BaseApplication, so it is shared by every drawer activity in the
     * process.
     */
    private int getDrawerFirstVisible() {
        return ((BaseApplication) getApplication()).getDrawerFirstVisible();
    }

    private void setDrawerFirstVisible(int index) {
        ((BaseApplication) getApplication()).setDrawerFirstVisible(index);
    }

    /**
     * Gives classes outside this one the saved top offset that goes with the first visible row.
     */
    public static int getDrawerScrollTop(AbstractDrawerActivity a) {
        return a.getDrawerScrollTop();
    }

    private int getDrawerScrollTop() {
        return ((BaseApplication) getApplication()).getDrawerScrollTop();
    }

    private void setDrawerScrollTop(int top) {
        ((BaseApplication) getApplication()).setDrawerScrollTop(top);
    }

    // Logging
    private void logDebug(String message) {
        // Every debug message from this class goes to logcat under one fixed tag.
        Log.d("debug_AbsDrawerActivity", message);
    }
}
