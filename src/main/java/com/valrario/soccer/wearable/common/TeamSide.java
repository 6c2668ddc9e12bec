/*
 * Marks a side of the match: team A, team B or CENTER.
 */
package com.valrario.soccer.wearable.common;

public enum TeamSide {
    TEAM_A,
    TEAM_B,
    CENTER
}
