/*
 * Runs one-time upgrade steps by comparing the version code recorded on the last launch with the
 * installed one. The current code is saved before the comparison, so each upgrade is handled on
 * one launch only; when PrefsManager has no record, the older "version_code" in the default
 * preferences is used. Coming from below 304000 starts a data cache clear through
 * ClearCacheService, and coming from below 300000 also hands a resubscribe notice to the callback
 * and copies legacy preferences.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solvivik.atk.utils.DataUtils;
import com.solvivik.atk.utils.SystemUtils;
import com.valrario.soccer.LiveScoresActivity.Notice;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.background.ClearCacheService;

import java.util.HashSet;

public class BackwardCompatibilityHelper {

    /**
     * Returns true only for an upgrade from a known lower version. For example, last 299000 and
     * current 305000 gives true, a cache clear, a notice and a migration; a fresh install (-1) or
     * an equal or higher last version gives false and does nothing else.
     */
    public static boolean run(Context context, Notice callback) {

        boolean isMatched          = true;
        boolean isClearRequire     = false;

        int currentVersion         = SystemUtils.getCurrentVersionCode(context);
        int lastExecutedVersion    = PrefsManager.getVersionCode(context);

        // New method
        PrefsManager.saveVersionCode(context, currentVersion);

        // If new method returns no last executed version, check if user's device coming from old version
        if (lastExecutedVersion == -1) {
            // The legacy key is read only when the new store has nothing, so devices updated from
            // builds that used the default preferences still count as upgrades.
            lastExecutedVersion = PreferenceManager.getDefaultSharedPreferences(context).getInt("version_code", -1);
        }

        // If previous version < current version and app is not newly installed, continue to try backward compatibility
        if (lastExecutedVersion >= currentVersion || lastExecutedVersion == -1) {

            isMatched = false;
        } else {

            if (lastExecutedVersion < 304000) {

                // Need to clear cache
                isClearRequire = true;
            }

            if (lastExecutedVersion < 300000) {

                String noticeMessage = buildResubscribeNotice(lastExecutedVersion);
                callback.setNoticeMessage(noticeMessage);

                // Migrate legacy settings
                migrateLegacyPreferences(context);
            }
        }

        // Started after both version checks, so a jump from below 300000 triggers a single clear;
        // CLEAR_DATA limits it to data files, and SHOW_TOAST false keeps it silent.
        if (isClearRequire) {
            Intent intent = new Intent(context, ClearCacheService.class);
            intent.putExtra("CLEAR_OPTION", CacheManager.CLEAR_DATA);
            intent.putExtra("SHOW_TOAST", false);
            context.startService(intent);
        }

        return isMatched;
    }

    /**
     * Gives null for versions at or above 300000; run only calls it below that.
     */
    private static String buildResubscribeNotice(int lastExecutedVersion) {

        String msg = null;

        if (lastExecutedVersion < 300000) {
            msg = "In order to improve your Push Notification performance and stability, "
                    + " you'll have to resubscribe all Competitions, Teams, Matches manually.\n\n"
                    + "We are sorry for any inconvenient this may caused you.\n\n"
                    + "Regards,\nMatchday Live Dev Team";
        }

        return msg;
    }

    /**
     * Copies a legacy boolean only when it is true, since the PrefsManager savers take no value;
     * hidden competitions are saved only when the stored JSON deserializes to a non-null
     * collection, and an empty string default is passed through to DataUtils.
     */
    private static void migrateLegacyPreferences(Context context) {

        // First Init Completed
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("first_init_completed", false)) {

            PrefsManager.saveFirstInitCompleted(context);
        }

        // Drawer actively open
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("actively_open", false)) {

            PrefsManager.saveDrawerActivelyOpened(context);
        }

        SharedPreferences sprefs = context.getSharedPreferences("filter_comp", Context.MODE_PRIVATE);
        // Competition Filter Preference
        String filterJson = sprefs.getString("filter_comp", "");
        if (DataUtils.deserializeIntegerCollection(filterJson) != null)
            PrefsManager.saveHiddenComps(context, new HashSet<>(DataUtils.deserializeIntegerCollection(filterJson)));
    }
}
