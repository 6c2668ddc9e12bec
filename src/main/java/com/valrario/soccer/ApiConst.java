/*
 * String values for a match winner: team A, team B, a draw, or not yet known.
 */
package com.valrario.soccer;

public class ApiConst {

    public static final String MATCH_WINNER_A = "team_A";
    public static final String MATCH_WINNER_B = "team_B";
    public static final String MATCH_WINNER_DRAW = "draw";
    public static final String MATCH_WINNER_YET_UNKNOWN = "yet unknown";

}
