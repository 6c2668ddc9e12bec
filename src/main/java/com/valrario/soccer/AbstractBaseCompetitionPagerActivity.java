/*
 * Pager-based counterpart of the competition screen base. It takes the competition and season ids
 * and names from the launching intent, with -1 marking that no competition is chosen. While the id
 * is -1, a "select competition" placeholder replaces the loader fragment and no loader task
 * starts. Menu items trigger refresh, the competition picker, settings or feedback. A competition
 * change through changeCurrentCompetition updates the fields, clears the season and then refreshes
 * the menu, the drawer action bar and the loader. Debug log lines trace the ids on creation and on
 * change.
 */
package com.valrario.soccer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.valrario.soccer.base.AbstractLoaderPagerActivity;

import unnamed.CompetitionPagerActivityPlaceholderClickListener;

public abstract class AbstractBaseCompetitionPagerActivity extends AbstractLoaderPagerActivity {

    /**
     * Holds -1 until a competition is known; it is the value the placeholder and loader checks
     * test.
     */
    protected int mCompetitionId;
    protected int mSeasonId;
    protected String mCompetitionName;
    protected String mSeasonName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mCompetitionId = intent.getIntExtra("EXTRA_COMPETITION_ID", -1);
        mSeasonId = intent.getIntExtra("EXTRA_SEASON_ID", -1);
        mCompetitionName = intent.getStringExtra("EXTRA_COMPETITION_NAME");
        mSeasonName = intent.getStringExtra("EXTRA_SEASON_NAME");

        // Missing names become empty strings, so neither name field is null after onCreate.
        if (mCompetitionName == null) {
            mCompetitionName = "";
        }
        if (mSeasonName == null) {
            mSeasonName = "";
        }

        Log.d("debug_sam", "OnCreate: mCompetitionId: " + mCompetitionId + ", mCompetitionName: " + mCompetitionName);
    }

    @Override
    public void onCreateStaticLoaderFragment() {
        // Without a competition the placeholder is shown and the superclass never builds its
        // loader fragment.
        if (mCompetitionId == -1) {
            showSelectCompetitionPlaceholder();
        } else {
            super.onCreateStaticLoaderFragment();
        }
    }

    @Override
    public void initLoaderTask() {
        // Skips the loader while the id is -1, consistent with the placeholder branch above.
        if (mCompetitionId != -1) {
            super.initLoaderTask();
        }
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
        // An empty or missing name falls back to the default activity title.
        if (TextUtils.isEmpty(mCompetitionName)) {
            showActivityTitle();
        } else {
            showActivityTitle(mCompetitionName);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A true result from the superclass keeps its menu, and the competition items are not
        // added.
        if (super.onCreateOptionsMenu(menu)) {
            return true;
        } else {
            getMenuInflater().inflate(R.menu.competition_select, menu);
            // World Cup mode hides the competition picker item.
            if (PrefsManager.isWorldCupModeActive(this)) {
                menu.findItem(R.id.action_competition).setVisible(false);
            }
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            refresh();
        } else if (id == R.id.action_competition) {
            // The picker is started for a result under REQUEST_SELECT_COMPETITION.
            startActivityForResult(new Intent(this, SelectCompetitionActivity.class),
                    RequestCode.REQUEST_SELECT_COMPETITION);
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.action_feedback) {
            FeedbackActivity.FeedbackHelper.sendFeedback(this, findViewById(android.R.id.content));
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Items handled in this method report the event as consumed.
        return true;
    }

    public void showSelectCompetitionPlaceholder() {
        View placeholder = showPlaceholder(R.layout.layout_select_competition_placeholder);
        // A null placeholder view gets no listener; a non-null one makes its root open the
        // competition choice.
        if (placeholder != null) {
            placeholder.findViewById(R.id.placeholder_root).setOnClickListener(
                    new CompetitionPagerActivityPlaceholderClickListener(this));
        }
    }

    @Override
    public void changeCurrentCompetition(int areaId, String areaName, int competitionId,
                                            String competitionName) {
        super.changeCurrentCompetition(areaId, areaName, competitionId, competitionName);

        // Only a real id that differs from the current one triggers a reload; the same id or -1
        // leaves everything as is.
        if ((competitionId != -1) && (competitionId != mCompetitionId)) {
            Log.d("debug_sam", "TEST1: mCompetitionId " + mCompetitionId);
            Log.d("debug_sam", "TEST2: mCompetitionId " + competitionId);
            mCompetitionId = competitionId;
            mCompetitionName = competitionName;
            // The season is reset because it belonged to the old competition. The refresh calls
            // below run after the field updates so they use the new competition.
            mSeasonId = -1;
            supportInvalidateOptionsMenu();
            prepareDrawerActionBar(true);
            refreshForceInitNewLoader();
        }
    }
}
