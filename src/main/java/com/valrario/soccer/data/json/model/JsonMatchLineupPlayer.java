/*
 * Holds one lineup player: person id, name, shirt number, and the position_x and position_y values
 * kept as strings.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonMatchLineupPlayer {

    @SerializedName("person_id")
    public int personId;
    @SerializedName("shirtnumber")
    public int shirtNumber;
    @SerializedName("position_x")
    public String positionX;
    @SerializedName("position_y")
    public String positionY;
    @SerializedName("person")
    public String name;
}
