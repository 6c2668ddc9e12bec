/*
 * Holds one referee of a match as Gson reads it: names, gender, nationality, birth country,
 * position, person id, height and weight. Height and weight are ints, so an absent value reads as
 * 0.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonMatchReferee {

    @SerializedName("gender")
    public String gender;
    @SerializedName("name")
    public String name;
    @SerializedName("nationality")
    public String nationality;
    @SerializedName("position")
    public String position;
    @SerializedName("full_name")
    public String fullName;
    @SerializedName("person_id")
    public int personId;
    @SerializedName("country_of_birth")
    public String countryOfBirth;
    @SerializedName("height")
    public int height;
    @SerializedName("weight")
    public int weight;
    
}
