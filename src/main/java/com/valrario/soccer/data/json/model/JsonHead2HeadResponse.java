/*
 * Extends JsonResponse with a head-to-head summary for two teams. It holds their ids and names,
 * overall and per-team tables, the same three tables under the last_6_ keys, and a list of latest
 * results. The from/until range is given both as strings and as Timestamp values.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonHead2HeadResponse extends JsonResponse {
    /**
     * This key uses a capital I, unlike team_A_id in the result entries; Gson matches keys
     * case-sensitively.
     */
    @SerializedName("team_A_Id")
    public int teamIdA;
    @SerializedName("team_B_Id")
    public int teamIdB;
    @SerializedName("team_A_name")
    public String teamNameA;
    @SerializedName("team_B_name")
    public String teamNameB;
    @SerializedName("total")
    public JsonHead2HeadTable total;
    @SerializedName("total_A")
    public JsonHead2HeadTable totalA;
    @SerializedName("total_B")
    public JsonHead2HeadTable totalB;
    @SerializedName("latest_result")
    public List<JsonHead2HeadLastestResult> lastestResults;
    @SerializedName("last_6_total")
    public JsonHead2HeadTable last6Total;
    @SerializedName("last_6_A")
    public JsonHead2HeadTable last6A;
    @SerializedName("last_6_B")
    public JsonHead2HeadTable last6B;
    @SerializedName("from")
    public String from;
    /**
     * When parsed with GsonManager's Gson, the seconds value arrives as milliseconds, and -1 stays
     * -1.
     */
    @SerializedName("from_timestamp_sec")
    public Timestamp fromTimestamp;
    @SerializedName("until")
    public String until;
    @SerializedName("until_timestamp_sec")
    public Timestamp untilTimestamp;
}
