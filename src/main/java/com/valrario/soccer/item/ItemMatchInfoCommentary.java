/*
 * An immutable commentary line: the minute and extra minute, its position in time order, the text
 * and an optional parsed match event. All values come from the constructor and are read through
 * getters only.
 */
package com.valrario.soccer.item;

import com.valrario.soccer.loader.parsing.EventParsingHelper;

/**
 * One commentary line. Minutes are -1 when the feed gives none.
 */
public class ItemMatchInfoCommentary {

    private int minute;
    /**
     * Also -1 when the line has no added-time part.
     */
    private int minuteExtra;
    private int index;
    private String commentary;
    /**
     * The parsed event of the line; it may be absent when the text reports no event.
     */
    private EventParsingHelper.MatchEvent event;

    public ItemMatchInfoCommentary(int minute, int minuteExtra, int index, String commentary, EventParsingHelper.MatchEvent event) {
        this.minute = minute;
        this.minuteExtra = minuteExtra;
        this.index = index;
        this.commentary = commentary;
        this.event = event;
    }

    public int getMinute() {
        return minute;
    }

    public int getMinuteExtra() {
        return minuteExtra;
    }

    /**
     * The line's place in time order; the commentary share link points at it.
     */
    public int getIndex() {
        return index;
    }

    public String getCommentary() {
        return commentary;
    }

    public EventParsingHelper.MatchEvent getEvent() {
        return event;
    }
}
