/*
 * Decodes the resource into a bitmap when it is constructed; both overrides report 0, which layout
 * then uses as the minimum size instead of the bitmap's pixel size.
 */
package com.valrario.soccer.custom.views;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable that reports no minimum size, so a view with it as background (e.g. a tiled
 * pattern) keeps its own size instead of growing to the bitmap's size.
 */
public class BitmapDrawableNoMinimumSize extends BitmapDrawable {

    public BitmapDrawableNoMinimumSize(Resources resources, int resId) {
        super(resources, BitmapFactory.decodeResource(resources, resId));
    }

    @Override
    public int getMinimumWidth() {
        return 0;
    }

    @Override
    public int getMinimumHeight() {
        return 0;
    }
}
