/*
 * Converts a JSON top-players payload into an ItemTeamInfoTopPlayer for one competition and
 * season. It copies four lists (goals, assists, yellow cards and red cards) entry by entry into
 * SubItemStatisticsTopPlayer objects holding name, team id, team name and count.
 */
package com.valrario.soccer.loader.parsing;

import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonStatisticsTopPlayer;
import com.valrario.soccer.data.json.model.JsonTeamInfoTopPlayers;
import com.valrario.soccer.item.ItemTeamInfoTopPlayer;
import com.valrario.soccer.item.SubItemStatisticsTopPlayer;

import java.io.StringReader;
import java.util.ArrayList;

public class TeamInfoTopPlayersParsingHelper {

    /**
     * data must be non-null for the StringReader, and a null deserialization result gives null.
     */
    public static ItemTeamInfoTopPlayer parse(final String data) {
        final JsonTeamInfoTopPlayers jsonInfoTopPlayers = GsonManager.fromJson(new StringReader(data), JsonTeamInfoTopPlayers.class);
        if (jsonInfoTopPlayers == null) return null;
        final ArrayList<SubItemStatisticsTopPlayer> goals = new ArrayList<>();
        final ArrayList<SubItemStatisticsTopPlayer> assists = new ArrayList<>();
        final ArrayList<SubItemStatisticsTopPlayer> yellowCards = new ArrayList<>();
        final ArrayList<SubItemStatisticsTopPlayer> redCards = new ArrayList<>();
        // Each of the four source lists must be non-null because they are iterated directly;
        // entries keep their JSON order, and an empty list yields an empty result list.
        for (final JsonStatisticsTopPlayer jsonGoal : jsonInfoTopPlayers.goals) {
            goals.add(new SubItemStatisticsTopPlayer(jsonGoal.name, jsonGoal.teamId, jsonGoal.teamName, jsonGoal.count));
        }
        for (final JsonStatisticsTopPlayer jsonAssist : jsonInfoTopPlayers.assists) {
            assists.add(new SubItemStatisticsTopPlayer(jsonAssist.name, jsonAssist.teamId, jsonAssist.teamName, jsonAssist.count));
        }
        for (final JsonStatisticsTopPlayer jsonYellowCard : jsonInfoTopPlayers.yellowCards) {
            yellowCards.add(new SubItemStatisticsTopPlayer(jsonYellowCard.name, jsonYellowCard.teamId, jsonYellowCard.teamName, jsonYellowCard.count));
        }
        for (final JsonStatisticsTopPlayer jsonRedCard : jsonInfoTopPlayers.redCards) {
            redCards.add(new SubItemStatisticsTopPlayer(jsonRedCard.name, jsonRedCard.teamId, jsonRedCard.teamName, jsonRedCard.count));
        }
        return new ItemTeamInfoTopPlayer(jsonInfoTopPlayers.compId, jsonInfoTopPlayers.seasonId, goals, assists, yellowCards, redCards);
    }
}
