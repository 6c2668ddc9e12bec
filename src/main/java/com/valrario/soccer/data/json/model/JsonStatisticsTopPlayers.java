/*
 * Four ranking lists share one entry type, so what each entry's count measures depends on which
 * list it sits in, e.g. yellow cards or goals. The section has its own last_updated.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonStatisticsTopPlayers {
    @SerializedName("last_updated")
    public String lastUpdated;
    @SerializedName("yellow_cards")
    public List<JsonStatisticsTopPlayer> yellowCards;
    @SerializedName("red_cards")
    public List<JsonStatisticsTopPlayer> redCards;
    @SerializedName("assists")
    public List<JsonStatisticsTopPlayer> assists;
    @SerializedName("goals")
    public List<JsonStatisticsTopPlayer> goals;
}
