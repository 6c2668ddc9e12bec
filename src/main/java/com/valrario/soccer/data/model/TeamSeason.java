/*
 * ORMLite link row between a team id and a season id, read from the JSON keys tid and sid.
 */
package com.valrario.soccer.data.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class TeamSeason extends BaseModel {
    @DatabaseField(generatedId = true)
    public int id;

    /**
     * The uniqueCombo on teamId and seasonId allows one row per pair, while id is generated.
     */
    @DatabaseField(uniqueCombo = true)
    @SerializedName("tid")
    public int teamId;

    @DatabaseField(uniqueCombo = true)
    @SerializedName("sid")
    public int seasonId;

    /**
     * Int flag read from the key dom; no range is checked.
     */
    @DatabaseField
    @SerializedName("dom")
    public int isDomesticLeague;
}
