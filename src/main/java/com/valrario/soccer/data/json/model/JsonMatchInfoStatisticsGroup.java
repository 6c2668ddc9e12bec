/*
 * Holds one group of statistics, typed by group_type, with its entries in JSON order.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JsonMatchInfoStatisticsGroup {

    @SerializedName("group_type")
    public String type;
    @SerializedName("group_stats")
    public ArrayList<JsonMatchInfoStatisticsGroupStats> statsEntries;
}
