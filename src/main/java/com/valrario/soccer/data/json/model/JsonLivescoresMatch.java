/*
 * One live-score match: its info block, its round attributes, the aggrWinner string, and data
 * about a previous match held in JsonPrevMatchInfo.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonLivescoresMatch {
    @SerializedName("info")
    public JsonLivescoresMatchInfo info;
    @SerializedName("roundAttrs")
    public JsonLivescoresMatchRoundAttrs roundAttrs;
    @SerializedName("aggrWinner")
    public String aggrWinner;
    @SerializedName("infoPrevMatch")
    public JsonPrevMatchInfo infoPrevMatch;
}
