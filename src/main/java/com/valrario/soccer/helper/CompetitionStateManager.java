/*
 * Keeps two per-user competition lists cached on the application object and saved through
 * PrefsManager: up to five recently opened competitions, newest first, and a set of hidden
 * competition ids. Each list is loaded from preferences the first time it is needed. After that it
 * is changed in place on the shared cached object and written back whole after each change.
 * Separate locks guard the one-time load and the save of each list.
 */
package com.valrario.soccer.helper;

import android.content.Context;

import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.data.db.DBHelper;
import com.valrario.soccer.data.db.DBManager;
import com.valrario.soccer.item.ItemAreaCompetition;

import java.util.ArrayList;
import java.util.HashSet;

public class CompetitionStateManager
{
    /**
     * Guards only the one-time load from preferences; recentlyCompsLock separately covers fetching
     * the cached list and saving it.
     */
    private static final Object loadRecentlyCompsLock = new Object();
    private static final Object recentlyCompsLock = new Object();
    /**
     * Moves compId to the front of the recent list, drops entries past five, then saves. For
     * example, with five entries and a new id, inserting makes six and the trim removes the one at
     * index 5. If the id was already at index 2, removing it leaves four and inserting makes five,
     * so nothing is trimmed.
     */
    public static void addRecentlyCompThenSave(Context context,
                                               int areaId, String areaName,
                                               int compId, String compName, DBHelper dbHelper) {
        // The returned list is the cached one itself, so the edits below change shared state
        // directly.
        ArrayList<ItemAreaCompetition> recentlyComps = getRecentlyCompsCached(context.getApplicationContext());

        // Remove any occurrence of the same competition id
        for (int i = 0; i < recentlyComps.size(); i++) {
            if (recentlyComps.get(i).compId == compId) {
                recentlyComps.remove(i);
                // Stepping back after a removal re-checks the entry that shifted into slot i, so
                // adjacent duplicates are all removed.
                i--;
            }
        }

        // A missing name is looked up in the database; with no helper the method returns here,
        // after the removal above but before inserting and saving.
        if (compName == null) {
            if (dbHelper == null) return;
            compName = DBManager.getCompetitionNameByCompId(context.getApplicationContext(), dbHelper, compId);
        }

        // Insert the competition at the head of the list
        recentlyComps.add(0, new ItemAreaCompetition(areaId, areaName, compId, compName));

        // Keep only the five most recent comps
        while (recentlyComps.size() > 5) recentlyComps.remove(5);

        // Saves the whole cached list, which now holds the edits made above.
        saveRecentlyComps(context);
    }
    /**
     * Returns a shallow copy so callers can iterate or change it without touching the cached list.
     */
    public static ArrayList<ItemAreaCompetition> cloneRecentlyComps(Context context) {
        return new ArrayList<>(getRecentlyCompsCached(context));
    }
    private static ArrayList<ItemAreaCompetition> getRecentlyCompsCached(Context context) {
        synchronized (recentlyCompsLock) {
            ArrayList<ItemAreaCompetition> recentlyComps = ((BaseApplication) context.getApplicationContext()).getRecentlyComps();
            if (recentlyComps == null) {
                // Loading stores the list on the application, so it is read back from there rather
                // than returned.
                loadRecentlyComps(context);
                recentlyComps = ((BaseApplication) context.getApplicationContext()).getRecentlyComps();
            }
            return recentlyComps;
        }
    }
    private static void saveRecentlyComps(Context context) {
        synchronized (recentlyCompsLock) {
            PrefsManager.saveRecentlyComps(context, ((BaseApplication) context.getApplicationContext()).getRecentlyComps());
        }
    }

    /**
     * Checks again under the lock, so when several threads race only the first reads preferences
     * and the others keep its list.
     */
    public static void loadRecentlyComps(Context context) {
        synchronized (loadRecentlyCompsLock) {
            if (((BaseApplication) context.getApplicationContext()).getRecentlyComps() == null) {
                ArrayList<ItemAreaCompetition> recentlyComps = PrefsManager.getRecentlyComps(context);
                ((BaseApplication) context.getApplicationContext()).setRecentlyComps(recentlyComps);
            }
        }
    }

    private static final Object loadHiddenCompsLock = new Object();
    private static final Object hiddenCompsLock = new Object();
    /**
     * Shallow copy of the hidden set, so callers get a snapshot that later hides and unhides do
     * not change.
     */
    public static HashSet<Integer> cloneHiddenComp(Context context) {
        return (HashSet<Integer>) getHiddenCompsCached(context).clone();
    }
    public static boolean isHiddenComp(Context context, int compId) {
        return getHiddenCompsCached(context).contains(compId);
    }
    private static HashSet<Integer> getHiddenCompsCached(Context context) {
        HashSet<Integer> hiddenComps;
        // With no context the result is a new empty set that is never cached, so isHiddenComp
        // reports false and changes to the set are not kept.
        if (context == null) {
            hiddenComps = new HashSet<>();
        } else {
            hiddenComps = ((BaseApplication) context.getApplicationContext()).getHiddenComps();
            if (hiddenComps == null) {
                loadHiddenComps(context);
                hiddenComps = ((BaseApplication) context.getApplicationContext()).getHiddenComps();
            }
        }
        return hiddenComps;
    }
    /**
     * The lock is held only while fetching or loading; each caller then changes the set, and
     * saveHiddenComps takes the lock again to write it.
     */
    private static HashSet<Integer> getHiddenCompsSynced(Context context) {
        synchronized (hiddenCompsLock) {
            return getHiddenCompsCached(context);
        }
    }
    private static void saveHiddenComps(Context context) {
        synchronized (hiddenCompsLock) {
            PrefsManager.saveHiddenComps(context, ((BaseApplication) context.getApplicationContext()).getHiddenComps());
        }
    }
    public static void addHiddenCompThenSave(Context context, int compId) {
        HashSet<Integer> hiddenComps = getHiddenCompsSynced(context);
        hiddenComps.add(compId);
        saveHiddenComps(context);
    }
    /**
     * Adds every id in compIds; ids that are already hidden are left as they are, since the set
     * ignores duplicates.
     */
    public static void addHiddenComps(Context context, ArrayList<Integer> compIds) {
        HashSet<Integer> hiddenComps = getHiddenCompsSynced(context);
        hiddenComps.addAll(compIds);
        saveHiddenComps(context);
    }
    public static void removeHiddenCompThenSave(Context context, int compId) {
        HashSet<Integer> hiddenComps = getHiddenCompsSynced(context);
        hiddenComps.remove(compId);
        saveHiddenComps(context);
    }
    public static void removeHiddenComps(Context context, ArrayList<Integer> compIds) {
        HashSet<Integer> hiddenComps = getHiddenCompsSynced(context);
        hiddenComps.removeAll(compIds);
        saveHiddenComps(context);
    }
    /**
     * Same double-checked load as for recent comps, filling the hidden set on the application only
     * while it is still null.
     */
    public static void loadHiddenComps(Context context) {
        synchronized (loadHiddenCompsLock) {
            if (((BaseApplication) context.getApplicationContext()).getHiddenComps() == null) {
                HashSet<Integer> hiddenComps = PrefsManager.getHiddenComps(context);
                ((BaseApplication) context.getApplicationContext()).setHiddenComps(hiddenComps);
            }
        }
    }
}
