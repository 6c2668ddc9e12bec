/*
 * Profiles one player: ids, body measures and age as integers; names, nationality, position, foot
 * and birth details as strings; plus a nested stats object.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonTeamPlayer {

    @SerializedName("person_id")
    public int personId;

    @SerializedName("nationality_id")
    public int nationalityId;

    @SerializedName("country_of_birth_id")
    public int countryOfBirthId;

    @SerializedName("weight")
    public int weight;

    @SerializedName("height")
    public int height;

    @SerializedName("age")
    public int age;

    /**
     * Three separate name parts and a full name field are kept as received, with no joining done
     * here.
     */
    @SerializedName("middle_name")
    public String middleName;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("name")
    public String name;

    @SerializedName("nationality")
    public String nationality;

    @SerializedName("position")
    public String position;

    @SerializedName("foot")
    public String foot;

    /**
     * The birth date stays a raw string; nothing here parses it.
     */
    @SerializedName("date_of_birth")
    public String dateOfBirth;

    @SerializedName("country_of_birth")
    public String countryOfBirth;

    @SerializedName("place_of_birth")
    public String placeOfBirth;

    @SerializedName("status")
    public String status;

    @SerializedName("type")
    public String type;

    /**
     * Null when the player object lacks a stats key.
     */
    @SerializedName("stats")
    public JsonTeamPlayerStats stats;
}
