/*
 * Keeps one process-wide holder of a disk image cache and lets callers put and get bitmaps under a
 * string key. Callers reach it through with or init, which build the shared instance on the first
 * call and afterwards only replace its stored context.
 */
package com.valrario.soccer.wearable;

import android.content.Context;
import android.graphics.Bitmap;

public class Davinci {
    /**
     * Default cache size passed to {@link #init} by {@link #with}
     */
    private static final int DEFAULT_SIZE = 10;

    public static Davinci INSTANCE;

    private Context mContext;

    private DiskLruImageCache mDiskImageCache;

    private Davinci(Context context, int cacheSize) {
        mContext = context;
        // The cache is always built with the PNG format and quality 100, whatever cacheSize is
        // passed.
        mDiskImageCache = new DiskLruImageCache(mContext, Bitmap.CompressFormat.PNG, 100);
    }

    public static Davinci init(Context context, int cacheSize) {
        if (INSTANCE == null) {
            INSTANCE = new Davinci(context, cacheSize);
        }
        // A non-null context replaces the stored one on every call, but the cache keeps the
        // context it was built with.
        if (context != null)
            INSTANCE.mContext = context;
        return INSTANCE;
    }

    static public Davinci with(Context context) {
        return init(context, DEFAULT_SIZE);
    }

    public void putBitmap(String link, Bitmap bitmap) {
            mDiskImageCache.put(link, bitmap);
    }

    public Bitmap getBitmap(String link) {
        return mDiskImageCache.getBitmap(link);
    }
}
