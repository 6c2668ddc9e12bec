/*
 * Holds one match event as Gson reads it: its name, the person and team involved, the minute with
 * added time, and a code.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonMatchEvent {

    @SerializedName("event_id")
    public int eventId;
    @SerializedName("name")
    public String name;
    @SerializedName("person_id")
    public int personId;
    @SerializedName("person")
    public String person;
    @SerializedName("team_id")
    public int teamId;
    @SerializedName("minute")
    public int minute;
    @SerializedName("minute_extra")
    public int minuteExtra;
    @SerializedName("code")
    public String code;
    /**
     * Nests events of the same type, so one JSON object can carry a tree of events; this stays
     * null when the key is absent.
     */
    @SerializedName("sub_events")
    public List<JsonMatchEvent> subEvents;
}
