/*
 * Decides whether banner and interstitial ads may be shown, using enable flags and refresh times
 * kept in the "ad_status" preferences, plus per-process "updated" flags and a cached interstitial
 * request time held on BaseApplication. Each isShow method starts an AdStatusTask for its type
 * when the process has not yet marked that type updated or its stored time is over two hours old,
 * then answers from the flag stored at that moment. saveAdStatus writes a flag with its time and
 * marks the type updated. Interstitials are also rate-limited by a last request time that is
 * stored encrypted with a salted hash and discarded when it fails to verify.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.valrario.soccer.BaseApplication;

import unnamed.AdStatusTask;

public class AdManager {

    /**
     * Flag definitions
     */
    public static enum AdType {
        /**
         * Selects which flag and timestamp keys saveAdStatus writes; any value other than BANNER
         * falls to the interstitial keys.
         */
        BANNER, INTERSTITIAL
    };

    /**
     * Key bytes used both to encrypt the saved interstitial time and to decrypt it on load; if it
     * changes, stored times no longer decrypt, so they are cleared and read back as -1.
     */
    private static final String ADNOTIFIER_KEY = "REPLACE_WITH_32_CHAR_SECRET_KEY!";
    /**
     * Holds only the encrypted time under "signature" and its hash under "verify"; it is cleared
     * before every save and whenever a load cannot verify or decode the pair.
     */
    private static final String ADINTERSTITIAL_FILENAME = "ad_interstitial";
    private static final String ADSTATUS_FILENAME = "ad_status";
    /**
     * Epoch millis of the last saveAdStatus for banners; isAdStatusExpired reads it with a default
     * of 0 when nothing has been saved.
     */
    private static final String ADSTATUS_BANNEREXPIRED_KEY = "banner_last_updated";
    private static final String ADSTATUS_BANNERENABLE_KEY = "banner_enable";
    private static final String ADSTATUS_INTERSTITIALEXPIRED_KEY = "interstitial_last_updated";
    private static final String ADSTATUS_INTERSTITIALENABLE_KEY = "interstitial_enable";

    public static boolean isShowBannerAd(Context context) {
        // A refresh runs once per process and again whenever the stored time is older than 7200000
        // ms (2 hours); the flag returned below does not wait for that task.
        if (!((BaseApplication) context.getApplicationContext()).isAdBannerStatusUpdated() || isAdStatusExpired(context, ADSTATUS_BANNEREXPIRED_KEY)) {
            new AdStatusTask(context).execute(AdType.BANNER);
        }
        SharedPreferences adStatusPref = context.getSharedPreferences(ADSTATUS_FILENAME, Context.MODE_PRIVATE);
        // The banner defaults to shown (true) when no status has been saved yet.
        return adStatusPref.getBoolean(ADSTATUS_BANNERENABLE_KEY, true);
    }

    public static boolean isShowInterstitialAd(Context context) {
        if (!((BaseApplication) context.getApplicationContext()).isAdInterstitialStatusUpdated() || isAdStatusExpired(context, ADSTATUS_INTERSTITIALEXPIRED_KEY)) {
            new AdStatusTask(context).execute(AdType.INTERSTITIAL);
        }

        SharedPreferences adStatusPref = context.getSharedPreferences(ADSTATUS_FILENAME, Context.MODE_PRIVATE);

        // Unlike the banner, the interstitial defaults to off, so none is shown until a status
        // with enable true has been saved.
        if (!adStatusPref.getBoolean(ADSTATUS_INTERSTITIALENABLE_KEY, false)) return false;

        // Check if expired more than 8 hours
        return DateTimeHelper.isExpired(loadInterstitialRequestTime(context), 28800000L);
    }

    /**
     * Returns the in-memory time unless it is -1; only then does it read the stored pair, check
     * its hash, Base64-decode and decrypt it, parse it and cache the result on BaseApplication so
     * later calls skip the file. Any missing, mismatched or undecodable data clears the file and
     * yields -1.
     */
    private static long loadInterstitialRequestTime(Context context) {
        long timestamp = ((BaseApplication) context.getApplicationContext()).getInterstitialLastRequestTime();

        // Check interstitial timestamp from application memory first
        if (timestamp == -1L) {
            SharedPreferences adPref = context.getSharedPreferences(ADINTERSTITIAL_FILENAME, Context.MODE_PRIVATE);

            String original = adPref.getString("signature", "");
            String key = adPref.getString("verify", "");
            SharedPreferences.Editor editor = adPref.edit();

            // A pair with either half empty cannot be verified, so both are wiped to keep the file
            // from holding half a record.
            if (original.length() == 0 || key.length() == 0) {
                editor.clear();
                editor.apply();

                return -1L;
            }

            // Failures in decoding, decryption or hex parsing all land in the catch below and are
            // handled like a failed hash check.
            try {
                if (HashingManager.check(original, key)) {
                    byte[] orgByte = Base64.decode(original.getBytes(), Base64.NO_WRAP);
                    byte[] timtsampByte = EncryptionManager.decrypt(ADNOTIFIER_KEY.getBytes(), "PKCS5Padding", orgByte);
                    String timestampStr = new String(timtsampByte);
                    // Radix 16 mirrors Long.toHexString in the save path; for example "f4240"
                    // parses to 1000000.
                    timestamp = Long.parseLong(timestampStr, 16);

                    // Update application memory
                    ((BaseApplication) context.getApplicationContext()).setInterstitialLastRequestTime(timestamp);
                } else {
                    // Fake data, clear it
                    editor.clear();
                    editor.apply();

                    return -1L;
                }
            } catch (Exception e) {
                // Error data, clear it
                editor.clear();
                editor.apply();

                return -1L;
            }
        }

        return timestamp;
    }

    /**
     * Updates the in-memory time first, so the 8-hour limit applies in this process even if
     * encrypting or writing fails; that failure is only printed. Storage is hex string, encrypted,
     * Base64 with NO_WRAP, then a salted hash of that Base64 text, which the load path checks and
     * undoes in reverse.
     */
    public static void saveInterstitialRequestTimestamp(Context context) {
        Long timestamp = DateTimeHelper.getCurrentTimestamp();

        // Save interstitial timestamp to application memory
        ((BaseApplication) context.getApplicationContext()).setInterstitialLastRequestTime(timestamp);

        // Save interstitial timestamp to local setting
        String timestampHexString = Long.toHexString(timestamp);

        try {
            String encry = Base64.encodeToString(EncryptionManager.encrypt(ADNOTIFIER_KEY.getBytes(), "PKCS5Padding",
                    timestampHexString.getBytes()), Base64.NO_WRAP);
            String key = HashingManager.getSaltedHash(encry);

            SharedPreferences adPref = context.getSharedPreferences(ADINTERSTITIAL_FILENAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = adPref.edit();
            // Clearing first leaves the file holding just the new signature and verify pair.
            editor.clear();
            editor.putString("signature", encry);
            editor.putString("verify", key);
            editor.apply();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Stores the flag fetched for the ad type with the current time, and marks the type as
     * updated in this process.
     */
    public static void saveAdStatus(Context context, AdType type, boolean enable) {
        // Flag and timestamp go out in one apply, so they change together; marking the process as
        // updated stops the isShow methods from starting another refresh until the stored time is
        // two hours old.
        SharedPreferences.Editor editor = context.getSharedPreferences(ADSTATUS_FILENAME, Context.MODE_PRIVATE).edit();
        BaseApplication application = (BaseApplication) context.getApplicationContext();

        if (type == AdType.BANNER) {
            editor.putBoolean(ADSTATUS_BANNERENABLE_KEY, enable);
            editor.putLong(ADSTATUS_BANNEREXPIRED_KEY, DateTimeHelper.getCurrentTimestamp());
            application.setAdBannerStatusUpdated();
        } else {
            editor.putBoolean(ADSTATUS_INTERSTITIALENABLE_KEY, enable);
            editor.putLong(ADSTATUS_INTERSTITIALEXPIRED_KEY, DateTimeHelper.getCurrentTimestamp());
            application.setAdInterstitialStatusUpdated();
        }
        editor.apply();
    }

    /**
     * True when the time under adKey, 0 if absent, is older than 7200000 ms according to
     * DateTimeHelper.isExpired.
     */
    private static boolean isAdStatusExpired(Context context, String adKey) {
        SharedPreferences adStatusPref = context.getSharedPreferences(ADSTATUS_FILENAME, Context.MODE_PRIVATE);
        long timestamp = adStatusPref.getLong(adKey, 0L);

        // Check if expired more than 2 hours
        return DateTimeHelper.isExpired(timestamp, 7200000L);
    }
}
