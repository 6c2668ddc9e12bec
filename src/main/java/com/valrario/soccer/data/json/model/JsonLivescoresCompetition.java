/*
 * One competition in live scores: its attributes come from compAttrs and its matches from
 * matchList.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonLivescoresCompetition {
    @SerializedName("compAttrs")
    public JsonLivescoresCompetitionAttrs compAttrs;
    @SerializedName("matchList")
    public List<JsonLivescoresMatch> matchList;
}
