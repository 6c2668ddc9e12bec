/*
 * Records when ad hiding and the popup period end, keeping each as an encrypted Base64 timestamp
 * plus a salted hash of the same value in the "ads_manager" preferences. It also sets AdView
 * visibility from a static flag. createAdsExpiredDate turns ads off for this process, stores a
 * popup expiry two hours ahead, then stores an ad expiry ten seconds ahead. Failures while storing
 * are sent to the application's analytics tracker as non-fatal exceptions.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;

import java.util.Calendar;
import java.util.TimeZone;

public class ZAdsManager {
    /**
     * Kept only in memory, so it starts as true again in a new process; initAds(AdView) reads it.
     */
    private static boolean adsVisible = true;

    /**
     * One hour, 3,600,000 ms.
     */
    public static final long POPUP_MILLISECS_SHORT = 60 * 60 * 1000;
    /**
     * Two hours, 7,200,000 ms.
     */
    public static final long POPUP_MILLISECS_LONG = 60 * 60 * 2 * 1000;
    /**
     * Ten seconds, 10,000 ms.
     */
    public static final long HIDE_MILLISECS = 10 * 1000;

    public static final String TIME_ZONE = "UTC";
    public static final String ADS = "ads_manager";
    public static final String EXPIRED_1 = "expired1";
    public static final String EXPIRED_2 = "expired2";
    public static final String POPUP_EXPIRED_1 = "expired3";
    public static final String POPUP_EXPIRED_2 = "expired4";
    public static final String DEFAULT_STRING = "0";

    public static void initAds(Context context, AdView adView) {
    }

    /**
     * A null view is ignored; otherwise visibility follows adsVisible at the moment of the call.
     */
    public static void initAds(AdView adView) {
        if (adView != null) {
            if (adsVisible) adView.setVisibility(View.VISIBLE);
            else adView.setVisibility(View.GONE);
        }
    }

    private static void storePopupExpiryDate(Context context, boolean isLong, boolean... isCheat) {
        // For example, isLong true at a current time of 1,000,000 ms stores 8,200,000.
        long intervalMilisecs = (isLong) ? POPUP_MILLISECS_LONG : POPUP_MILLISECS_SHORT;
        Calendar current = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE));
        Calendar later = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE));

        // The varargs act as an optional flag. When exactly one flag is passed, no interval is
        // added and the stored time stays the current moment. With no flag, the interval is added.
        if (isCheat.length == 1) {
            if (isCheat[0]) later.setTimeInMillis(current.getTimeInMillis());
        } else {
            later.setTimeInMillis(current.getTimeInMillis() + intervalMilisecs);
        }

        Log.d("debug", "Popup Time Stored: " + later.getTimeInMillis());

        // The encrypted copy and the hash both come from this same decimal string of milliseconds.
        String expiredDate = Long.toString(later.getTimeInMillis());
        byte[] plainText = expiredDate.getBytes();
        byte[] hashedText;

        try {
            hashedText = EncryptionManager.encrypt(EncryptionManager.KEY_BYTES, "PKCS5Padding", plainText);
            // Each value gets its own synchronous commit(), so a throw while hashing can leave the
            // encrypted value already written.
            context.getSharedPreferences(ADS, Context.MODE_PRIVATE).edit().putString(POPUP_EXPIRED_1, Base64.encodeToString(hashedText, Base64.DEFAULT)).commit();
            context.getSharedPreferences(ADS, Context.MODE_PRIVATE).edit().putString(POPUP_EXPIRED_2, HashingManager.getSaltedHash(expiredDate)).commit();
        } catch (Exception e) {
            // The cast requires the application context to be a BaseApplication.
            Tracker mTracker = ((BaseApplication) context.getApplicationContext()).getTracker();
            HitBuilders.ExceptionBuilder builder = new HitBuilders.ExceptionBuilder();
            builder.setDescription(new StandardExceptionParser(context, null).getDescription(Thread.currentThread().getName(), e));
            mTracker.send(builder.setFatal(false).build());
            e.printStackTrace();
        }
    }

    public static void createAdsExpiredDate(Context context, boolean... isCheat) {
        adsVisible = false;
        // The popup expiry always uses the long interval, because isCheat is not forwarded here.
        storePopupExpiryDate(context, true);

        Calendar current = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE));
        Calendar later = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE));

        // With no flag, a current time of 1,000,000 ms stores 1,010,000. With exactly one flag,
        // the current time is stored.
        if (isCheat.length == 1) {
            if (isCheat[0]) later.setTimeInMillis(current.getTimeInMillis());
        } else {
            later.setTimeInMillis(current.getTimeInMillis() + HIDE_MILLISECS);
        }

        Log.d("debug", "Ads Time Stored: " + later.getTimeInMillis());

        String expiredDate = Long.toString(later.getTimeInMillis());
        byte[] plainText = expiredDate.getBytes();
        byte[] hashedText;

        try {
            hashedText = EncryptionManager.encrypt(EncryptionManager.KEY_BYTES, "PKCS5Padding", plainText);
            context.getSharedPreferences(ADS, Context.MODE_PRIVATE).edit().putString(EXPIRED_1, Base64.encodeToString(hashedText, Base64.DEFAULT)).commit();
            context.getSharedPreferences(ADS, Context.MODE_PRIVATE).edit().putString(EXPIRED_2, HashingManager.getSaltedHash(expiredDate)).commit();
        } catch (Exception e) {
            Tracker mTracker = ((BaseApplication) context.getApplicationContext()).getTracker();
            HitBuilders.ExceptionBuilder builder = new HitBuilders.ExceptionBuilder();
            builder.setDescription(new StandardExceptionParser(context, null).getDescription(Thread.currentThread().getName(), e));
            mTracker.send(builder.setFatal(false).build());
            e.printStackTrace();
        }
    }

}
