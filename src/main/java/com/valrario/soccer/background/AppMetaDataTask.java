/*
 * Runs one-time preference setup and records device details on a background thread. The file and
 * key checked here match the flag that PreferenceManager.setDefaultValues writes after applying
 * defaults. Until that flag exists, the default preferences are wiped and refilled from
 * pref_general. The RAM size and device model are saved on every run.
 */
package com.valrario.soccer.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.R;
import com.valrario.soccer.helper.Helper;

public class AppMetaDataTask extends AsyncTask<Void, Void, Void>{

	protected Context mAppContext;
	
	public AppMetaDataTask(Context context) {
		mAppContext = context.getApplicationContext();
	}

	@Override
	protected Void doInBackground(Void... params) {
		
		
		final String FIRST_TIME_RELEASE = "_has_set_default_values";
		// Reset preferences to their defaults if defaults were never applied
		SharedPreferences metaPrefs = mAppContext.getSharedPreferences(FIRST_TIME_RELEASE, Context.MODE_PRIVATE);
		boolean firstTimeRelease = !metaPrefs.getBoolean(FIRST_TIME_RELEASE, false);

		if (firstTimeRelease) {
			// commit writes synchronously, so the clear is on disk before the defaults are
			// applied; readAgain false lets setDefaultValues write its flag once.
			PreferenceManager.getDefaultSharedPreferences(mAppContext).edit().clear().commit();
		     PreferenceManager.setDefaultValues(mAppContext, R.xml.pref_general, false);
		} 
		
		// This runs on every execution, not just the first, so the stored values follow the
		// current device.
		PrefsManager.saveRamSize(mAppContext, Helper.getTotalRam());
		PrefsManager.saveDeviceModel(mAppContext, Build.MANUFACTURER + " - " + Build.MODEL);
		
		return null;
	}

}
