/*
 * Picks a theme style id from a table of three colors with five variants each. The stored color
 * preference picks the row; the requested activity style, or failing that the action bar style,
 * picks the column. Each public overload fills in USER_PREFERENCE or DEFAULT for the style it does
 * not take.
 */
package com.valrario.soccer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ThemeManager {

	public static int getUserPreferTheme(Context context, ThemeManager.ActivityStyle style) {
		return resolveTheme(context, ThemeManager.ActionBarStyle.USER_PREFERENCE, style);
	}

	public static int getUserPreferTheme(Context context, ThemeManager.ActionBarStyle actionBarStyle) {
		return resolveTheme(context, actionBarStyle, ThemeManager.ActivityStyle.DEFAULT);
	}

	private static int resolveTheme(Context context, ThemeManager.ActionBarStyle actionBarStyle,
			ThemeManager.ActivityStyle activityStyle) {
		SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to 0, the first color row, when no color has been stored.
		int backgroundTheme = sPref.getInt("PREF_THEME_COLOR", 0);

		int themeOffset;
		// Dialog and overlay styles take the fixed columns 3 and 4 and ignore the action bar
		// style.
		if (activityStyle == ThemeManager.ActivityStyle.DIALOG) {
			themeOffset = 3;
		} else if (activityStyle == ThemeManager.ActivityStyle.ACTION_BAR_OVERLAY) {
			themeOffset = 4;
		} else {
			int actionBarTheme;

			if (actionBarStyle == ThemeManager.ActionBarStyle.LIGHT) {
				actionBarTheme = 0;
			} else if (actionBarStyle == ThemeManager.ActionBarStyle.DARK) {
				actionBarTheme = 1;
			} else {
				// A stored action bar value is used directly as the column, so 0, 1 and 2 pick the
				// Base, Dark_Base and Transparent_Base variants; 1 is used when unset.
				actionBarTheme = sPref.getInt("PREF_THEME_ACTIONBAR_COLOR", 1);
			}

			themeOffset = actionBarTheme;
		}

		// Five theme variants per color
		int[] themes = {
				// Styled base activity
				R.style.Theme_Green_Base,
				R.style.Theme_Green_Dark_Base,
				R.style.Theme_Green_Transparent_Base,
				R.style.Theme_Green_Dialog,
				R.style.Theme_Green_OverlayActionBar_Base,

				R.style.Theme_Gray_Base,
				R.style.Theme_Gray_Dark_Base,
				R.style.Theme_Gray_Transparent_Base,
				R.style.Theme_Gray_Dialog,
				R.style.Theme_Gray_OverlayActionBar_Base,

				R.style.Theme_Blue_Base,
				R.style.Theme_Blue_Dark_Base,
				R.style.Theme_Blue_Transparent_Base,
				R.style.Theme_Blue_Dialog,
				R.style.Theme_Blue_OverlayActionBar_Base,
		};

		// For example, color 2 with DIALOG gives 2 * 5 + 3 = 13, which is Theme_Blue_Dialog.
		int themeIndex = backgroundTheme * 5 + themeOffset;

		// An index past the table, such as 15 or more from color 3, falls back to index 1,
		// Theme_Green_Dark_Base.
		if (themeIndex >= themes.length) {
			themeIndex = 1;
		}

		return themes[themeIndex];
	}

	public enum ActionBarStyle {
	    LIGHT, DARK, USER_PREFERENCE
	};

	public enum ActivityStyle {
	    DIALOG, ACTION_BAR_OVERLAY, DEFAULT
	};
}
