package com.valrario.soccer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.HashingManager;

/**
 * Offer data lives in the private "offer" preferences file. The expiry is stored as hex together
 * with a salted hash of that hex.
 */
public class ShopOfferActivity$Helper {
	/**
	 * For example, expiredTime 1000 is stored as "3e8". If hashing throws, both the expiry and the
	 * signature are stored empty, so a later getExpiredTime reads the offer as invalid.
	 */
	public static void saveTransactionData(Context context, String transactionId,
			long expiredTime) {
		SharedPreferences shopOfferPref = context.getSharedPreferences("offer",
				Context.MODE_PRIVATE);

		String hex = "";
		String signature = "";
		try {
			hex = Long.toHexString(expiredTime);
			signature = HashingManager.getSaltedHash(hex);
		} catch (Exception e) {
			e.printStackTrace();
		}

		SharedPreferences.Editor editor = shopOfferPref.edit();
		editor.putString("transactionId", transactionId);
		editor.putString("expiredTime", hex);
		editor.putString("signature", signature);
		editor.commit();
	}

	/**
	 * Clears the whole "offer" file, including the transaction id.
	 */
	public static void removeInvalidPref(Context context) {
		SharedPreferences shopOfferPref = context.getSharedPreferences("offer",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shopOfferPref.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Joins three ids with "-". A null part is replaced by fixed padding, so the result always has
	 * three parts.
	 */
	public static String getDeviceId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		if (androidId == null)
			androidId = "PADDING_ANDROID_ID";

		String uniqueId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		if (uniqueId == null)
			uniqueId = "PADDING_TELEPHONY_ID";

		String serialId = Build.SERIAL;
		if (serialId == null)
			serialId = "PADDING_SERIAL";

		String deviceId = androidId + "-" + uniqueId + "-" + serialId;
		return deviceId;
	}

	public static String getTransactionId(Context context) {
		SharedPreferences shopOfferPref = context.getSharedPreferences("offer",
				Context.MODE_PRIVATE);
		// Returns "" when no transaction is stored.
		return shopOfferPref.getString("transactionId", "");
	}

	/**
	 * Returns -1 when data is missing, the signature does not match, or parsing fails. Any of
	 * these also clears the stored offer.
	 */
	public static long getExpiredTime(Context context) {
		SharedPreferences shopOfferPref = context.getSharedPreferences("offer",
				Context.MODE_PRIVATE);

		String expiredTimeText = shopOfferPref.getString("expiredTime", "");
		String signature = shopOfferPref.getString("signature", "");

		long expiredTime = -1;

		// The stored hex timestamp is only trusted when its salted hash matches
		if (expiredTimeText.length() != 0 && signature.length() != 0) {
			try {
				boolean result = HashingManager.check(expiredTimeText, signature);
				if (result) {
					expiredTime = Long.parseLong(expiredTimeText, 16);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (expiredTime == -1) {
			removeInvalidPref(context);
		}

		return expiredTime;
	}

	public static boolean isAdOfferValid(Context context) {
		long expiredTime = getExpiredTime(context);
		// Three hours is 10,800,000 ms. The result is true once the current time reaches
		// expiredTime plus that amount, so -1 gives true for any current time from 10,799,999 ms
		// on.
		long threeHourInMillis = 3 * 60 * 60 * 1000;
		long limitedTime = expiredTime + threeHourInMillis;
		long currentTimeInMillis = DateTimeHelper.getCurrentTimestamp();
		return limitedTime <= currentTimeInMillis;
	}
}
