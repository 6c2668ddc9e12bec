/*
 * Deserializes a team-statistics JSON response through GsonManager and maps each entry of its
 * items list, in order, to an ItemCompetitionTeam.
 */
package com.valrario.soccer.loader.parsing;

import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonStatisticsTeam;
import com.valrario.soccer.data.json.model.JsonStatisticsTeams;
import com.valrario.soccer.item.ItemCompetitionTeam;

import java.io.StringReader;
import java.util.ArrayList;

public class CompetitionTeamParsingHelper {

    public static ArrayList<ItemCompetitionTeam> parse(String response) {
        // Remains null when GsonManager yields no object, so callers get null rather than an empty
        // list in that case.
        ArrayList<ItemCompetitionTeam> competitionTeams = null;

        StringReader stringReader = new StringReader(response);
        JsonStatisticsTeams statisticsTeams =
                GsonManager.fromJson(stringReader, JsonStatisticsTeams.class);
        if (statisticsTeams != null) {
            competitionTeams = new ArrayList<>();

            for (JsonStatisticsTeam jsonTeam : statisticsTeams.items) {
                // Only the id and name come from the JSON entry; the middle constructor argument
                // is always -1.
                ItemCompetitionTeam competitionTeam =
                        new ItemCompetitionTeam(jsonTeam.teamId, -1, jsonTeam.name);
                competitionTeams.add(competitionTeam);
            }
        }

        return competitionTeams;
    }

}
