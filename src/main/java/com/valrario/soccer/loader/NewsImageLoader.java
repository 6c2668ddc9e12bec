/*
 * Holds a second, lazily created ImageLoader singleton for news images, distinct from the instance
 * returned by ImageLoader's own static accessor.
 */
package com.valrario.soccer.loader;

import com.nostra13.universalimageloader.core.ImageLoader;

public class NewsImageLoader extends ImageLoader {

    private static volatile NewsImageLoader instance;

    /**
     * This hides ImageLoader's static getInstance, so a call made through this class returns the
     * news instance and not the library default.
     */
    public static ImageLoader getInstance() {
        return getNewsImageLoader();
    }

    /**
     * Returns singleton class instance
     */
    public static NewsImageLoader getNewsImageLoader() {
        // Double-checked locking: the volatile field makes the unsynchronized first read see a
        // fully built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (NewsImageLoader.class) {
                if (instance == null) {
                    instance = new NewsImageLoader();
                }
            }
        }

        return instance;
    }

    protected NewsImageLoader() {
        super();
    }
}
