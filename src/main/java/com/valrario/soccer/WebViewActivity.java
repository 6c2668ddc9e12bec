package com.valrario.soccer;

import com.valrario.soccer.base.AbstractBaseActivity;

public class WebViewActivity extends AbstractBaseActivity {

	@Override
	public String getActivityName() {
		return getString(R.string.app_name);
	}

	@Override
	public boolean isRootLevelActivity() {
		return false;
	}
}
