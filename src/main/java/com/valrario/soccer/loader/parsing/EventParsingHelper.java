/*
 * Maps the short event codes found in match data to the MatchEvent enum; the commentary parser
 * calls getEvent for each entry it keeps.
 */
package com.valrario.soccer.loader.parsing;

public class EventParsingHelper {

    /**
     * NONE covers any code that getEvent does not recognize; each other constant matches exactly
     * one code.
     */
    public enum MatchEvent{
        NONE,
        LINEUP,
        GOAL,
        ASSIST,
        OWN_GOAL,
        PENALTY_GOAL,
        PENALTY_MISSED,
        PENALTY_SAVED,
        PENALTY_SHOOT_OUT_GOAL,
        PENALTY_SHOOT_OUT_MISSED,
        YELLOW_CARD,
        SECOND_YELLOW_CARD,
        RED_CARD,
        SUBSTITUTE_IN,
        SUBSTITUTE_OUT,
        SUBSTITUTE_ON_BENCH
    }


    /**
     * Compares the whole code case-insensitively, so "pg" gives PENALTY_GOAL while "PS" and "PSG"
     * stay distinct rather than matching as prefixes. The code must not be null, because
     * equalsIgnoreCase is invoked on it.
     */
    public static MatchEvent getEvent(String code){
        // Default result: an unrecognized code such as "XX" falls through every branch and returns
        // NONE.
        MatchEvent matchEvent = MatchEvent.NONE;
        if(code.equalsIgnoreCase("L")){
            matchEvent = MatchEvent.LINEUP;
        } else if(code.equalsIgnoreCase("G")){
            matchEvent = MatchEvent.GOAL;
        } else if(code.equalsIgnoreCase("AS")){
            matchEvent = MatchEvent.ASSIST;
        } else if(code.equalsIgnoreCase("OG")){
            matchEvent = MatchEvent.OWN_GOAL;
        } else if(code.equalsIgnoreCase("PG")){
            matchEvent = MatchEvent.PENALTY_GOAL;
        } else if(code.equalsIgnoreCase("PM")){
            matchEvent = MatchEvent.PENALTY_MISSED;
        } else if(code.equalsIgnoreCase("PS")){
            matchEvent = MatchEvent.PENALTY_SAVED;
        } else if(code.equalsIgnoreCase("PSG")){
            matchEvent = MatchEvent.PENALTY_SHOOT_OUT_GOAL;
        } else if(code.equalsIgnoreCase("PSM")){
            matchEvent = MatchEvent.PENALTY_SHOOT_OUT_MISSED;
        } else if(code.equalsIgnoreCase("YC")){
            matchEvent = MatchEvent.YELLOW_CARD;
        } else if(code.equalsIgnoreCase("Y2C")){
            matchEvent = MatchEvent.SECOND_YELLOW_CARD;
        } else if(code.equalsIgnoreCase("RC")){
            matchEvent = MatchEvent.RED_CARD;
        } else if(code.equalsIgnoreCase("SI")){
            matchEvent = MatchEvent.SUBSTITUTE_IN;
        } else if(code.equalsIgnoreCase("SO")){
            matchEvent = MatchEvent.SUBSTITUTE_OUT;
        } else if(code.equalsIgnoreCase("SUB")){
            matchEvent = MatchEvent.SUBSTITUTE_ON_BENCH;
        }

        return matchEvent;
    }

}
