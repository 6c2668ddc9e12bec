/*
 * Adds an integer date_id to the fields inherited from JsonResponse.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonLivescoresResponse extends JsonResponse {
    @SerializedName("date_id")
    public int dateId;
}
