/*
 * Reads the app's own PackageInfo through PackageManager and returns its version name or code.
 * Both public methods share getPackageInfo and fall back to "" or 0 when the lookup fails, so the
 * name is never null.
 */
package com.solvivik.atk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Details of the installed package. This is a Utils class. We can use the methods in this class
 * without any instantiating.
 */
public class SystemUtils {

  /**
   * @return the versionName of the manifest, or "" when the package info cannot be read
   */
  public static String getCurrentVersionName(Context context) {
    PackageInfo info = getPackageInfo(context);
    return (info == null || info.versionName == null) ? "" : info.versionName;
  }

  /**
   * @return the versionCode of the manifest, or 0 when the package info cannot be read
   */
  public static int getCurrentVersionCode(Context context) {
    PackageInfo info = getPackageInfo(context);
    return info == null ? 0 : info.versionCode;
  }

  private static PackageInfo getPackageInfo(Context context) {
    try {
      // Flags 0 asks for the basic PackageInfo only. NameNotFoundException becomes null, which
      // both callers test.
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return null;
    }
  }
}
