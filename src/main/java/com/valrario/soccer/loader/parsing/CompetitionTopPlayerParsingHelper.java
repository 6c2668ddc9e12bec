/*
 * Deserializes a top-player statistics response and regroups its four ranked lists (goals,
 * assists, yellow cards, red cards) into one ItemStatisticsTopPlayer. Each JSON entry is copied
 * field by field into a SubItemStatisticsTopPlayer, and each list keeps the order of the response.
 */
package com.valrario.soccer.loader.parsing;

import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonStatisticsTopPlayer;
import com.valrario.soccer.data.json.model.JsonStatisticsTopPlayers;
import com.valrario.soccer.item.ItemStatisticsTopPlayer;
import com.valrario.soccer.item.SubItemStatisticsTopPlayer;

import java.util.ArrayList;

public class CompetitionTopPlayerParsingHelper {

    public static ItemStatisticsTopPlayer parse(String response) {
        // Returned as null when GsonManager yields no object; a non-null result always carries
        // four lists, any of which may be empty.
        ItemStatisticsTopPlayer itemStatisticsTopPlayer = null;

        JsonStatisticsTopPlayers jsonStatisticsTopPlayers =
                GsonManager.fromJson(response, JsonStatisticsTopPlayers.class);
        if (jsonStatisticsTopPlayers != null) {
            ArrayList<SubItemStatisticsTopPlayer> topGoals = new ArrayList<>();
            ArrayList<SubItemStatisticsTopPlayer> topAssists = new ArrayList<>();
            ArrayList<SubItemStatisticsTopPlayer> topYellowCards = new ArrayList<>();
            ArrayList<SubItemStatisticsTopPlayer> topRedCards = new ArrayList<>();

            // The four loops differ only in source and target list; each expects its JSON list to
            // be present, since iterating a null list throws.
            for (JsonStatisticsTopPlayer item : jsonStatisticsTopPlayers.goals) {
                SubItemStatisticsTopPlayer subItem =
                        new SubItemStatisticsTopPlayer(item.name, item.teamId, item.teamName, item.count);
                topGoals.add(subItem);
            }

            for (JsonStatisticsTopPlayer item : jsonStatisticsTopPlayers.assists) {
                SubItemStatisticsTopPlayer subItem =
                        new SubItemStatisticsTopPlayer(item.name, item.teamId, item.teamName, item.count);
                topAssists.add(subItem);
            }

            for (JsonStatisticsTopPlayer item : jsonStatisticsTopPlayers.yellowCards) {
                SubItemStatisticsTopPlayer subItem =
                        new SubItemStatisticsTopPlayer(item.name, item.teamId, item.teamName, item.count);
                topYellowCards.add(subItem);
            }

            for (JsonStatisticsTopPlayer item : jsonStatisticsTopPlayers.redCards) {
                SubItemStatisticsTopPlayer subItem =
                        new SubItemStatisticsTopPlayer(item.name, item.teamId, item.teamName, item.count);
                topRedCards.add(subItem);
            }

            // Goals, assists, yellow cards and red cards must follow the constructor's parameter
            // order, because all four share one type and a swap would still compile.
            itemStatisticsTopPlayer = new ItemStatisticsTopPlayer(topGoals, topAssists, topYellowCards, topRedCards);
        }

        return itemStatisticsTopPlayer;
    }
}
