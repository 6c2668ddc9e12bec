/*
 * Deserializes a match commentary response into ItemMatchInfoCommentary items. Entries with empty
 * text are dropped, and each kept entry's event code is converted through
 * EventParsingHelper.getEvent.
 */
package com.valrario.soccer.loader.parsing;

import com.solvivik.atk.utils.StringUtils;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonMatchCommentaryEntry;
import com.valrario.soccer.data.json.model.JsonMatchInfoCommentary;
import com.valrario.soccer.item.ItemMatchInfoCommentary;
import com.valrario.soccer.loader.parsing.EventParsingHelper.MatchEvent;

import java.io.StringReader;
import java.util.ArrayList;

public class MatchInfoCommentaryParsingHelper {

    public static ArrayList<ItemMatchInfoCommentary> parse(String response) {
        // Null when GsonManager yields no object; otherwise a list that is empty if every entry
        // lacked text.
        ArrayList<ItemMatchInfoCommentary> matchInfoCommentsList = null;
        JsonMatchInfoCommentary matchInfoComments;
        StringReader stringReader = new StringReader(response);
        matchInfoComments = GsonManager.fromJson(stringReader, JsonMatchInfoCommentary.class);
        if (matchInfoComments != null){
            matchInfoCommentsList = new ArrayList<>();

            for (JsonMatchCommentaryEntry matchCommentary : matchInfoComments.items){
                if(!StringUtils.isEmpty(matchCommentary.text)){
                    // A minute or extra minute of 0 is stored as -1. For example, minute 45 with
                    // extra 2 keeps 45 and 2, while minute 90 with extra 0 gives 90 and -1.
                    int minutes = matchCommentary.minute == 0 ? -1 : matchCommentary.minute;
                    int minutesExtra = matchCommentary.minuteExtra == 0 ? -1 : matchCommentary.minuteExtra;

                    MatchEvent event = EventParsingHelper.getEvent(matchCommentary.code);

                    ItemMatchInfoCommentary matchInfoComment =
                            new ItemMatchInfoCommentary(minutes, minutesExtra, matchCommentary.index, matchCommentary.text, event);
                    matchInfoCommentsList.add(matchInfoComment);
                }
            }
        }

        return matchInfoCommentsList;
    }

}
