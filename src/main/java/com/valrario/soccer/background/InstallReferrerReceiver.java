package com.valrario.soccer.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrario.soccer.PrefsManager;

/**
 * Receives the store's install broadcast (com.android.vending.INSTALL_REFERRER) and stores its
 * referrer; ReferrerManager reports it from the next screen.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PrefsManager.saveReferrer(context, intent.getStringExtra("referrer"));
	}
}
