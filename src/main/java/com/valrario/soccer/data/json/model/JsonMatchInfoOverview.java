/*
 * Holds the live overview of a match as Gson reads it. It carries status, minute and period, flags
 * for second half, extra time and unknown start time, and venue data, plus the nested facts and
 * the list of events.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonMatchInfoOverview {

    @SerializedName("status")
    public String status;
    @SerializedName("minute")
    public int minute;
    @SerializedName("minute_extra")
    public int minuteExtra;
    @SerializedName("match_period")
    public String matchPeriod;
    /**
     * The JSON key 2h_started begins with a digit, so it cannot be a Java field name and needs
     * this annotation.
     */
    @SerializedName("2h_started")
    public boolean is2hStarted;
    @SerializedName("has_extra_time")
    public boolean isExtraTime;
    @SerializedName("unknown_start_time")
    public boolean isUnknownStartTime;
    @SerializedName("timestamp_sec")
    public Timestamp timestamp;
    @SerializedName("venue_name")
    public String venueName;
    @SerializedName("venue_attendance")
    public String venueAttendance;
    @SerializedName("last_updated")
    public String lastUpdated;
    @SerializedName("facts")
    public JsonMatchInfoFacts facts;
    @SerializedName("events")
    public List<JsonMatchEvent> events;
}
