/*
 * A mutable timeline row of the match overview. location picks the side the row is drawn on, and
 * eventCode says what happened. The second text holds an extra line of text for events that carry
 * one.
 */
package com.valrario.soccer.item;

/**
 * One row of the event timeline. location is 0 for team A, 1 for a neutral row and 2 for team B;
 * minute -1 marks rows that show no minute.
 */
public class ItemMatchInfoEvent {
    public int location;
    public int minute;
    public int minuteExtra;
    public int eventCode;
    public String eventTextA;
    public String eventTextB;

    public ItemMatchInfoEvent(int location, int minute, int minuteExtra, int eventCode, String eventTextA) {
        // Rows built this way have no second text.
        this(location, minute, minuteExtra, eventCode, eventTextA, null);
    }

    public ItemMatchInfoEvent(int location, int minute, int minuteExtra, int eventCode, String eventTextA, String eventTextB) {
        this.location = location;
        this.minute = minute;
        this.minuteExtra = minuteExtra;
        this.eventCode = eventCode;
        this.eventTextA = eventTextA;
        this.eventTextB = eventTextB;
    }
}
