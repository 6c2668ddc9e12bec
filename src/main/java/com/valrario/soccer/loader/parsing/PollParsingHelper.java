/*
 * Parses the match poll response into an ItemPollResult holding the vote counts for team A, draw
 * and team B and whether the user has voted. The static parse does the work, and the nested Parse
 * class wraps it in the interface that SimpleLoaderTask expects.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;

import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonPollResult;
import com.valrario.soccer.item.ItemPollResult;
import com.valrario.soccer.loader.SimpleLoaderTask;

/**
 * Reads the match poll response.
 */
public class PollParsingHelper {

    /**
     * Returns null when the response does not parse. Counts of -1 read as 0.
     */
    public static ItemPollResult parse(String response) {
        // GsonManager gives null for a response it cannot read, and that null is passed on to the
        // caller.
        JsonPollResult json = GsonManager.fromJson(response, JsonPollResult.class);
        if (json == null) {
            return null;
        }
        // The counts go in the order team A, draw, team B, then the voted flag.
        return new ItemPollResult(json.getVoteCountTeamA(), json.getVoteCountDraw(), json.getVoteCountTeamB(), json.isVoted());
    }

    /**
     * Parser handed to SimpleLoaderTask for the poll request.
     */
    public static class Parse implements SimpleLoaderTask.Parsable<ItemPollResult> {
        /**
         * The context is not used; only the response text is parsed.
         */
        @Override
        public ItemPollResult parse(Context context, String response) {
            return PollParsingHelper.parse(response);
        }
    }
}
