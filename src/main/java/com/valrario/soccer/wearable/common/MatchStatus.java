/*
 * Lists a match's possible states: fixture, playing, played, postponed, suspended or cancelled.
 */
package com.valrario.soccer.wearable.common;

public enum MatchStatus {
    FIXTURE,
    PLAYING,
    PLAYED,
    POSTPONED,
    SUSPENDED,
    CANCELLED
}
