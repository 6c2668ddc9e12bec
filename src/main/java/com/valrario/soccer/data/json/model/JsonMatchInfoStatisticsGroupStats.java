/*
 * Holds one statistic with an integer value for team A and for team B, and a flag read from
 * is_percentage.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonMatchInfoStatisticsGroupStats {

    @SerializedName("stat_type")
    public String type;
    @SerializedName("value_A")
    public int valueA;
    @SerializedName("value_B")
    public int valueB;
    @SerializedName("is_percentage")
    public boolean isPercentage;
}
