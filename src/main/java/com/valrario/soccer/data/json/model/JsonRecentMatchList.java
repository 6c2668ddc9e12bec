/*
 * Wraps a list of RecentMatch under the JSON key "recentMatches".
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;
import com.valrario.soccer.item.RecentMatch;

import java.util.ArrayList;

public class JsonRecentMatchList {
    @SerializedName("recentMatches")
    public ArrayList<RecentMatch> recentMatches;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * here.
     */
    public JsonRecentMatchList(ArrayList<RecentMatch> recentMatches) {
        this.recentMatches = recentMatches;
    }
}
