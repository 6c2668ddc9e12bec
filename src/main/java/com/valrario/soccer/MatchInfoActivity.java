package com.valrario.soccer;

import com.valrario.soccer.base.AbstractBaseActivity;

public class MatchInfoActivity extends AbstractBaseActivity {

	private boolean playing;

	/**
	 * Whether the match shown is being played now.
	 */
	public boolean isPlaying() {
		return playing;
	}

	@Override
	public String getActivityName() {
		return getString(R.string.app_name);
	}

	@Override
	public boolean isRootLevelActivity() {
		return false;
	}
}
