/*
 * Shows a person's profile: a header fragment above a pager of tabs, all reading the person and
 * competition ids from the launching Intent. onCreate reads the ids and the player flag.
 * onCreateStaticPager then places PersonHeaderFragment in the header slot and builds the tabs:
 * info alone for a non-player, or info, statistics and transfers for a player. The loader task is
 * built from the same person id.
 */
package com.valrario.soccer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.valrario.soccer.FeedbackActivity.FeedbackHelper;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.base.AbstractLoaderPagerActivity;
import com.valrario.soccer.base.FragmentMeta;
import com.valrario.soccer.fragments.PersonHeaderFragment;
import com.valrario.soccer.fragments.PersonInfoFragment;
import com.valrario.soccer.fragments.PersonStatisticsFragment;
import com.valrario.soccer.fragments.PersonTransferFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.PersonLoaderTask;

import java.util.ArrayList;
import java.util.Locale;

public class PersonActivity extends AbstractLoaderPagerActivity {

    /**
     * Tag returned by getLoaderTaskTag to identify this screen's loader task.
     */
    public static final String TAG_LOADER_TASK = "PersonLoaderTask";

    /**
     * Absent means true, so a caller must pass false to get the single-tab layout.
     */
    public final static String EXTRA_IS_PLAYER = "EXTRA_IS_PLAYER";

    private int personId;
    /**
     * Is -1 when the Intent has no competition id; the value is passed to every fragment
     * unchanged.
     */
    private int competitionId;
    private boolean isPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        personId = getIntent().getIntExtra("EXTRA_PERSON_ID", -1);
        competitionId = getIntent().getIntExtra("EXTRA_COMPETITION_ID", -1);
        isPlayer = getIntent().getBooleanExtra(EXTRA_IS_PLAYER, true);

        // finish() only schedules closing, so the layout and page limit below are still applied in
        // this call.
        if (personId == -1) {
            finish();
        }
        setContentView(R.layout.activity_person);

        // Keeps up to four pages on each side of the current one; with at most three tabs, every
        // created tab stays loaded.
        setOffscreenPageLimit(4);
    }

    @Override
    public void onCreateStaticPager() {

        /** Bundle */
        Bundle bundle = new Bundle();
        // One Bundle is shared by the header and every tab, so all receive the same ids. The
        // header is placed into R.id.layoutHeader with replace under the tag "TAG_PERSON_HEADER".
        bundle.putInt("EXTRA_PERSON_ID", personId);
        bundle.putInt("EXTRA_COMPETITION_ID", competitionId);

        /** statically add Header */
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.layoutHeader,
                AbstractLoaderFragment.newInstance(this, PersonHeaderFragment.class, PageId.personHeader, bundle),
                "TAG_PERSON_HEADER").commit();


        /** statically add ViewPager */
        ArrayList<FragmentMeta> fragmentMetas = new ArrayList<FragmentMeta>();
        // The info tab is added in every case, so the pager always has at least one page; titles
        // are upper-cased with the device's default locale.
        fragmentMetas.add(new FragmentMeta(PersonInfoFragment.class, this.getString(R.string.menu_team_info).toUpperCase(Locale.getDefault()), PageId.personInfo, bundle));

        /**
         * If not a player, we'll hide tab statistics and transfer
         */
        if (isPlayer) {
            // Player-only tabs; a player gets three pages in the order info, statistics,
            // transfers.
            fragmentMetas.add(new FragmentMeta(PersonStatisticsFragment.class, this.getString(R.string.menu_team_statistics).toUpperCase(Locale.getDefault()), PageId.personStatistics, bundle));
            fragmentMetas.add(new FragmentMeta(PersonTransferFragment.class, this.getString(R.string.menu_team_transfer).toUpperCase(Locale.getDefault()), PageId.personTransfer, bundle));
        }

        /**
         * If not a player, we'll hide page indicator
         */
        if (!isPlayer) {
            // A single page has nothing to indicate, so the indicator is removed from layout with
            // GONE.
            setPageIndicatorVisibility(View.GONE);
        }

        // This overload takes no starting index, unlike the one used by the news screen.
        setFragmentMetas(fragmentMetas);
    }

    @Override
    public boolean isRootLevelActivity() {
        return false;
    }

    @Override
    public String getActivityName() {
        return getString(R.string.tab_person_profile);
    }

    @Override
    public String getPageId() {
        return PageId.personActivity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only when the base class returns false; returning true keeps it
        // shown either way.
        if (!super.onCreateOptionsMenu(menu)) {
            getMenuInflater().inflate(R.menu.simple_short_menu_refresh_settings_feedback, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        // These ids belong to the simple_ menu inflated above.
        if (itemId == R.id.menuitem_simple_refresh) {
            refresh();

        } else if (itemId == R.id.menuitem_simple_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (itemId == R.id.menuitem_simple_feedback) {
            FeedbackHelper.sendFeedback(this, this.findViewById(android.R.id.content));
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public String getLoaderTaskTag() {
        return TAG_LOADER_TASK;
    }

    @Override
    public AbstractLoaderTask initNewLoader() {
        // The loader gets only personId; competitionId reaches the fragments through the bundle.
        return PersonLoaderTask.newInstance(personId);
    }

    /**
     * Both pager data callbacks are empty, since the tabs take their ids from the shared bundle.
     */
    @Override
    public void onPagerReceiveDataSuccessed(Object data) {

    }

    @Override
    public void onPagerReceiveDataFailed() {

    }
}
