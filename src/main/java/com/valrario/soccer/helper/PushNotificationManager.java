/*
 * Turns push notifications on and off per competition, team or match by adding and removing tags
 * in the Urban Airship tag set. There is one tag per target and event, built from a type prefix,
 * the id and an event suffix. Every change reads the whole tag set from PushManager, edits it and
 * writes it back. Match tags also get an expiry time in a clean schedule held on BaseApplication
 * and saved through PrefsManager, and cleanPushMatches later drops the tags whose time has passed.
 * Schedule edits hold scheduleLock, and the first access loads the schedule from preferences under
 * scheduleLoadLock.
 */
package com.valrario.soccer.helper;

import android.content.Context;

import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.PrefsManager;
import com.urbanairship.push.PushManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import unnamed.PushTargetType;

public class PushNotificationManager {

    public static final int DATE_CLEAN = 16;
    public static HashMap<String, Long> mCleanDates;

    /**
     * Guards reads and edits of the clean schedule map, which lives on BaseApplication and is
     * shared by every caller.
     */
    private static final Object scheduleLock = new Object();
    /**
     * Guards the lazy load of the schedule. getCleanSchedule takes this lock while already holding
     * scheduleLock, so new code needing both must take them in that order.
     */
    private static final Object scheduleLoadLock = new Object();

    public static boolean isCompPushForEventTurnedOn(int compId, PushEvent pushEvent) {
        return hasEventTag(compId, PushTargetType.COMPETITION, pushEvent);
    }

    public static void turnOnCompPushForEvent(int compId, PushEvent pushEvent) {
        addEventTag(compId, PushTargetType.COMPETITION, pushEvent);
    }

    public static void turnOffCompPushForEvent(int compId, PushEvent pushEvent) {
        removeEventTag(compId, PushTargetType.COMPETITION, pushEvent);
    }

    public static boolean isCompPushTurnedOn(int compId) {
        return hasAnyTag(compId, PushTargetType.COMPETITION);
    }

    public static void turnOffCompPushForAllEvents(int compId) {
        removeAllTags(compId, PushTargetType.COMPETITION);
    }

    public static boolean isTeamPushTurnedOnForEvent(int teamId, PushEvent pushEvent) {
        return hasEventTag(teamId, PushTargetType.TEAM, pushEvent);
    }

    /**
     * Turning on any team event first makes sure the team is followed through FollowingManager.
     * The turn-off methods leave following unchanged.
     */
    public static void turnOnTeamPushForEvent(Context context, int teamId, String teamShortcut,
            PushEvent pushEvent) {
        if (!FollowingManager.isFollowTeam(context, teamId)) {
            FollowingManager.followTeam(context, teamId, teamShortcut);
        }
        addEventTag(teamId, PushTargetType.TEAM, pushEvent);
    }

    public static void turnOffTeamPushForEvent(int teamId, PushEvent pushEvent) {
        removeEventTag(teamId, PushTargetType.TEAM, pushEvent);
    }

    public static boolean isTeamPushTurnedOn(int teamId) {
        return hasAnyTag(teamId, PushTargetType.TEAM);
    }

    public static void turnOffTeamPushForAllEvents(int teamId) {
        removeAllTags(teamId, PushTargetType.TEAM);
    }

    public static boolean isMatchPushTurnedOnForEvent(int matchId, PushEvent pushEvent) {
        return hasEventTag(matchId, PushTargetType.MATCH, pushEvent);
    }

    /**
     * The match tag gets a clean date from DateTimeHelper.addDayToTimestamp applied to the match
     * time with 8. The schedule is then saved at once through PrefsManager, and cleanPushMatches
     * removes the tag after that date. Competition and team tags get no such entry.
     */
    public static void turnOnMatchPushForEvent(Context context, int matchId, long matchTimestamp,
            PushEvent pushEvent) {
        String tag = buildEventTag(matchId, PushTargetType.MATCH, pushEvent);
        addTag(tag);
        putCleanDate(context, tag, DateTimeHelper.addDayToTimestamp(matchTimestamp, 8));
        saveCleanSchedule(context);
    }

    /**
     * Removes the tag and its schedule entry, then persists the schedule, so no stale entry is
     * left for cleanPushMatches to process.
     */
    public static void turnOffMatchPushForEvent(Context context, int matchId,
            PushEvent pushEvent) {
        String tag = buildEventTag(matchId, PushTargetType.MATCH, pushEvent);
        removeTag(tag);
        removeMatchCleanEntry(context, tag);
        saveCleanSchedule(context);
    }

    public static boolean isMatchPushTurnedOn(int matchId) {
        return hasAnyTag(matchId, PushTargetType.MATCH);
    }

    public enum PushEvent {
        GOAL_SCORE,
        START_END,
        NEWS,
        VIDEO
    }

    /**
     * For example, a match with id 1234 and START_END gives "match-1234-st", and competition 7
     * with GOAL_SCORE gives "comp-7-gl".
     */
    private static String buildEventTag(int id, PushTargetType type, PushEvent event) {
        return getTypePrefix(type) + id + getEventSuffix(event);
    }

    private static String getTypePrefix(PushTargetType type) {
        // Any type other than COMPETITION or TEAM, null included, gets the "match-" prefix.
        return (type == PushTargetType.COMPETITION ? "comp-" : (type == PushTargetType.TEAM ? "team-" : "match-"));
    }

    private static String getEventSuffix(PushEvent event) {
        // A null event matches none of the tests and gives an empty suffix, so the tag ends at the
        // id.
        return (event == PushEvent.START_END ? "-st"
                : (event == PushEvent.GOAL_SCORE ? "-gl"
                        : (event == PushEvent.NEWS ? "-news"
                                : (event == PushEvent.VIDEO ? "-vid" : ""))));
    }

    private static boolean hasAnyTag(int id, PushTargetType type) {
        // True when at least one of the four event tags for this target is in the current tag set.
        return !Collections
                .disjoint(PushManager.shared().getTags(), getAllEventTags(id, type));
    }

    private static void removeAllTags(int id, PushTargetType type) {
        // Drops all four event tags of the target in a single write, whichever of them are
        // present. Schedule entries for match tags are not touched here.
        Set<String> allTags = PushManager.shared().getTags();
        allTags.removeAll(getAllEventTags(id, type));
        PushManager.shared().setTags(allTags);
    }

    private static boolean hasEventTag(int id, PushTargetType type, PushEvent event) {
        String tag = buildEventTag(id, type, event);
        return PushManager.shared().getTags().contains(tag);
    }

    private static void addEventTag(int id, PushTargetType type, PushEvent event) {
        addTag(buildEventTag(id, type, event));
    }

    private static void addTag(String tag) {
        // The edited set is sent back whole with setTags. Adding a tag that is already present
        // leaves the set as it was.
        Set<String> tags = PushManager.shared().getTags();
        tags.add(tag);
        PushManager.shared().setTags(tags);
    }

    private static void removeEventTag(int id, PushTargetType type, PushEvent event) {
        removeTag(buildEventTag(id, type, event));
    }

    private static void removeTag(String tag) {
        Set<String> tags = PushManager.shared().getTags();
        tags.remove(tag);
        PushManager.shared().setTags(tags);
    }

    private static ArrayList<String> getAllEventTags(int id, PushTargetType type) {
        // Holds one tag per PushEvent value. A new event value must be added here too, or
        // hasAnyTag and removeAllTags will not see it.
        ArrayList<String> events = new ArrayList<String>(2);
        events.add(buildEventTag(id, type, PushEvent.GOAL_SCORE));
        events.add(buildEventTag(id, type, PushEvent.START_END));
        events.add(buildEventTag(id, type, PushEvent.NEWS));
        events.add(buildEventTag(id, type, PushEvent.VIDEO));
        return events;
    }

    /**
     * Edits the shared map only in memory, so callers save it afterwards with saveCleanSchedule. A
     * second put for the same tag replaces its date.
     */
    private static void putCleanDate(Context context, String tag, long cleanDate) {
        synchronized (scheduleLock) {
            HashMap<String, Long> cleanSchedule = getCleanSchedule(context);
            cleanSchedule.put(tag, cleanDate);
        }
    }

    /**
     * Like putCleanDate, this does not save. Removing a tag that has no entry does nothing.
     */
    public static void removeMatchCleanEntry(Context context, String tag) {
        synchronized (scheduleLock) {
            HashMap<String, Long> cleanSchedule = getCleanSchedule(context);
            cleanSchedule.remove(tag);
        }
    }

    /**
     * Returns the live map held by BaseApplication, loading it from preferences first when it is
     * still null. Callers therefore edit the shared instance directly.
     */
    private static HashMap<String, Long> getCleanSchedule(Context context) {
        synchronized (scheduleLock) {
            HashMap<String, Long> cleanSchedule = ((BaseApplication) context.getApplicationContext())
                    .getPushCleanSchedule();
            if (cleanSchedule == null) {
                loadPushCleanSchedule(context);
                cleanSchedule = ((BaseApplication) context.getApplicationContext())
                        .getPushCleanSchedule();
            }
            return cleanSchedule;
        }
    }

    private static void saveCleanSchedule(Context context) {
        synchronized (PushNotificationManager.scheduleLock) {
            PrefsManager.savePushCleanSchedule(context, ((BaseApplication) context
                            .getApplicationContext())
                            .getPushCleanSchedule()
            );
        }
    }

    /**
     * Loads at most once: the null check under scheduleLoadLock stops a second caller from
     * replacing a map that already holds in-memory edits.
     */
    public static void loadPushCleanSchedule(Context context) {
        synchronized (scheduleLoadLock) {
            if (((BaseApplication) context.getApplicationContext())
                    .getPushCleanSchedule() == null) {
                final HashMap<String, Long> cleanDatesMap = PrefsManager
                        .getPushCleanSchedule(context);
                ((BaseApplication) context.getApplicationContext())
                        .setPushCleanSchedule(cleanDatesMap);
            }
        }
    }

    /**
     * Removes every scheduled tag whose clean date is strictly earlier than now, from both the
     * push tag set and the schedule. For example, a tag dated 1000 is removed when the current
     * timestamp is 1001 but kept at exactly 1000.
     */
    public static void cleanPushMatches(Context context) {
        synchronized (scheduleLock) {
            final Set<String> allTags = PushManager.shared().getTags();
            final HashMap<String, Long> cleanSchedule = getCleanSchedule(context);
            boolean removed = false;
            final Iterator<String> cleanDateIterator = cleanSchedule.keySet().iterator();
            final long currentTimestamp = DateTimeHelper.getCurrentTimestamp();
            while (cleanDateIterator.hasNext()) {
                String key = cleanDateIterator.next();
                long cleanDatetime = cleanSchedule.get(key);
                if (currentTimestamp > cleanDatetime) {
                    allTags.remove(key);
                    // Removing through the iterator is what lets the map shrink while it is
                    // walked. Calling cleanSchedule.remove here would throw
                    // ConcurrentModificationException.
                    cleanDateIterator.remove();
                    removed = true;
                }
            }
            // Tags are written back to PushManager only when something expired.
            if (removed) {
                PushManager.shared().setTags(allTags);
            }
            // The schedule is saved even when nothing was removed.
            saveCleanSchedule(context);
        }
    }

}
