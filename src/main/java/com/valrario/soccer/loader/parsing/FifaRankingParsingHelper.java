/*
 * Deserializes a FIFA ranking response into JsonFifaRanking without further mapping.
 */
package com.valrario.soccer.loader.parsing;

import android.text.TextUtils;

import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonFifaRanking;

public class FifaRankingParsingHelper {

    public static JsonFifaRanking parse(String response) {
        JsonFifaRanking fifaRanking = null;

        // A null or empty response skips deserialization and returns null.
        if (!TextUtils.isEmpty(response)) {
            fifaRanking = GsonManager.fromJson(response, JsonFifaRanking.class);
        }

        return fifaRanking;
    }

}
