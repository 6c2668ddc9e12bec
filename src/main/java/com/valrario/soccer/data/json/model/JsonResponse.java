/*
 * Base for responses carrying "last_updated"; JsonRoundHeader and JsonStatisticsResponse extend it
 * and inherit both keys.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonResponse {
    @SerializedName("last_updated")
    public String lastUpdated;
    @SerializedName("isNewDataLoaded")
    public boolean isNewDataLoaded = false;
}
