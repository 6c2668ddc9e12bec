/*
 * Keeps the set of pinned match ids and a map from each id to the time after which its pin is
 * dropped. Both live on BaseApplication and are loaded lazily from PrefsManager by the private
 * getters on first use. Every change writes the whole set or map back. pinnedLock guards the set
 * and scheduleLock guards the map. Only cleanPinnedMatches holds both, always pinnedLock first;
 * the other methods take them one after the other.
 */
package com.valrario.soccer.helper;

import android.content.Context;

import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.PrefsManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Pinned match ids and the time after which each pin is dropped. Both are cached on
 * BaseApplication and saved through PrefsManager ("pin_matches").
 */
public class PinnedMatchesManager {

    /**
     * Days after kick-off that a pin is kept.
     */
    private static final int PIN_KEEP_DAYS = 1;

    /**
     * Java monitors are reentrant, so getPinnedMatches may call loadPinnedMatches while this lock
     * is already held.
     */
    private static final Object pinnedLock = new Object();
    private static final Object scheduleLock = new Object();

    public static boolean isPinMatch(Context context, int matchId) {
        synchronized (pinnedLock) {
            return getPinnedMatches(context).contains(matchId);
        }
    }

    /**
     * Pins the match until PIN_KEEP_DAYS after matchTimestamp and saves both sets.
     */
    public static void pinMatch(Context context, int matchId, long matchTimestamp) {
        // The set and the schedule are updated under separate locks. Between the two blocks, a
        // reader can see the pin without its clean time.
        synchronized (pinnedLock) {
            getPinnedMatches(context).add(matchId);
            savePinnedMatches(context);
        }
        synchronized (scheduleLock) {
            // Pinning again overwrites the earlier clean time with one based on the new timestamp.
            getCleanSchedule(context).put(matchId, DateTimeHelper.addDayToTimestamp(matchTimestamp, PIN_KEEP_DAYS));
            saveCleanSchedule(context);
        }
    }

    public static void unpinMatch(Context context, int matchId) {
        synchronized (pinnedLock) {
            // Removing an id that is not pinned leaves the set unchanged, but it is still saved.
            getPinnedMatches(context).remove(matchId);
            savePinnedMatches(context);
        }
        synchronized (scheduleLock) {
            getCleanSchedule(context).remove(matchId);
            saveCleanSchedule(context);
        }
    }

    /**
     * Reads the pinned ids from preferences unless they are already in memory.
     */
    public static void loadPinnedMatches(Context context) {
        synchronized (pinnedLock) {
            BaseApplication application = (BaseApplication) context.getApplicationContext();
            // The null check makes repeated loads cheap and keeps unsaved in-memory changes from
            // being overwritten by the stored copy.
            if (application.getPinnedMatches() == null) {
                application.setPinnedMatches(PrefsManager.getPinnedMatches(context));
            }
        }
    }

    /**
     * Reads the clean schedule from preferences unless it is already in memory.
     */
    public static void loadPinnedMatchesCleanSchedule(Context context) {
        synchronized (scheduleLock) {
            BaseApplication application = (BaseApplication) context.getApplicationContext();
            if (application.getPinnedMatchesCleanSchedule() == null) {
                application.setPinnedMatchesCleanSchedule(PrefsManager.getPinnedMatchesCleanSchedule(context));
            }
        }
    }

    /**
     * Drops every pin whose clean time has passed, then saves both sets.
     */
    public static void cleanPinnedMatches(Context context) {
        synchronized (pinnedLock) {
            synchronized (scheduleLock) {
                final HashSet<Integer> pinnedMatches = getPinnedMatches(context);
                final HashMap<Integer, Long> cleanSchedule = getCleanSchedule(context);
                final long currentTimestamp = DateTimeHelper.getCurrentTimestamp();
                final Iterator<Integer> iterator = cleanSchedule.keySet().iterator();
                while (iterator.hasNext()) {
                    Integer matchId = iterator.next();
                    // Only a strictly later current time removes a pin; at exactly the clean time
                    // it is kept. Pinned ids with no schedule entry are never removed here.
                    if (currentTimestamp > cleanSchedule.get(matchId)) {
                        pinnedMatches.remove(matchId);
                        // Removing through the iterator avoids ConcurrentModificationException
                        // while walking the keys.
                        iterator.remove();
                    }
                }
                // Both are saved even when nothing expired.
                savePinnedMatches(context);
                saveCleanSchedule(context);
            }
        }
    }

    private static HashSet<Integer> getPinnedMatches(Context context) {
        // This getter takes no lock itself; the public callers hold pinnedLock around it.
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        if (application.getPinnedMatches() == null) {
            loadPinnedMatches(context);
        }
        return application.getPinnedMatches();
    }

    private static HashMap<Integer, Long> getCleanSchedule(Context context) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        if (application.getPinnedMatchesCleanSchedule() == null) {
            loadPinnedMatchesCleanSchedule(context);
        }
        return application.getPinnedMatchesCleanSchedule();
    }

    private static void savePinnedMatches(Context context) {
        // Writes the whole set each time.
        PrefsManager.savePinnedMatches(context, getPinnedMatches(context));
    }

    private static void saveCleanSchedule(Context context) {
        PrefsManager.savePinnedMatchesCleanSchedule(context, getCleanSchedule(context));
    }
}
