package com.valrario.soccer.theme;

/** Possible list item states. */
public enum ListEntryHelper$ListState {NORMAL, HIGHLIGHT, PRESSED, FOCUSED};
