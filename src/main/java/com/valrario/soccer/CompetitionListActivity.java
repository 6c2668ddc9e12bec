/*
 * Abstract screen that hosts a CompetitionListFragment next to an alphabet side index. onCreate
 * sets RESULT_UNCHANGE up front, so finishing without a later setResult reports that nothing
 * changed. The fragment asks for the indexer through onRequestBindSectionIndexer. The menu offers
 * expand, collapse, settings and feedback.
 */
package com.valrario.soccer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.base.AbstractLoaderFragmentActivity;
import com.valrario.soccer.custom.widget.AbstractSectionIndexer.BindSectionIndexerListener;
import com.valrario.soccer.custom.widget.AlphabetSectionIndexer;
import com.valrario.soccer.fragments.CompetitionListFragment;

public abstract class CompetitionListActivity extends AbstractLoaderFragmentActivity 
		implements BindSectionIndexerListener {

	public static final String TAG_LOADER_TASK = "CompetitionListLoaderTask";

	public final static int RESULT_UNCHANGE = 1;
	public final static int RESULT_CHANGE = 2;
	
	/**
	 * The alphabet index view, found in onCreate and handed to the fragment only when the fragment
	 * asks for it.
	 */
	private AlphabetSectionIndexer sectionIndexer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competition_list);
		sectionIndexer = (AlphabetSectionIndexer) findViewById(R.id.section_indexer_alphabet);
		// Raised above its siblings so the index is drawn and receives touches on top of the list.
		sectionIndexer.bringToFront();
		setResult(RESULT_UNCHANGE);
	}

	@Override
	public boolean isRootLevelActivity() {
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.competition_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean retVal = true;

		final int id = item.getItemId();

		if (id == R.id.action_expand_all_competitions || id == R.id.action_collapse_all_competitions) {

			// getFragment may return another AbstractLoaderFragment or null. The instanceof check
			// turns both expand and collapse into no-ops in that case.
			AbstractLoaderFragment fragmentBase = getFragment();
			CompetitionListFragment fragment = null;
			if (fragmentBase instanceof CompetitionListFragment) {
				fragment = (CompetitionListFragment) fragmentBase;
			}

			if (id == R.id.action_expand_all_competitions) {
				if (fragment != null) {
					fragment.expandAllList(-1);
				}
			} else if (id == R.id.action_collapse_all_competitions) {
				if (fragment != null) {
					fragment.collapseAllList();
				}
			}
		} else if (id == R.id.action_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
		} else if (id == R.id.action_feedback) {
			FeedbackActivity.FeedbackHelper.sendFeedback(this,
					findViewById(android.R.id.content));
		} else {
			retVal = super.onOptionsItemSelected(item);
		}

		return retVal;
	}
	
	@Override
	public void onReceiveDataSuccessed(Object result) {
		// Do nothing
	}

	@Override
	public void onReceiveDataFailed() {
		// Do nothing
	}

	@Override
	public String getLoaderTaskTag() {
		return TAG_LOADER_TASK;
	}

	@Override
	public int getContentLayoutId() {
		return R.id.competition_list_content_frame;
	}

	/**
	 * Casts without a check, unlike the menu code, so getFragment must return a
	 * CompetitionListFragment whenever the fragment calls this.
	 */
	@Override
	public void onRequestBindSectionIndexer() {
		((CompetitionListFragment) getFragment()).bindSectionIndexer(sectionIndexer);
	}
}
