/*
 * Stand-in for the Tapjoy SDK (legacy TapjoyConnect API): the virtual currency ("Coin") of the
 * offer wall. There is no Tapjoy server here: the balance is kept in the app's
 * SharedPreferences ("tapjoy_points"), so it survives a restart. Points come in through
 * awardTapPoints (what a completed offer credits); spendTapPoints fails when the balance is
 * too low. The offer wall holds no offers. Answers go to the notifiers on the main thread,
 * after the call returns, as the SDK's answers from its server would.
 */
package com.tapjoy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TapjoyConnect {

	private static final String TAG = "TapjoyConnect";

	private static final String PREFS_NAME = "tapjoy_points";
	private static final String KEY_BALANCE = "balance";
	/** Balance as last reported, to tell how much was earned since. */
	private static final String KEY_REPORTED_BALANCE = "reported_balance";

	private static final String CURRENCY_NAME = "Coin";

	private static TapjoyConnect tapjoyConnect;

	private final String appId;
	private final SharedPreferences preferences;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private TapjoyEarnedPointsNotifier earnedPointsNotifier;
	private boolean paused;

	private TapjoyConnect(Context context, String appId) {
		this.appId = appId;
		this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Connects the app. A later call (for a new Application) replaces the instance; the balance
	 * in preferences carries over.
	 */
	public static synchronized void requestTapjoyConnect(Context context, String appId, String secretKey) {
		// secretKey is ignored and no server is contacted, where the SDK sends this connect
		// request to Tapjoy's servers.
		tapjoyConnect = new TapjoyConnect(context.getApplicationContext(), appId);
		Log.i(TAG, "Connected app " + appId);
	}

	/** The connected instance, or null before requestTapjoyConnect. */
	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		return tapjoyConnect;
	}

	/** The app went to the background: the session is paused. */
	public void appPause() {
		paused = true;
	}

	/** The app is in front again: the session goes on. */
	public void appResume() {
		if (paused) {
			Log.i(TAG, "Session resumed for app " + appId);
		}
		paused = false;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		earnedPointsNotifier = notifier;
	}

	/**
	 * Reads the balance. If it grew since it was last reported, the earned points notifier is
	 * told the difference first.
	 */
	public void getTapPoints(final TapjoyNotifier notifier) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				int balance;
				int earned;
				synchronized (TapjoyConnect.this) {
					balance = getBalance();
					earned = balance - preferences.getInt(KEY_REPORTED_BALANCE, 0);
					preferences.edit().putInt(KEY_REPORTED_BALANCE, balance).commit();
				}
				if (earned > 0 && earnedPointsNotifier != null) {
					earnedPointsNotifier.earnedTapPoints(earned);
				}
				// getUpdatePointsFailed is never called here, since nothing can fail, while the
				// SDK calls it when its server request fails.
				notifier.getUpdatePoints(CURRENCY_NAME, balance);
			}
		});
	}

	/** Takes amount points off the balance; fails, taking nothing, when the balance is lower. */
	public void spendTapPoints(final int amount, final TapjoySpendPointsNotifier notifier) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				int balance;
				synchronized (TapjoyConnect.this) {
					balance = getBalance();
					if (amount < 0 || amount > balance) {
						balance = -1;
					} else {
						balance -= amount;
						preferences.edit().putInt(KEY_BALANCE, balance)
								.putInt(KEY_REPORTED_BALANCE, balance).commit();
					}
				}
				if (balance < 0) {
					notifier.getSpendPointsResponseFailed("Balance too low to spend " + amount + " " + CURRENCY_NAME);
				} else {
					notifier.getSpendPointsResponse(CURRENCY_NAME, balance);
				}
			}
		});
	}

	/**
	 * Adds amount points to the balance, as a completed offer credits them. The earned points
	 * notifier hears of them at the next getTapPoints.
	 */
	public void awardTapPoints(final int amount, final TapjoyAwardPointsNotifier notifier) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				int balance;
				synchronized (TapjoyConnect.this) {
					balance = amount < 0 ? -1 : getBalance() + amount;
					if (balance >= 0) {
						preferences.edit().putInt(KEY_BALANCE, balance).commit();
					}
				}
				if (notifier == null) {
					return;
				}
				if (balance < 0) {
					notifier.getAwardPointsResponseFailed("Can't award " + amount + " " + CURRENCY_NAME);
				} else {
					notifier.getAwardPointsResponse(CURRENCY_NAME, balance);
				}
			}
		});
	}

	/** Opens the offer wall. It has no offers here, so nothing can be earned from it. */
	public void showOffers() {
		Log.i(TAG, "Offer wall for app " + appId + ": no offers available");
	}

	private int getBalance() {
		return preferences.getInt(KEY_BALANCE, 0);
	}
}
