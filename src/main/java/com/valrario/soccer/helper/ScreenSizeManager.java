/*
 * Answers layout questions about the screen: whether there is room for a wide layout, and how wide
 * the display is in pixels.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import com.valrario.soccer.R;

public class ScreenSizeManager {

    /**
     * True on three-column layouts or when the display is rotated to landscape.
     */
    public static boolean isLargeHorizontalSpace(Context context) {
        boolean largeSpace = false;
        if (context.getResources().getBoolean(R.bool.Is3Columns)) {
            largeSpace = true;
        } else {
            // Rotation is measured from the device's natural orientation, so 90 and 270 mean a
            // quarter turn either way.
            final int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                largeSpace = true;
            }
        }

        return largeSpace;
    }

    public static int getScreenWidth(Context context) {
        // Gives the width in physical pixels for the current orientation, so the value changes
        // when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
