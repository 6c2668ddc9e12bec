/*
 * Names the kinds of match event, from lineup entries and goals to cards, substitutions, match
 * finished and status, as constants that can be carried in serialized form.
 */
package com.valrario.soccer.wearable.common;

import java.io.Serializable;

public enum Event implements Serializable {
    LINEUP,
    GOAL,
    ASSIST,
    OWN_GOAL,
    PENALTY_GOAL,
    PENALTY_MISSED,
    PENALTY_SHOOT_OUT_GOAL,
    PENALTY_SHOOT_OUT_MISSED,
    PENALTY_SAVED,
    YELLOW_CARD,
    SECOND_YELLOW_CARD,
    RED_CARD,
    SUBSTITUTE_IN,
    SUBSTITUTE_OUT,
    SUBSTITUTES,
    SUBSTITUTE_ON_BENCH,
    MATCH_FINISHED,
    STATUS
}
