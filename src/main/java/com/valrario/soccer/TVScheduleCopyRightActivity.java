package com.valrario.soccer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.valrario.soccer.base.AbstractDrawerActivity;

public class TVScheduleCopyRightActivity extends AbstractDrawerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_schedule_copyright_activity);
	}

	@Override
	public boolean isRootLevelActivity() {
		return true;
	}

	@Override
	public String getActivityName() {
		return getString(R.string.title_tv_schedule);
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
		if (!super.onCreateOptionsMenu(mnu)) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.drawer_op, mnu);
			// Hidden because onOptionsItemSelected has no refresh case and the page has nothing to
			// reload.
			MenuItem item = mnu.findItem(R.id.drawer_op_refresh);
			item.setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isConsumed = true;
		switch (item.getItemId()) {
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
}
