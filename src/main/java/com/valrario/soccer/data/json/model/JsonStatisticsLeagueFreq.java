/*
 * One scoreline string, with the integer count read from "times".
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonStatisticsLeagueFreq {
    @SerializedName("score")
    public String score;
    @SerializedName("times")
    public int times;
}
