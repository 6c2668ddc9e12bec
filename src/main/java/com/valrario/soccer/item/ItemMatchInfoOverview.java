/*
 * Holds what the overview tab shows, with public fields that the parser fills in from the match
 * response.
 */
package com.valrario.soccer.item;

import com.valrario.soccer.loader.parsing.MatchParsingHelper;

import java.util.ArrayList;

/**
 * Overview tab data. Referees, venue and facts stay null when the response has no facts; events
 * and status stay null when it has no events.
 */
public class ItemMatchInfoOverview {
    public ArrayList<ItemMatchInfoEvent> mMatchEvents;
    public ArrayList<ItemKeyValue> mMatchFacts;
    public ArrayList<ItemKeyValue> mMatchReferees;
    public MatchParsingHelper.MatchStatus mMatchStatus;
    public ItemVenueInfo mMatchVenue;
}
