/*
 * Sets a static credits layout and answers the base activity's questions for its title and whether
 * it is a root-level screen, with no behavior of its own.
 */
package com.valrario.soccer;

import android.os.Bundle;

import com.valrario.soccer.base.AbstractBaseActivity;

/**
 * Credits, opened from the settings: who made the app and the libraries it uses.
 */
public class CreditsActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credits);
	}

	@Override
	public String getActivityName() {
		return getString(R.string.label_credits);
	}

	@Override
	public boolean isRootLevelActivity() {
		return false;
	}
}
