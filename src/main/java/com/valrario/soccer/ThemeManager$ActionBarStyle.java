package com.valrario.soccer;

/**
 * LIGHT and DARK force offsets 0 and 1. USER_PREFERENCE reads PREF_THEME_ACTIONBAR_COLOR.
 */
public enum ThemeManager$ActionBarStyle {
    LIGHT, DARK, USER_PREFERENCE
};
