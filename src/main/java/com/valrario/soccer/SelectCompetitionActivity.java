/*
 * Competition picker screen built on CompetitionListActivity: it sets up a standard action bar
 * with up navigation and the select-competition title, gives CompetitionListFragment its
 * arguments, and supplies a CompetitionListLoaderTask as its loader.
 */
package com.valrario.soccer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.valrario.soccer.fragments.CompetitionListFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.CompetitionListLoaderTask;

public class SelectCompetitionActivity extends CompetitionListActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean initSearchActionBar() {
        // standard navigation mode
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        // show home and title
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(getActivityName());
        return true;
    }

    @Override
    public String getActivityName() {
        return getString(R.string.title_select_competition);
    }

    @Override
    public Fragment initFragment() {
        final Bundle fragmentArgs = new Bundle();
        // These arguments and the tag viewCompetition go to CompetitionListFragment.newInstance;
        // EXTRA_SHOW_FOLLOW_SECTION is turned on here.
        fragmentArgs.putInt("EXTRA_OPTION", 1);
        fragmentArgs.putBoolean("EXTRA_SHOW_FOLLOW_SECTION", true);
        final String tag = "viewCompetition";
        return new CompetitionListFragment().newInstance(tag, fragmentArgs);
    }

    @Override
    public AbstractLoaderTask initNewLoader() {
        return CompetitionListLoaderTask.newInstance();
    }

}
