/*
 * Converts a JSON team statistics payload into an ItemTeamInfoStatistics holding the team,
 * competition and season ids, one section per data entry, and an optional list of extra
 * statistics. Each section keeps its per-location data in a SparseArray keyed by location.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;
import android.util.SparseArray;

import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonTeamInfoStatistics;
import com.valrario.soccer.data.json.model.JsonTeamInfoStatistics.JsonTeamInfoStatisticsData;
import com.valrario.soccer.data.json.model.JsonTeamInfoStatistics.JsonTeamInfoStatisticsDataLocation;
import com.valrario.soccer.item.ItemTeamInfoStatistics;
import com.valrario.soccer.item.ItemTeamInfoStatisticsExtraStats;
import com.valrario.soccer.item.ItemTeamInfoStatisticsSection;

import java.io.StringReader;
import java.util.ArrayList;

public class TeamInfoStatisticsParsingHelper {

    public static ItemTeamInfoStatistics parse(final Context context, final String data) {
        final JsonTeamInfoStatistics jsonTeamStatistics = GsonManager.fromJson(new StringReader(data), JsonTeamInfoStatistics.class);
        if (jsonTeamStatistics == null) return null;
        final ArrayList<ItemTeamInfoStatisticsSection> sections = new ArrayList<>();
        // dataList must be non-null; an empty list yields no sections.
        for (int i = 0; i < jsonTeamStatistics.dataList.size(); i++) {
            final JsonTeamInfoStatisticsData jsonTeamStatisticsData = jsonTeamStatistics.dataList.get(i);
            // 0 = form section, 1 = any other section
            final int sectionType = (jsonTeamStatisticsData.sectionType.compareToIgnoreCase("form") == 0) ? 0 : 1;
            final int matchNumber = jsonTeamStatisticsData.matchNumber;
            // Keys 0 to 3 hold total, home, away and neutral data, in that order; a location
            // absent from the JSON is stored as a null value under its key.
            final SparseArray<JsonTeamInfoStatisticsDataLocation> dataLocations = new SparseArray<>();
            dataLocations.put(0, jsonTeamStatisticsData.dataTotal);
            dataLocations.put(1, jsonTeamStatisticsData.dataHome);
            dataLocations.put(2, jsonTeamStatisticsData.dataAway);
            dataLocations.put(3, jsonTeamStatisticsData.dataNeutral);
            sections.add(new ItemTeamInfoStatisticsSection(sectionType, matchNumber, dataLocations));
        }
        // Stays null rather than becoming an empty list when the payload has no extra statistics;
        // otherwise the entries are copied in order as type and value pairs.
        ArrayList<ItemTeamInfoStatisticsExtraStats> extraStats = null;
        if (jsonTeamStatistics.extraStats != null) {
            extraStats = new ArrayList<>(jsonTeamStatistics.extraStats.size());
            for (int i = 0; i < jsonTeamStatistics.extraStats.size(); i++) {
                extraStats.add(new ItemTeamInfoStatisticsExtraStats(jsonTeamStatistics.extraStats.get(i).statType, jsonTeamStatistics.extraStats.get(i).value));
            }
        }
        return new ItemTeamInfoStatistics(jsonTeamStatistics.teamId, jsonTeamStatistics.compId, jsonTeamStatistics.seasonId, sections,
                extraStats);
    }
}
