/*
 * Holds the last_n_seasons and last_n_matches counts carried in the params object of competition
 * betting statistics.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonBettingStatisticsParams {
    @SerializedName("last_n_seasons")
    public int lastSeasonNumber;
    @SerializedName("last_n_matches")
    public int lastMatchNumber;
}
