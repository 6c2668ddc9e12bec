package com.valrario.soccer.item;

/**
 * Element of JsonRecentMatchList. Nothing reads its contents, so it binds no keys.
 */
public class RecentMatch {
}
