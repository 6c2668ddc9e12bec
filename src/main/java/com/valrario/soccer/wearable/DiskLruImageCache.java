/*
 * Stores bitmaps as files in a shared cache subfolder, named by their key. put compresses the
 * image to a temporary file, renames it into place and then trims the folder. getBitmap refreshes
 * a file's modified time before decoding it, and trimToSize uses that time to delete the oldest
 * files first until the total is at most MAX_SIZE.
 */
package com.valrario.soccer.wearable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Images on disk, one file a key in the app's cache folder "images", written in the given format
 * and quality. When the folder grows past MAX_SIZE the least recently used files go first (reading
 * an image counts as a use). Every instance works on the same folder.
 */
public class DiskLruImageCache {

    private static final String DISK_CACHE_SUBDIR = "images";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, compared against the sum of all file lengths in the
     * folder.
     */
    private static final long MAX_SIZE = 10 * 1024 * 1024;

    /**
     * Both put and getBitmap turn the key straight into a file name inside this folder, so keys
     * must be valid file names.
     */
    private final File mDirectory;
    private final Bitmap.CompressFormat mCompressFormat;
    private final int mQuality;

    public DiskLruImageCache(Context context, Bitmap.CompressFormat compressFormat, int quality) {
        mDirectory = new File(context.getCacheDir(), DISK_CACHE_SUBDIR);
        mCompressFormat = compressFormat;
        mQuality = quality;
    }

    /**
     * The image is written beside and then moved in, so a reader never sees half a file. A failed
     * write keeps the entry the key had.
     */
    public synchronized void put(String key, Bitmap bitmap) {
        // The folder is created on demand, so a put works even after the system has cleared the
        // cache.
        mDirectory.mkdirs();
        File temp = new File(mDirectory, key + ".tmp");
        boolean written = false;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            // compress returns false when it cannot encode the bitmap, and then the temporary file
            // is discarded.
            written = bitmap.compress(mCompressFormat, mQuality, out);
            out.close();
            // Setting out to null after a successful close stops the finally block from closing it
            // a second time.
            out = null;
        } catch (IOException e) {
            written = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    written = false;
                }
            }
        }
        // When the rename fails, the temporary file is deleted and any earlier file for the key
        // stays.
        if (!written || !temp.renameTo(new File(mDirectory, key))) {
            temp.delete();
        }
        // The folder is trimmed after every put, even a failed one.
        trimToSize();
    }

    /**
     * Null when the key has no image.
     */
    public synchronized Bitmap getBitmap(String key) {
        File file = new File(mDirectory, key);
        if (!file.exists()) {
            return null;
        }
        // Refreshing the modified time puts this file at the end of the eviction order.
        file.setLastModified(System.currentTimeMillis());
        return BitmapFactory.decodeFile(file.getPath());
    }

    private void trimToSize() {
        // listFiles gives null when the folder does not exist, and then there is nothing to trim.
        File[] files = mDirectory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        // Sorted oldest first by modified time, so the least recently written or read files are
        // deleted first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.lastModified() < b.lastModified() ? -1 : (a.lastModified() == b.lastModified() ? 0 : 1);
            }
        });
        // For example, 12 MiB in files deletes the oldest until the total is at most 10 MiB. When
        // one new file alone is larger than the limit, every other file is deleted first and then
        // the new file too.
        for (int i = 0; i < files.length && size > MAX_SIZE; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
