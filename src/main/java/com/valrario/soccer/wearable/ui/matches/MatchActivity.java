/*
 * Shows one match on the watch as a pager of two pages, built from match metadata passed in as a
 * serializable intent extra. onCreate reads and checks that extra, then binds the adapter and the
 * dot indicator to the pager before initPager fills the adapter. The first page renders the match
 * overview, and the second is an action page that carries the match id together with a message
 * path.
 */
package com.valrario.soccer.wearable.ui.matches;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;

import com.valrario.soccer.R;
import com.valrario.soccer.wearable.model.LivescoresMatchesModel;
import com.valrario.soccer.wearable.ui.adapter.SampleGridPagerAdapter;
import com.valrario.soccer.wearable.ui.fragment.ActionFragment;

import java.util.ArrayList;

public class MatchActivity extends Activity {

    private LivescoresMatchesModel mMatchesMetadata;
    private SampleGridPagerAdapter mGridPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);

        mMatchesMetadata = (LivescoresMatchesModel) getIntent().getSerializableExtra(
                "EXTRA_MATCH_METADATA");
        // Without the extra there is no match id for the action page, so creation stops here with
        // an exception instead of building empty pages.
        if (mMatchesMetadata == null) {
            throw new IllegalArgumentException("MatchesMetadata must not be null.");
        }

        // Bind with fragments.
        mGridPagerAdapter = new SampleGridPagerAdapter(this, getFragmentManager());
        final GridViewPager pager = (GridViewPager) findViewById(R.id.matchPager);
        pager.setAdapter(mGridPagerAdapter);
        final DotsPageIndicator dotsPageIndicator = (DotsPageIndicator) findViewById(
                R.id.matchPageIndicator);
        // The indicator tracks the pager, so its dots follow whatever pages the adapter reports
        // after initPager.
        dotsPageIndicator.setPager(pager);

        initPager();
    }

    /**
     * Builds the pages in display order: the overview at index 0 and the action page at index 1,
     * both fed from the same metadata.
     */
    private void initPager() {
        MatchOverviewFragment matchOverviewFragment = MatchOverviewFragment.newInstance(
                mMatchesMetadata);
        ActionFragment actionFragment =
                ActionFragment.newInstance(R.drawable.ic_watch_match,
                        getString(R.string.match),
                        "/MESSAGE_PATH_OPEN_MATCH_ON_PHONE",
                        mMatchesMetadata.getMatchId());

        ArrayList<Fragment> fragList = new ArrayList<>();
        fragList.add(matchOverviewFragment);
        fragList.add(actionFragment);

        // The adapter only shows the new list once notifyDataSetChanged runs after setData.
        mGridPagerAdapter.setData(fragList);
        mGridPagerAdapter.notifyDataSetChanged();
    }

}
