/*
 * Stand-in for the Urban Airship push SDK (old APID-era API): PushManager, the push side of
 * the SDK. Push enabled state, the device's ids (APID and GCM registration id) and its tags
 * are kept in the app's SharedPreferences (PushPreferences), so a restart keeps them.
 *
 * There is no push service here. deliverPush is the service side: it hands a push to the app
 * the way the real service does, as a "com.urbanairship.push.PUSH_RECEIVED" broadcast with the
 * push's key/value extras, sent to the intent receiver class set with setIntentReceiver.
 * (The receiver must be declared in the manifest with that action.)
 */
package com.urbanairship.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.urbanairship.UAirship;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushManager {

	private static final String TAG = "UAirship";

	/** Action of the broadcast that carries a received push. */
	public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.PUSH_RECEIVED";

	private static PushManager sharedPushManager;

	private final Context context;
	private final PushPreferences preferences;
	private Class<? extends BroadcastReceiver> intentReceiver;

	private PushManager(Context context) {
		this.context = context;
		this.preferences = new PushPreferences(context);
	}

	/** Called by UAirship.takeOff. */
	public static synchronized void init(UAirship airship) {
		sharedPushManager = new PushManager(airship.getApplicationContext());
	}

	public static synchronized PushManager shared() {
		if (sharedPushManager == null) {
			throw new IllegalStateException("UAirship.takeOff() must be called before PushManager.shared()");
		}
		return sharedPushManager;
	}

	/**
	 * Turns push on. The first time, the device registers: it gets its APID and GCM
	 * registration id, which are kept from then on.
	 */
	public static void enablePush() {
		PushManager pushManager = shared();
		if (pushManager.preferences.getPushId() == null) {
			// The GCM registration id is a random UUID made on the device, not one obtained from
			// GCM as the SDK does.
			pushManager.preferences.setIds(UUID.randomUUID().toString(), UUID.randomUUID().toString());
			Log.i(TAG, "Registered, APID " + pushManager.preferences.getPushId());
		}
		pushManager.preferences.setPushEnabled(true);
	}

	/** Turns push off. The ids and tags are kept. */
	public static void disablePush() {
		shared().preferences.setPushEnabled(false);
	}

	/** The device's push id, or null before push was first enabled. */
	public String getAPID() {
		return preferences.getPushId();
	}

	/** The GCM registration id, or null before push was first enabled. */
	public String getGcmId() {
		return preferences.getGcmId();
	}

	/** A copy of the device's tags; write changes back with setTags. */
	public Set<String> getTags() {
		return preferences.getTags();
	}

	public void setTags(Set<String> tags) {
		// Tags are only stored locally; no server is told of them, as the SDK would do.
		preferences.setTags(tags);
	}

	/** The receiver class that gets the push broadcasts. */
	public void setIntentReceiver(Class<? extends BroadcastReceiver> receiver) {
		intentReceiver = receiver;
	}

	public PushPreferences getPreferences() {
		return preferences;
	}

	/**
	 * Service side: delivers one push to this device, as the push service would. Nothing is
	 * delivered while push is disabled (or was never enabled), when no intent receiver is set,
	 * or when tag is not null and the device doesn't have that tag (a push sent to a tag).
	 *
	 * @param tag    the tag the push is sent to, or null for a push to every device
	 * @param extras the push's key/value pairs, put as String extras on the broadcast
	 * @return true if the broadcast was sent
	 */
	public static boolean deliverPush(String tag, Map<String, String> extras) {
		PushManager pushManager = shared();
		if (!pushManager.preferences.isPushEnabled() || pushManager.getAPID() == null) {
			Log.i(TAG, "Push not delivered: push is disabled");
			return false;
		}
		if (tag != null && !pushManager.getTags().contains(tag)) {
			Log.i(TAG, "Push not delivered: device has no tag " + tag);
			return false;
		}
		if (pushManager.intentReceiver == null) {
			Log.i(TAG, "Push not delivered: no intent receiver");
			return false;
		}
		Intent intent = new Intent(ACTION_PUSH_RECEIVED);
		intent.setClass(pushManager.context, pushManager.intentReceiver);
		if (extras != null) {
			for (Map.Entry<String, String> extra : extras.entrySet()) {
				intent.putExtra(extra.getKey(), extra.getValue());
			}
		}
		pushManager.context.sendBroadcast(intent);
		return true;
	}
}
