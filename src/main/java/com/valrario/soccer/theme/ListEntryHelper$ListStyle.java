package com.valrario.soccer.theme;

/** Possible visual theme list styles. */
public enum ListEntryHelper$ListStyle {NONE, DIVIDER, LARGE_DIVIDER, SHADOW};
