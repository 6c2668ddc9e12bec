/*
 * Reuses CompetitionListActivity to let the user expand, collapse, add or remove all competitions,
 * with its own menu. Expand and collapse act on the fragment at once. Add-all and remove-all first
 * show a SimpleDialogFragment whose request id is the menu item id, and
 * onSimpleDialogButtonClicked matches that id to carry out the confirmed action. The fragment and
 * loader are created with the arguments and flag set below.
 */
package com.valrario.soccer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.FeedbackActivity.FeedbackHelper;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.fragments.CompetitionListFragment;
import com.valrario.soccer.fragments.dialog.SimpleDialogFragment;
import com.valrario.soccer.fragments.dialog.SimpleDialogFragment.ButtonCode;
import com.valrario.soccer.fragments.dialog.SimpleDialogFragment.OnSimpleDialogActionListener;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.CompetitionListLoaderTask;

public class FilterCompetitionsActivity extends CompetitionListActivity
		implements OnSimpleDialogActionListener {
	
	@Override
	public String getActivityName() {
		return getString(R.string.title_activity_filter_competitions);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Unlike FifaRankingActivity, this always inflates its own menu without asking the parent.
		getMenuInflater().inflate(R.menu.menu_filter_competitions, menu);
        return true;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		// These four items share the fragment lookup. If the current fragment is not a
		// CompetitionListFragment, expand and collapse do nothing.
		if (id == R.id.action_expand_all_competition
				|| id == R.id.action_collapse_all_competition
				|| id == R.id.action_add_all_competitions
				|| id == R.id.action_remove_all_competitions) {
			AbstractLoaderFragment baseFragment = getFragment();
			CompetitionListFragment fragment = (baseFragment instanceof CompetitionListFragment)
					? (CompetitionListFragment) baseFragment : null;
			
			if (id == R.id.action_expand_all_competition) { // expand all competition item
				if (fragment != null) {
					fragment.expandAllList(-1);
				}
			} else if (id == R.id.action_collapse_all_competition) { // collapse all competition item
				if (fragment != null) {
					fragment.collapseAllList();
				}
			} else if (id == R.id.action_add_all_competitions || id == R.id.action_remove_all_competitions) { // add/remove all competitions
				SimpleDialogFragment.Builder builder = new SimpleDialogFragment.Builder(this);
				
				if (id == R.id.action_add_all_competitions) {
					// The request id equals the menu item id, so the callback knows which action
					// was confirmed.
					builder.setRequestId(R.id.action_add_all_competitions);
					builder.setMessage(R.string.message_add_all_competitions_prompt);
				} else {
					builder.setRequestId(R.id.action_remove_all_competitions);
					builder.setMessage(R.string.message_remove_all_competitions_prompt);
				}
				
				builder.setPositiveButton(R.string.action_ok);
				builder.setNegativeButton(R.string.action_cancel);
				// Only shows the prompt. The change itself happens in onSimpleDialogButtonClicked.
				builder.Build().show(getSupportFragmentManager(), "TAG_CONFIRM_FRAGMENT");

				return true;
			}
		} else if (id == R.id.action_goto_competition_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
		} else if (id == R.id.action_send_feedback_filter_competition_list) {
			FeedbackHelper.sendFeedback(this, findViewById(android.R.id.content));
		} else {
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
	
	@Override
	public void onSimpleDialogButtonClicked(int requestId, ButtonCode buttonCode) {
		// Only the positive button acts. The fragment is looked up again because the callback
		// comes later than the menu tap.
		if (buttonCode == ButtonCode.POSITIVE) {
			AbstractLoaderFragment baseFragment = getFragment();
			CompetitionListFragment fragment = (baseFragment instanceof CompetitionListFragment)
					? (CompetitionListFragment) baseFragment : null;
			
			if (requestId == R.id.action_add_all_competitions) {
				if (fragment != null) {
					fragment.addAllCompetitions();
				}
			} else if (requestId == R.id.action_remove_all_competitions) {
				if (fragment != null) {
					fragment.removeAllCompetitions();
				}
			}
		}
	}
	
	@Override
	public void onSimpleDialogDismissed(int requestId) {
	}
	
	@Override
	public Fragment initFragment() {
		// Arguments for CompetitionListFragment: option 0 and the follow section switched on.
		Bundle args = new Bundle();
		
		args.putInt("EXTRA_OPTION", 0);
		args.putBoolean("EXTRA_SHOW_FOLLOW_SECTION", true);
		
		return new CompetitionListFragment().newInstance("viewCompetition", args);
	}
	
	@Override
	public AbstractLoaderTask initNewLoader() {
		// The loader comes from the factory method with its flag set to true.
		return CompetitionListLoaderTask.newInstance(true);
	}
}
