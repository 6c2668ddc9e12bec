/*
 * Stores text responses as files under a root picked on each call: the external cache dir when the
 * SD card is writable, else the internal cache dir, each with a "files" subfolder. A file lives at
 * root/type/language/name.db, where name joins the parameters with ",," and a null language
 * becomes the PREF_DATA_LANGUAGE preference, "en" if unset. Overloads only turn single names or
 * arrays into lists and pass a null language. The first write, read, exists or delete call in a
 * process also sweeps files older than three days; clearCacheFiles wipes image or data folders on
 * demand.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.solvivik.atk.utils.DateTimeUtils;
import com.valrario.soccer.BaseApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

public class CacheManager {

    /**
     * Set at the start of clearOldCacheFiles so later calls skip the sweep; it lives only in
     * memory, so each new process sweeps once again.
     */
    private static boolean oldFilesCleared = false;

    /**
     * clearCacheFiles compares against the literals 0, 1 and 2: ALL removes images and data, IMAGE
     * also empties both image loaders' memory caches, DATA also clears BaseApplication's loaded
     * activities. Any other value deletes nothing.
     */
    public static final int CLEAR_ALL       = 0;
    public static final int CLEAR_IMAGE     = 1;
    public static final int CLEAR_DATA      = 2;

    /**
     * A single name becomes a one-element list, so the file is that name plus ".db".
     */
    public static boolean writeCacheFile(Context context, String content, String type, String cacheFileName, long cacheExpireTimeInMillis) {

        return writeCacheFile(context, content, type, null, Arrays.asList(cacheFileName), cacheExpireTimeInMillis);
    }

    public static boolean writeCacheFile(Context context, String content, String type, String[] paramNameList, long cacheExpireTimeInMillis) {

        return writeCacheFile(context, content, type, null, Arrays.asList(paramNameList), cacheExpireTimeInMillis);
    }

    public static boolean writeCacheFile(Context context, String content, String type, List<String> paramNameList, long cacheExpireTimeInMillis) {

        return writeCacheFile(context, content, type, null, paramNameList, cacheExpireTimeInMillis);
    }

    public static boolean writeCacheFile(Context context, String content, String type,
                                         String language, String[] paramNameList, long cacheExpireTimeInMillis) {

        return writeCacheFile(context, content, type, language, Arrays.asList(paramNameList), cacheExpireTimeInMillis);
    }

    /**
     * Builds the path and overwrites the file with the content's bytes in the platform default
     * charset. For example, type "matches", null language with preference "de" and params
     * ["12","home"] writes root/matches/de/12,,home.db. Returns true on success; failures are sent
     * to analytics as non-fatal and give false.
     */
    public static boolean writeCacheFile(Context context, String content, String type,
                                         String language, List<String> paramNameList, long cacheExpireTimeInMillis) {

        Context appContext = context.getApplicationContext();

        // Ready to delete all cache files older than 3 days for performance reason
        if (!oldFilesCleared) clearOldCacheFiles(appContext);

        // Get current language
        if (language == null) language = PreferenceManager.getDefaultSharedPreferences(appContext).getString("PREF_DATA_LANGUAGE", "en");

        String relativePath = "/" + type + "/" + language;

        // Get last part of the filename
        String fileName = TextUtils.join(",,", paramNameList) + ".db";

        File folder = null;

        // Save to SDCard first
        String cacheFolder = getCacheFolder(appContext);
        folder = new File(cacheFolder + relativePath);

        if (folder != null) {

            // Create the folder if needs
            if (!folder.exists()) folder.mkdirs();

            try {

                // Save the cache
                File cacheFile = new File(folder, fileName);
                // FileOutputStream truncates any existing file, so a write replaces earlier
                // content rather than appending.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(cacheFile));
                bos.write(content.getBytes());
                bos.flush();
                bos.close();
                return true;
            } catch (Exception e) {

                Tracker gaTracker = ((BaseApplication) appContext.getApplicationContext()).getTracker();
                HitBuilders.ExceptionBuilder builder = new HitBuilders.ExceptionBuilder();
                builder.setDescription(new StandardExceptionParser(appContext, null)
                        .getDescription(Thread.currentThread().getName(), e));
                gaTracker.send(builder.setFatal(false).build());
                e.printStackTrace();
            }
        }

        return false;
    }

    public static CacheFile readCacheFile(Context context, String type, String filename) {

        return readCacheFile(context, type, null, Arrays.asList(filename));
    }

    public static CacheFile readCacheFile(Context context, String type, String[] paramNameList) {

        return readCacheFile(context, type, null, Arrays.asList(paramNameList));
    }

    public static CacheFile readCacheFile(Context context, String type, List<String> paramNameList) {

        return readCacheFile(context, type, null, paramNameList);
    }

    public static CacheFile readCacheFile(Context context, String type, String language, String[] paramNameList) {

        return readCacheFile(context, type, language, Arrays.asList(paramNameList));
    }

    /**
     * Looks first under getCacheFolder; if the file is absent and no SD card is mounted it returns
     * null, otherwise it retries the internal cache folder, which finds files written while the
     * card was not writable. Returns null for a missing file, a read error (reported to analytics)
     * or an OutOfMemoryError.
     */
    public static CacheFile readCacheFile(Context context, String type, String language, List<String> paramNameList) {

        Context appContext = context.getApplicationContext();

        // Ready to delete all cache files older than 3 days for performance reason
        if (!oldFilesCleared) clearOldCacheFiles(appContext);

        try {

            // Get current language
            if (language == null) language = PreferenceManager.getDefaultSharedPreferences(appContext).getString("PREF_DATA_LANGUAGE", "en");

            String relativePath = "/" + type + "/" + language;

            // Get last part of the filename
            String cacheFileName = TextUtils.join(",,", paramNameList) + ".db";

            // Try SDCard first
            File folder = new File(getCacheFolder(appContext) + relativePath);
            File cacheFile = new File(folder, cacheFileName);
            // Initial capacity of 163840 chars sized for large cached responses.
            StringBuffer sbf = new StringBuffer(40960 * 4);

            int read  = 0;
            byte[] buffer = new byte[4096];

            if (!cacheFile.exists()) {

                if (!Helper.isSDCardMount()) return null;

                // Try cache directory before quit
                folder = new File(appContext.getCacheDir() + "/files" + relativePath);
                cacheFile = new File(folder, cacheFileName);

                if (!cacheFile.exists()) {

                    return null;
                }
            }

            try {

                FileInputStream fis = new FileInputStream(cacheFile);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Reads in 4096-byte chunks and decodes the whole byte stream once with the
                // default charset, so multi-byte characters split across chunks still decode
                // correctly.
                while ((read = fis.read(buffer)) != -1) {

                    baos.write(buffer, 0, read);
                }
                sbf.append(baos.toString());

                // Close the stream
                fis.close();

                CacheFile cacheReturned = new CacheFile();
                cacheReturned.content = sbf.toString();
                // The file's modification time stands in for when the content was last written,
                // since writeCacheFile stores no timestamp itself.
                cacheReturned.lastUpdatedTimestamp = cacheFile.lastModified();

                return cacheReturned;
            } catch (Exception e) {
                Tracker gaTracker = ((BaseApplication) appContext.getApplicationContext()).getTracker();
                HitBuilders.ExceptionBuilder builder = new HitBuilders.ExceptionBuilder();
                builder.setDescription(new StandardExceptionParser(appContext, null)
                        .getDescription(Thread.currentThread().getName(), e));
                gaTracker.send(builder.setFatal(false).build());
                e.printStackTrace();

                return null;
            } finally {

                // Manually dereference
                sbf.delete(0, sbf.length());
                sbf = null;
            }
        } catch (OutOfMemoryError ome) {

            return null;
        }
    }

    public static boolean isCacheFileExists(Context context, String type, String cacheFileName) {

        return isCacheFileExists(context, type, null, cacheFileName);
    }

    public static boolean isCacheFileExists(Context context, String type, String[] paramNameList) {

        return isCacheFileExists(context, type, null, paramNameList);
    }

    public static boolean isCacheFileExists(Context context, String type, List<String> paramNameList) {

        return isCacheFileExists(context, type, null, paramNameList);
    }

    public static boolean isCacheFileExists(Context context, String type, String language, String cacheFileName) {

        return isCacheFileExists(context, type, language, Arrays.asList(cacheFileName));
    }

    public static boolean isCacheFileExists(Context context, String type, String language, String[] paramNameList) {

        return isCacheFileExists(context, type, language, Arrays.asList(paramNameList));
    }

    /**
     * Unlike readCacheFile, only the folder from getCacheFolder is checked, so a file present only
     * in the internal fallback reports false while the SD card is writable.
     */
    public static boolean isCacheFileExists(Context context, String type, String language, List<String> paramNameList) {

        Context appContext = context.getApplicationContext();

        if (!oldFilesCleared) clearOldCacheFiles(appContext);

        // Get current language
        if (language == null) language = PreferenceManager.getDefaultSharedPreferences(appContext).getString("PREF_DATA_LANGUAGE", "en");

        String relativePath = "/" + type + "/" + language;

        // Get last part of the filename
        String cacheFileName = TextUtils.join(",,", paramNameList) + ".db";

        // Check sdcard first
        File folder = new File(getCacheFolder(appContext) + relativePath);
        File cacheFile = new File(folder, cacheFileName);

        return cacheFile.exists();
    }

    public static void deleteCacheFile(Context context, String type, String[] paramNameList) {

        deleteCacheFile(context, type, null, Arrays.asList(paramNameList));
    }

    public static void deleteCacheFile(Context context, String type, List<String> paramNameList) {

        deleteCacheFile(context, type, null, paramNameList);
    }

    public static void deleteCacheFile(Context context, String type, String language, String[] paramNameList) {

        deleteCacheFile(context, type, language, Arrays.asList(paramNameList));
    }

    /**
     * Deletes from the current getCacheFolder root only; a missing file is a no-op.
     */
    public static void deleteCacheFile(Context context, String type, String language, List<String> paramNameList) {

        Context appContext = context.getApplicationContext();

        if (!oldFilesCleared) clearOldCacheFiles(appContext);

        // Get current language
        if (language == null) language = PreferenceManager.getDefaultSharedPreferences(appContext).getString("PREF_DATA_LANGUAGE", "en");

        String relativePath = "/" + type + "/" + language;

        // Get last part of the filename
        String cacheFileName = TextUtils.join(",,", paramNameList) + ".db";

        File folder = new File(getCacheFolder(appContext) + relativePath);
        File deleteFile = new File(folder, cacheFileName);
        if (!deleteFile.exists()) return;

        deleteFile.delete();
    }

    /**
     * Sweeps the external "files" folder when the SD card is writable, then always the internal
     * one; the flag is set first so calls made during the sweep do not start another.
     */
    public static void clearOldCacheFiles(Context context) {

        Context appContext = context.getApplicationContext();

        oldFilesCleared = true;

        // For performance reason, remove the files older than 3 days only
        if (Helper.isSDCardWritable()) {

            File fileFolder = new File(appContext.getExternalCacheDir() + "/files");

            if (fileFolder != null) {
                deleteExpiredFiles(fileFolder);
            }
        }

        File mainFileFolder = new File(appContext.getCacheDir() + "/files");
        if (mainFileFolder == null) return;
        deleteExpiredFiles(mainFileFolder);
    }

    /**
     * Recurses into directories and deletes only plain files last modified more than 259200000 ms
     * (3 * 24 * 60 * 60 * 1000, three days) ago; directories remain even when emptied. The product
     * fits in an int, so no overflow occurs.
     */
    private static void deleteExpiredFiles(File file) {

        if (file.isDirectory()) {
            File[] subFiles = file.listFiles();

            if (subFiles != null) {
                for (File child : subFiles) {
                    deleteExpiredFiles(child);
                }
            }
        } else {
            if (DateTimeUtils.getCurrentTimestamp() - file.lastModified() > 3 * 24 * 60 * 60 * 1000) {

                // File older than 3 days, delete it
                file.delete();
            }
        }
    }

    public static void clearCacheFiles(Context context, final int clearType) {

        Context appContext = context.getApplicationContext();

        // Memory caches are emptied regardless of SD state, before any files are removed.
        if (clearType == 0 || clearType == 1) {
            ImageLoaderHelper.getInstance(appContext).clearMemoryCache();
            NewsImageLoaderHelper.getInstance(appContext).clearMemoryCache();
        }

        if (Helper.isSDCardWritable()) {

            if (clearType == 0 || clearType == 1) {

                File imageFolder = new File(appContext.getExternalCacheDir() + "/images");

                if (imageFolder != null) {
                    deleteRecursively(imageFolder);
                }
            }

            if (clearType == 0 || clearType == 2) {

                File fileFolder = new File(appContext.getExternalCacheDir() + "/files");

                if (fileFolder != null) {
                    deleteRecursively(fileFolder);
                }
            }
        }

        if (clearType == 0 || clearType == 1) {
            File imageFolder = new File(appContext.getCacheDir() + "/images");
            if (imageFolder != null) deleteRecursively(imageFolder);
        }

        // Data clearing also drops BaseApplication's list of loaded activities after the internal
        // files are gone.
        if (clearType == 0 || clearType == 2) {

            File mainFileFolder = new File(appContext.getCacheDir() + "/files");
            if (mainFileFolder != null) deleteRecursively(mainFileFolder);

            // Also clear reference of loaded activities
            ((BaseApplication) appContext.getApplicationContext()).clearLoadedActivities();
        }
    }

    /**
     * Deletes children before the directory itself, because File.delete fails on a non-empty
     * directory; if listFiles returns null the directory is left in place.
     */
    private static void deleteRecursively(File file) {

        if (file.isDirectory()) {
            File[] subFiles = file.listFiles();

            if (subFiles != null) {

                for (File child : subFiles) {
                    deleteRecursively(child);
                }
            } else {

                return;
            }
        }
        file.delete();
    }

    /**
     * The root is decided on each call, so switching SD writability between calls moves writes,
     * exists checks and deletes to the other root.
     */
    public static String getCacheFolder(Context context) {

        Context appContext = context.getApplicationContext();

        return Helper.isSDCardWritable()
                ? appContext.getExternalCacheDir() + "/files" : appContext.getCacheDir() + "/files";
    }

    /**
     * Same root choice as getCacheFolder with a "temp" subfolder, which neither clearOldCacheFiles
     * nor clearCacheFiles touches.
     */
    public static String getTempCacheFolder(Context context) {

        Context appContext = context.getApplicationContext();

        return Helper.isSDCardWritable()
                ? appContext.getExternalCacheDir() + "/temp" : appContext.getCacheDir() + "/temp";
    }
}
