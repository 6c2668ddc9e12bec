/*
 * Tracks which competitions and teams the user follows: a set of competition ids and a map from
 * team id to name, both cached on the application object and saved through PrefsManager. Each
 * collection is read from preferences the first time it is needed, edited in place, and written
 * back whole after every change. Follow, unfollow and clone hold the collection's lock across
 * fetch, change and save, while the is-follow checks read without it. Unfollowing also turns off
 * push notifications for that competition or team for all events.
 */
package com.valrario.soccer.helper;

import android.content.Context;

import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.PrefsManager;

import java.util.HashMap;
import java.util.HashSet;

public class FollowingManager {

    /**
     * Each collection has two locks: one for the one-time load from preferences, and one for
     * fetching, changing and saving the cached object.
     */
    private static final Object loadFollowingCompsLock = new Object();
    private static final Object followingCompsLock = new Object();
    private static final Object loadFollowingTeamsLock = new Object();
    private static final Object followingTeamsLock = new Object();

    /**
     * Reads the cached set without taking followingCompsLock, loading it first if needed.
     */
    public static boolean isFollowComp(Context context, int compId) {
        return getFollowingCompsCached(context).contains(compId);
    }

    public static void followComp(Context context, int compId) {
        // Java locks are reentrant, so the nested synchronized blocks on the same lock in
        // getFollowingCompsSynced and saveFollowingComps do not block this thread.
        synchronized (followingCompsLock) {
            HashSet<Integer> followingComps = getFollowingCompsSynced(context);
            followingComps.add(compId);
            saveFollowingComps(context);
        }
    }

    public static void unfollowComp(Context context, int compId) {
        synchronized (followingCompsLock) {
            HashSet<Integer> followingComps = getFollowingCompsSynced(context);
            followingComps.remove(compId);
            saveFollowingComps(context);
        }
        // Runs after the lock is released, so push changes do not hold up other follow updates.
        PushNotificationManager.turnOffCompPushForAllEvents(compId);
    }

    /**
     * Copying under the lock gives a shallow snapshot that cannot be caught partway through a
     * follow or unfollow.
     */
    public static HashSet<Integer> cloneFollowingComps(Context context) {
        synchronized (followingCompsLock) {
            return (HashSet<Integer>) getFollowingCompsSynced(context).clone();
        }
    }

    private static HashSet<Integer> getFollowingCompsCached(Context context) {
        HashSet<Integer> followingComps = ((BaseApplication) context.getApplicationContext()).getFollowingComps();
        if (followingComps == null) {
            loadFollowingComps(context);
            followingComps = ((BaseApplication) context.getApplicationContext()).getFollowingComps();
        }
        return followingComps;
    }

    private static HashSet<Integer> getFollowingCompsSynced(Context context) {
        synchronized (followingCompsLock) {
            return getFollowingCompsCached(context);
        }
    }

    private static void saveFollowingComps(Context context) {
        synchronized (followingCompsLock) {
            PrefsManager.saveFollowingComps(context, ((BaseApplication) context.getApplicationContext()).getFollowingComps());
        }
    }

    /**
     * The null check inside the lock means only the first of several racing callers reads
     * preferences.
     */
    public static void loadFollowingComps(Context context) {
        synchronized (loadFollowingCompsLock) {

            if (((BaseApplication) context.getApplicationContext()).getFollowingComps() == null) {
                HashSet<Integer> followingComp = PrefsManager.getFollowingComps(context);
                ((BaseApplication) context.getApplicationContext()).setFollowingComps(followingComp);
            }

        }
    }

    /**
     * Membership is judged by the stored name, so a team stored with a null name counts as not
     * followed.
     */
    public static boolean isFollowTeam(Context context, int teamId) {
        HashMap<Integer, String> followingTeams = getFollowingTeamsCached(context);
        return followingTeams.get(teamId) != null;
    }

    public static void followTeam(Context context, int teamId, String teamName) {
        synchronized (followingTeamsLock) {
            HashMap<Integer, String> followingTeams = getFollowingTeamsSynced(context);
            // Following a team that is already followed replaces its stored name.
            followingTeams.put(teamId, teamName);
            saveFollowingTeams(context);
        }
    }

    public static void unfollowTeam(Context context, int teamId) {
        synchronized (followingTeamsLock) {
            HashMap<Integer, String> followingTeams = getFollowingTeamsSynced(context);
            followingTeams.remove(teamId);
            saveFollowingTeams(context);
        }
        // Only the id is needed to turn off team push, so this runs outside the lock, as in
        // unfollowComp.
        PushNotificationManager.turnOffTeamPushForAllEvents(teamId);
    }

    public static HashMap<Integer, String> cloneFollowingTeams(Context context) {
        synchronized (followingTeamsLock) {
            return (HashMap<Integer, String>) getFollowingTeamsSynced(context).clone();
        }
    }

    /**
     * Returns the live cached map, so callers that change it hold followingTeamsLock and then
     * save.
     */
    private static HashMap<Integer, String> getFollowingTeamsCached(Context context) {
        HashMap<Integer, String> followingTeams = ((BaseApplication) context.getApplicationContext()).getFollowingTeams();
        if (followingTeams == null) {
            loadFollowingTeams(context);
            followingTeams = ((BaseApplication) context.getApplicationContext()).getFollowingTeams();
        }
        return followingTeams;
    }

    private static HashMap<Integer, String> getFollowingTeamsSynced(Context context) {
        // The lock covers the fetch or load. Callers that change the map also hold it.
        synchronized (followingTeamsLock) {
            return getFollowingTeamsCached(context);
        }
    }

    private static void saveFollowingTeams(Context context) {
        synchronized (followingTeamsLock) {
            PrefsManager.saveFollowingTeam(context, ((BaseApplication) context.getApplicationContext()).getFollowingTeams());
        }
    }

    /**
     * Same double-checked load as loadFollowingComps, filling the team map on the application only
     * while it is null.
     */
    public static void loadFollowingTeams(Context context) {
        synchronized (loadFollowingTeamsLock) {

            if (((BaseApplication) context.getApplicationContext()).getFollowingTeams() == null) {
                HashMap<Integer, String> followingTeams = PrefsManager.getFollowingTeams(context);
                ((BaseApplication) context.getApplicationContext()).setFollowingTeams(followingTeams);
            }

        }
    }
}
