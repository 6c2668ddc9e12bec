/*
 * Lists the phases a match can be in, including halves, extra time, a penalty shootout and full
 * time, plus NONE.
 */
package com.valrario.soccer.wearable.common;

public enum MatchPeriod {
    NONE,
    FIRST_HALF,
    HALF_TIME,
    SECOND_HALF,
    EXTRA_TIME_FIRST,
    EXTRA_TIME_BREAK,
    EXTRA_TIME_SECOND,
    PENALTY_SHOOTOUT,
    FULL_TIME
}
