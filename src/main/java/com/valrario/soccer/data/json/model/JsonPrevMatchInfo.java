/*
 * Holds eight integer values for another match, an A and a B side for each of the fs, ps, ets and
 * hts keys; JsonRoundMatch carries one under "infoPrevMatch".
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonPrevMatchInfo {
    @SerializedName("fs_A")
    public int fsA;
    @SerializedName("fs_B")
    public int fsB;
    @SerializedName("ps_A")
    public int psA;
    @SerializedName("ps_B")
    public int psB;
    @SerializedName("ets_A")
    public int etsA;
    @SerializedName("ets_B")
    public int etsB;
    @SerializedName("hts_A")
    public int htsA;
    @SerializedName("hts_B")
    public int htsB;
}
