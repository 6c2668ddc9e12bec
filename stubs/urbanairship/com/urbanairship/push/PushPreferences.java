/*
 * Stand-in for the Urban Airship push SDK (old APID-era API): the push state that
 * PushManager keeps in the app's SharedPreferences ("com.urbanairship.push"), so that a
 * restart of the app keeps whether push is enabled, the device ids and the tags.
 */
package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PushPreferences {

	static final String FILE_NAME = "com.urbanairship.push";

	private static final String KEY_PUSH_ENABLED = "push_enabled";
	private static final String KEY_APID = "apid";
	private static final String KEY_GCM_ID = "gcm_id";
	private static final String KEY_TAGS = "tags";

	private final SharedPreferences preferences;

	PushPreferences(Context context) {
		preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/** False until push is first enabled. */
	public boolean isPushEnabled() {
		return preferences.getBoolean(KEY_PUSH_ENABLED, false);
	}

	void setPushEnabled(boolean enabled) {
		preferences.edit().putBoolean(KEY_PUSH_ENABLED, enabled).commit();
	}

	String getPushId() {
		return preferences.getString(KEY_APID, null);
	}

	String getGcmId() {
		return preferences.getString(KEY_GCM_ID, null);
	}

	void setIds(String apid, String gcmId) {
		preferences.edit().putString(KEY_APID, apid).putString(KEY_GCM_ID, gcmId).commit();
	}

	/** A new set each call; changing it changes nothing stored. */
	Set<String> getTags() {
		return new HashSet<String>(preferences.getStringSet(KEY_TAGS, new HashSet<String>()));
	}

	void setTags(Set<String> tags) {
		preferences.edit().putStringSet(KEY_TAGS, new HashSet<String>(tags)).commit();
	}
}
