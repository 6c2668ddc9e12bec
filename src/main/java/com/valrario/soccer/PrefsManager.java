/*
 * Reads and writes the app's persistent settings through static methods spread over six
 * SharedPreferences files. "app" holds the installation id and maintenance timestamps, "metadata"
 * holds cached device facts and the referrer, and "pref" holds user choices such as hidden,
 * followed and recent competitions. "pin_matches", "push_clean_matches" and "widget_news" each
 * keep their own data. Each getter opens its file in private mode, reads one key and falls back to
 * a default or an empty collection, and several getters compute and save a value on first read.
 * Each saver writes with apply(), so the in-memory value changes at once while the disk write
 * finishes in the background.
 */
package com.valrario.soccer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.Helper;
import com.valrario.soccer.item.ItemAreaCompetition;
import com.valrario.soccer.widgets.data.WidgetNewsSettings;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.RecentlyCompsType;
import unnamed.RecentlyCompsSaveType;
import unnamed.FollowingTeamsType;
import unnamed.FollowingTeamsSaveType;
import unnamed.PinnedCleanType;
import unnamed.PinnedCleanSaveType;
import unnamed.PushCleanType;
import unnamed.PushCleanSaveType;

public class PrefsManager
{
    public static final String PREF_AD_INTERSTITIAL = "ad_interstitial";
    public static final String PREF_AD_STATUS = "ad_status";
    public static final String PREF_OFFER = "offer";
    public static final String PREF_SUBSCRIPTION = "subscription";

    /**
     * Checks for an id without creating one, unlike getInstallationId; a stored empty string
     * counts as missing.
     */
    public static boolean isInstallationIdExist(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        String installationId = sp.getString("installation_id", null);
        return !TextUtils.isEmpty(installationId);
    }

    /**
     * Always makes a fresh random UUID and overwrites any id already stored, so calling it when an
     * id exists changes the installation id; getInstallationId guards against that.
     */
    public static String initInstallationId(Context context)
    {
        String installationId = UUID.randomUUID().toString();
        SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        sp.edit().putString("installation_id", installationId).apply();
        return installationId;
    }

    /**
     * Returns the stored id, creating and saving one on the first call, so repeated calls give the
     * same value for as long as the "app" file keeps it.
     */
    public static String getInstallationId(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        String installationId = sp.getString("installation_id", null);
        if (TextUtils.isEmpty(installationId))
        {
            installationId = initInstallationId(context);
        }
        return installationId;
    }

    /**
     * Starts as false, and saveFirstInitCompleted only ever sets it to true; no method here resets
     * it.
     */
    public static boolean isFirstInitCompleted(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        return sp.getBoolean("first_init_completed", false);
    }

    public static void saveFirstInitCompleted(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        sp.edit().putBoolean("first_init_completed", true).apply();
    }

    /**
     * Hands the last saved update time, or 0 if saveLastUpdateLocalDataTimestamp was never called,
     * together with the caller's time to DateTimeHelper.isExpired, which decides the result.
     */
    public static boolean isShouldUpdateLocalData(Context context, long time)
    {
        SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        long lastUpdate = sp.getLong("local_last_updated", 0);

        return DateTimeHelper.isExpired(lastUpdate, time);
    }

    public static void saveLastUpdateLocalDataTimestamp(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        sp.edit().putLong("local_last_updated", DateTimeHelper.getCurrentTimestamp()).apply();
    }

    /**
     * Same pattern as isShouldUpdateLocalData, but on the "last_clean" timestamp that
     * saveLastCleanTimestamp writes.
     */
    public static boolean isShouldCleanData(Context context, long time)
    {
        SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        long lastClean = sp.getLong("last_clean", 0);

        return DateTimeHelper.isExpired(lastClean, time);
    }

    public static void saveLastCleanTimestamp(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        sp.edit().putLong("last_clean", DateTimeHelper.getCurrentTimestamp()).apply();
    }

    /**
     * A null context yields null. After saveReferrer the stored value is never null, and only
     * removeReferrer brings back a null result.
     */
    public static String getReferrer(Context context)
    {
        if (context != null)
        {
            SharedPreferences sp = context.getSharedPreferences("metadata", Context.MODE_PRIVATE);
            return sp.getString("referrer", null);
        }

        return null;
    }

    public static void removeReferrer(Context context)
    {
        if (context != null)
        {
            SharedPreferences sp = context.getSharedPreferences("metadata", Context.MODE_PRIVATE);
            sp.edit().remove("referrer").apply();
        }
    }

    public static void saveReferrer(Context context, String referrer)
    {
        if (context != null)
        {
            // Turning null into "" keeps the key present, so a saved but empty referrer can be
            // told apart from one never saved.
            if (referrer == null) referrer = "";
            SharedPreferences sp = context.getSharedPreferences("metadata", Context.MODE_PRIVATE);
            sp.edit().putString("referrer", referrer).apply();
        }
    }

    /**
     * One-way flag: it stays false until saveDrawerActivelyOpened is called, and no method here
     * clears it.
     */
    public static boolean isDrawerActivelyOpened(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("metadata", Context.MODE_PRIVATE);
        return sp.getBoolean("drawer_actively_open", false);
    }

    public static void saveDrawerActivelyOpened(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("metadata", Context.MODE_PRIVATE);
        sp.edit().putBoolean("drawer_actively_open", true).apply();
    }

    /**
     * Returns null until a location is saved; the string's format is whatever the caller passed to
     * saveLastKnownLocation.
     */
    public static String getLastKnownLocation(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("metadata", Context.MODE_PRIVATE);
        return sp.getString("last_known_location", null);
    }

    public static void saveLastKnownLocation(Context context, String location)
    {
        SharedPreferences sp = context.getSharedPreferences("metadata", Context.MODE_PRIVATE);
        sp.edit().putString("last_known_location", location).apply();
    }

    /**
     * -2 marks "not yet measured": the first call asks Helper.getTotalRam and caches its answer.
     * Later calls return the cached number as is, even a value such as -1 or 0.
     */
    public static long getRamSize(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("metadata", Context.MODE_PRIVATE);
        long ramSize = sp.getLong("ram_size_kb", -2);
        if (ramSize == -2)
        {
            ramSize = Helper.getTotalRam();
            saveRamSize(context, ramSize);
        }

        return ramSize;
    }

    public static void saveRamSize(Context context, long ram)
    {
        SharedPreferences sp = context.getSharedPreferences("metadata", Context.MODE_PRIVATE);
        sp.edit().putLong("ram_size_kb", ram).apply();
    }

    /**
     * Builds "MANUFACTURER - MODEL" from Build on first use and caches it; an empty stored value
     * is treated as missing and rebuilt.
     */
    public static String getDeviceModel(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("metadata", Context.MODE_PRIVATE);
        String model = sp.getString("device_model", "");
        if (TextUtils.isEmpty(model))
        {
            model = String.format("%s - %s", Build.MANUFACTURER, Build.MODEL);
            saveDeviceModel(context, model);
        }

        return model;
    }

    public static void saveDeviceModel(Context context, String deviceModel)
    {
        SharedPreferences sp = context.getSharedPreferences("metadata", Context.MODE_PRIVATE);
        sp.edit().putString("device_model", deviceModel).apply();
    }

    /**
     * -1 means no version code was ever saved.
     */
    public static int getVersionCode(Context context)
    {
        return context.getSharedPreferences("metadata", Context.MODE_PRIVATE).getInt("version_code", -1);
    }

    public static void saveVersionCode(Context context, int versionCode)
    {
        SharedPreferences sp = context.getSharedPreferences("metadata", Context.MODE_PRIVATE);
        sp.edit().putInt("version_code", versionCode).apply();
    }

    /**
     * Defaults to true, so the index shows until it is switched off.
     */
    public static boolean isShowLiveScoresIndex(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sp.getBoolean("show_livescores_index", true);
    }

    public static void saveShowLiveScoresIndex(Context context, boolean show)
    {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        sp.edit().putBoolean("show_livescores_index", show).apply();
    }

    /**
     * Accepts only defaultValue or compareValue, and a missing key yields defaultValue. For
     * example, a call with (0, 1) that finds 2 stored overwrites the stored value with 0 and
     * returns 0.
     */
    public static int getSortedMode(Context context, int defaultValue, int compareValue)
    {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        int sortMode = sp.getInt("sorted_mode", defaultValue);

        if (sortMode != defaultValue && sortMode != compareValue)
        {
            saveSortedMode(context, defaultValue);
            sortMode = defaultValue;
        }

        return sortMode;
    }

    public static void saveSortedMode(Context context, int sortedMode)
    {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        sp.edit().putInt("sorted_mode", sortedMode).apply();
    }

    /**
     * Parses the JSON array string written by saveHiddenComps into a set; missing or empty data
     * gives an empty set without parsing.
     */
    public static HashSet<Integer> getHiddenComps(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String comps = sp.getString("hidden_comp", "");
        HashSet<Integer> hiddenComps = new HashSet<>();
        if (!TextUtils.isEmpty(comps))
        {
            try
            {
                JSONArray array = new JSONArray(comps);
                // getInt throws on an element that is not a number, so after such an error the set
                // keeps only the ids read before it.
                for (int i = 0; i < array.length(); i++)
                {
                    int id = array.getInt(i);
                    hiddenComps.add(id);
                }
            } catch (JSONException e)
            {
                // Parse errors are printed and sent to the application's analytics tracker as
                // non-fatal exceptions instead of being thrown, so the caller still gets a set
                // back.
                e.printStackTrace();
                ((BaseApplication) context.getApplicationContext()).getTracker().send(new HitBuilders.ExceptionBuilder()
                        .setDescription(new StandardExceptionParser(context, null)
                                .getDescription(Thread.currentThread().getName(), e))
                        .setFatal(false)
                        .build());
            }
        }

        return hiddenComps;
    }

    /**
     * A null set leaves the stored value unchanged, while an empty set stores "[]"; the element
     * order follows HashSet iteration and carries no meaning.
     */
    public static void saveHiddenComps(Context context, HashSet<Integer> hiddenComps)
    {
        if (hiddenComps != null)
        {
            JSONArray array = new JSONArray();
            for (int id : hiddenComps)
            {
                array.put(id);
            }

            SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            sp.edit().putString("hidden_comp", array.toString()).apply();
        }
    }

    /**
     * Same decoding and error handling as getHiddenComps, for the "popular_comp" key.
     */
    public static HashSet<Integer> getPopularComp(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String comps = sp.getString("popular_comp", "");
        HashSet<Integer> popularComps = new HashSet<>();
        if (!TextUtils.isEmpty(comps))
        {
            try
            {
                JSONArray array = new JSONArray(comps);
                for (int i = 0; i < array.length(); i++)
                {
                    int id = array.getInt(i);
                    popularComps.add(id);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
                ((BaseApplication) context.getApplicationContext()).getTracker().send(new HitBuilders.ExceptionBuilder()
                        .setDescription(new StandardExceptionParser(context, null)
                                .getDescription(Thread.currentThread().getName(), e))
                        .setFatal(false)
                        .build());
            }
        }

        return popularComps;
    }

    /**
     * Takes a List, so duplicates are written as given; for example [5, 5, 7] is stored that way,
     * but getPopularComp collapses it to {5, 7} on read.
     */
    public static void savePopularComp(Context context, List<Integer> popularComps)
    {
        if (popularComps != null)
        {
            JSONArray array = new JSONArray();
            for (int id : popularComps)
            {
                array.put(id);
            }

            SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            sp.edit().putString("popular_comp", array.toString()).apply();
        }
    }

    /**
     * Decodes the JSON under "recently_comp" with the type taken from RecentlyCompsType; a null
     * result from GsonManager becomes an empty list, so callers never receive null.
     */
    public static ArrayList<ItemAreaCompetition> getRecentlyComps(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String content = sp.getString("recently_comp", null);

        Type sharedType = new RecentlyCompsType().getType();
        ArrayList<ItemAreaCompetition> list = GsonManager.fromJson(content, sharedType);

        if(list == null){
        	list = new ArrayList<ItemAreaCompetition>();
        }
        
        return list;
    }

    /**
     * Encodes with the type from RecentlyCompsSaveType; a null list is ignored and the old value
     * stays.
     */
    public static void saveRecentlyComps(Context context, ArrayList<ItemAreaCompetition> comps)
    {
        if (comps != null)
        {
            Type type = new RecentlyCompsSaveType().getType();
            String content = GsonManager.toJson(comps, type);

            SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            sp.edit().putString("recently_comp", content).apply();
        }
    }

    /**
     * Same JSON array format and error handling as the hidden competitions, under
     * "following_comp".
     */
    public static HashSet<Integer> getFollowingComps(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String comps = sp.getString("following_comp", "");
        HashSet<Integer> followingComps = new HashSet<>();
        if (!TextUtils.isEmpty(comps))
        {
            try
            {
                JSONArray array = new JSONArray(comps);
                for (int i = 0; i < array.length(); i++)
                {
                    int id = array.getInt(i);
                    followingComps.add(id);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
                ((BaseApplication) context.getApplicationContext()).getTracker().send(new HitBuilders.ExceptionBuilder()
                        .setDescription(new StandardExceptionParser(context, null)
                                .getDescription(Thread.currentThread().getName(), e))
                        .setFatal(false)
                        .build());
            }
        }

        return followingComps;
    }

    /**
     * Null is ignored; an empty set stores "[]", which reads back as an empty set.
     */
    public static void saveFollowingComps(Context context, HashSet<Integer> ids)
    {
        if (ids != null)
        {
            JSONArray array = new JSONArray();
            for (int comp : ids)
            {
                array.put(comp);
            }

            SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            sp.edit().putString("following_comp", array.toString()).apply();
        }
    }

    /**
     * Decodes an Integer-to-String map with the FollowingTeamsType type, and a null result becomes
     * an empty map. The lint suppression permits HashMap with Integer keys where lint would
     * suggest SparseArray.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> getFollowingTeams(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String content = sp.getString("following_team", null);

        Type sharedType = new FollowingTeamsType().getType();
        HashMap<Integer, String> followings = GsonManager.fromJson(content, sharedType);
        if(followings == null){
        	followings = new HashMap<Integer, String>();
        }
        
        return followings;
    }

    /**
     * Replaces the whole stored map, so a change to one team needs the full map to be read, edited
     * and saved back.
     */
    public static void saveFollowingTeam(Context context, HashMap<Integer, String> teams)
    {
        if (teams != null)
        {
            Type type = new FollowingTeamsSaveType().getType();
            String content = GsonManager.toJson(teams, type);

            SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            sp.edit().putString("following_team", content).apply();
        }
    }

    /**
     * A null context returns false instead of throwing.
     */
    public static boolean isWorldCupModeActive(Context context)
    {
        boolean isPrem = false;
        if (context != null)
        {
            SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            isPrem = sp.getBoolean("world_cup_mode_2014", false);
        }

        return isPrem;
    }

    /**
     * A null context makes this a no-op.
     */
    public static void saveWorldCupMode(Context context, boolean status)
    {
        if (context != null)
        {
            SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            sp.edit().putBoolean("world_cup_mode_2014", status).apply();
        }
    }

    /**
     * Pinned match ids live in their own "pin_matches" file as a JSON array string under
     * "pin_entry"; errors are handled as in getHiddenComps.
     */
    public static HashSet<Integer> getPinnedMatches(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("pin_matches", Context.MODE_PRIVATE);
        String data = sp.getString("pin_entry", "");
        HashSet<Integer> result = new HashSet<>();
        if (!TextUtils.isEmpty(data))
        {
            try
            {
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++)
                {
                    int matchId = array.getInt(i);
                    result.add(matchId);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
                ((BaseApplication) context.getApplicationContext()).getTracker().send(new HitBuilders.ExceptionBuilder()
                        .setDescription(new StandardExceptionParser(context, null)
                                .getDescription(Thread.currentThread().getName(), e))
                        .setFatal(false)
                        .build());

            }
        }

        return result;
    }

    /**
     * Null leaves the pins unchanged, while an empty set unpins everything by storing "[]".
     */
    public static void savePinnedMatches(Context context, HashSet<Integer> matches)
    {
        if (matches != null)
        {
            JSONArray array = new JSONArray();
            for (int id : matches)
            {
                array.put(id);
            }

            SharedPreferences sp = context.getSharedPreferences("pin_matches", Context.MODE_PRIVATE);
            sp.edit().putString("pin_entry", array.toString()).apply();
        }
    }

    /**
     * Reads the Integer-to-Long map stored under "clean_entry" in the same file as the pins,
     * decoded with the PinnedCleanType type; a null result becomes an empty map.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, Long> getPinnedMatchesCleanSchedule(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("pin_matches", Context.MODE_PRIVATE);
        String content = sp.getString("clean_entry", null);

        Type sharedType = new PinnedCleanType().getType();
        HashMap<Integer, Long> list = GsonManager.fromJson(content, sharedType);

        if(list == null){
            list = new HashMap<Integer, Long>();
        }

        return list;
    }

    /**
     * The parameter named comps holds the Integer-to-Long map; null leaves the stored map
     * untouched.
     */
    public static void savePinnedMatchesCleanSchedule(Context context, HashMap<Integer, Long> comps)
    {
        if (comps != null)
        {
            Type type = new PinnedCleanSaveType().getType();
            String content = GsonManager.toJson(comps, type);

            SharedPreferences sp = context.getSharedPreferences("pin_matches", Context.MODE_PRIVATE);
            sp.edit().putString("clean_entry", content).apply();
        }
    }

    /**
     * String-keyed variant of the clean schedule, in a file whose name matches its key; a null
     * result becomes an empty map.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<String, Long> getPushCleanSchedule(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences("push_clean_matches", Context.MODE_PRIVATE);
        String content = sp.getString("push_clean_matches", null);

        Type sharedType = new PushCleanType().getType();
        HashMap<String, Long> list = GsonManager.fromJson(content, sharedType);

        if(list == null){
            list = new HashMap<String, Long>();
        }

        return list;
    }

    /**
     * Encodes with the PushCleanSaveType type and replaces the whole stored map; null is ignored.
     */
    public static void savePushCleanSchedule(Context context, HashMap<String, Long> comps)
    {
        if (comps != null)
        {
            Type type = new PushCleanSaveType().getType();
            String content = GsonManager.toJson(comps, type);

            SharedPreferences sp = context.getSharedPreferences("push_clean_matches", Context.MODE_PRIVATE);
            sp.edit().putString("push_clean_matches", content).apply();
        }
    }

    /**
     * Keys carry the widget id as a suffix, so each widget keeps its own values, for example
     * "currentNewsId_42" for widget 42; returns "" when nothing is saved.
     */
    public static String getWidgetNewsCurrentId(Context context, int widgetId)
    {
        SharedPreferences sp = context.getSharedPreferences("widget_news", Context.MODE_PRIVATE);
        return sp.getString("currentNewsId_" + widgetId, "");
    }

    public static void saveWidgetNewsCurrentId(Context context, int widgetId, String id)
    {
        SharedPreferences sp = context.getSharedPreferences("widget_news", Context.MODE_PRIVATE);
        sp.edit().putString("currentNewsId_" + widgetId, id).apply();
    }

    /**
     * True for any non-empty settings string, even one that getWidgetNewsSettings would reject and
     * replace with defaults.
     */
    public static boolean isWidgetNewsSettingsHasSet(Context context, int widgetId)
    {
        SharedPreferences sp = context.getSharedPreferences("widget_news", Context.MODE_PRIVATE);
        String settings = sp.getString("settings_" + widgetId, "");
        return !TextUtils.isEmpty(settings);
    }

    public static WidgetNewsSettings getWidgetNewsSettings(Context context, int widgetId)
    {
        SharedPreferences sp = context.getSharedPreferences("widget_news", Context.MODE_PRIVATE);
        String settingContent = sp.getString("settings_" + widgetId, "");
        WidgetNewsSettings settings = GsonManager.fromJson(settingContent, WidgetNewsSettings.class);
        // Falls back to the defaults when decoding gives null or the feed name or type is empty;
        // the defaults are returned but not saved.
        if (settings == null || TextUtils.isEmpty(settings.getFeedName()) || TextUtils.isEmpty(settings.getFeedType()))
        {
            settings = WidgetNewsSettingsActivity.getDefaultWidgetNewsSettings(context);
        }

        return settings;
    }

    /**
     * Stores the settings as JSON under "settings_" plus the widget id, overwriting any earlier
     * settings for that widget.
     */
    public static void saveWidgetNewsSettings(Context context, int widgetId, WidgetNewsSettings settings)
    {
        SharedPreferences sp = context.getSharedPreferences("widget_news", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("settings_" + widgetId, GsonManager.toJson(settings, WidgetNewsSettings.class));

        editor.apply();
    }

    /**
     * Removes both per-widget keys in one editor, so a single apply() drops them together.
     */
    public static void clearWidgetNewsPref(Context context, int widgetId)
    {
        SharedPreferences sp = context.getSharedPreferences("widget_news", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("currentNewsId_" + widgetId);
        editor.remove("settings_" + widgetId);

        editor.apply();
    }
}
