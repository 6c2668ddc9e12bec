/*
 * Static helpers for screen units and views. The dp and px conversions read the display metrics of
 * the given context's resources, and the inflater is fetched as a system service.
 */
package com.solvivik.atk.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;

/**
 * Unit conversions and view helpers. This is a Utils class. We can use the methods in this class
 * without any instantiating.
 */
public class UiUtils {

  /**
   * Converts density-independent pixels to pixels on this screen.
   */
  public static float dpToPx(Context context, float dp) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // applyDimension multiplies dp by the screen density, so 16dp on a density 2.0 screen gives
    // 32.0px. The float result is not rounded.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
  }

  /**
   * Converts pixels to scaled pixels, taking the user's font scale into account.
   */
  public static float pxToSp(Context context, float px) {
    // scaledDensity includes the user's font scale. At density 2.0 with font scale 1.5,
    // scaledDensity is 3.0, so 30px gives 10sp.
    return px / context.getResources().getDisplayMetrics().scaledDensity;
  }

  public static LayoutInflater getLayoutInflater(Context context) {
    return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
}
