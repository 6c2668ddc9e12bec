/*
 * Describes one transfer entry for a person: start and end timestamps, an active flag, the
 * person's details, two team ids and names, plus the announcement date, currency, type and value.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonTransferEntry {

    @SerializedName("start_date")
    public Timestamp startTimestamp;

    @SerializedName("end_date")
    public Timestamp endTimestamp;

    /**
     * False both when the key says false and when it is missing.
     */
    @SerializedName("active")
    public boolean isActive;

    @SerializedName("person_id")
    public int personId;

    @SerializedName("person_name")
    public String personName;

    @SerializedName("person_type")
    public String personType;

    @SerializedName("person_position")
    public String personPosition;

    @SerializedName("person_nationality_id")
    public int personNationalityId;

    @SerializedName("team_id")
    public int teamId;

    @SerializedName("team_name")
    public String teamName;

    @SerializedName("from_team_id")
    public int transferFromTeamId;

    @SerializedName("from_team_name")
    public String transferFromTeamName;

    @SerializedName("transfer_announced_date")
    public Timestamp transferAnnouncedTimestamp;

    @SerializedName("transfer_currency")
    public String transferCurrency;

    @SerializedName("transfer_type")
    public String transferType;

    /**
     * The value is kept as a string beside a separate currency string, so no amount parsing
     * happens here.
     */
    @SerializedName("transfer_value")
    public String transferValue;
}
