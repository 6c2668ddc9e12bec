/*
 * Builds a match's statistics list from JSON as one flat list that mixes ItemGroup headers and
 * ItemMatchInfoStatisticEntry rows in display order. parse keeps only entries whose two values are
 * both known, and it omits any group whose entries are all unknown. getStatLabel turns the type
 * keys of groups and entries into localized labels. A parse failure or a missing group list gives
 * null.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;

import com.valrario.soccer.R;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonMatchInfoStatistics;
import com.valrario.soccer.data.json.model.JsonMatchInfoStatisticsGroup;
import com.valrario.soccer.data.json.model.JsonMatchInfoStatisticsGroupStats;
import com.valrario.soccer.item.ItemGroup;
import com.valrario.soccer.item.ItemMatchInfoStatistics;
import com.valrario.soccer.item.ItemMatchInfoStatistics.ItemMatchInfoStatisticEntry;

import java.util.ArrayList;

public class MatchInfoStatisticsParsingHelper {
	
	public static ItemMatchInfoStatistics parse(Context context, String json) {
		
		// parse json
		JsonMatchInfoStatistics jsonStatistic = GsonManager.fromJson(json, JsonMatchInfoStatistics.class);
		
		if (jsonStatistic == null || jsonStatistic.statsGroups == null) {
			return null;
		}
		
		// process json class
		ArrayList<JsonMatchInfoStatisticsGroup> jsonGroups = jsonStatistic.statsGroups;
		// The element type is Object because headers and entry rows share one list.
		ArrayList<Object> statisticItems = new ArrayList<Object>(jsonStatistic.statsGroups.size());
		
		for (JsonMatchInfoStatisticsGroup jsonGroup : jsonGroups) {
			
			// Groups without entries add nothing.
			if (jsonGroup.statsEntries != null && jsonGroup.statsEntries.size() > 0) {
				
				// check if valid entry exists
				boolean hasValidData = false;
				// -1 in either value marks an unknown statistic. A group with entries (-1, 3) and
				// (5, 4) gets a header and a single row for (5, 4).
				for (JsonMatchInfoStatisticsGroupStats jsonGroupStat : jsonGroup.statsEntries) {
					if (jsonGroupStat.valueA != -1 && jsonGroupStat.valueB != -1) {
						hasValidData = true;
					}
				}
				
				if (hasValidData == true) {
					// The header goes in before its rows so the list reads group by group.
					statisticItems.add(new ItemGroup(getStatLabel(context, jsonGroup.type)));
					for (JsonMatchInfoStatisticsGroupStats jsonGroupStat : jsonGroup.statsEntries) {	
						if (jsonGroupStat.valueA != -1 && jsonGroupStat.valueB != -1) {
							// The same -1 check as above, so only entries with both values known
							// become rows; the percentage flag is passed through unchanged.
							statisticItems.add(new ItemMatchInfoStatisticEntry(getStatLabel(context, jsonGroupStat.type), jsonGroupStat.valueA, jsonGroupStat.valueB, jsonGroupStat.isPercentage));
						}
					}
				}
			}
			
		}
		
		
		// return statistics
		return new ItemMatchInfoStatistics(statisticItems);
	}
	
	// maps known stat types to localized labels, unknown types are returned as they are
	private static String getStatLabel(Context context, String statType) {
		
		// Keys are compared case-insensitively, so "Shots" and "shots" get the same label. A key
		// not listed here is returned as received and shown raw.
		if (statType.compareToIgnoreCase("attack") == 0)
			statType = context.getString(R.string.attack);
		else if (statType.compareToIgnoreCase("shot") == 0)
			statType = context.getString(R.string.shot);
		else if (statType.compareToIgnoreCase("general") == 0)
			statType = context.getString(R.string.general);
		else if (statType.compareToIgnoreCase("discipline") == 0)
			statType = context.getString(R.string.discipline);
		else if (statType.compareToIgnoreCase("goals") == 0)
			statType = context.getString(R.string.goals);
		else if (statType.compareToIgnoreCase("possessions") == 0)
			statType = context.getString(R.string.possession);
		else if (statType.compareToIgnoreCase("attacks") == 0)
			statType = context.getString(R.string.attacks);
		else if (statType.compareToIgnoreCase("dangerous_attacks") == 0)
			statType = context.getString(R.string.dangerous_attack);
		else if (statType.compareToIgnoreCase("corners") == 0)
			statType = context.getString(R.string.corner);
		else if (statType.compareToIgnoreCase("shots") == 0)
			statType = context.getString(R.string.shots);
		else if (statType.compareToIgnoreCase("shots_on_target") == 0)
			statType = context.getString(R.string.shots_on_target);
		else if (statType.compareToIgnoreCase("shots_off_target") == 0)
			statType = context.getString(R.string.shots_off_target);
		else if (statType.compareToIgnoreCase("shots_blocked") == 0)
			statType = context.getString(R.string.shots_blocked);
		else if (statType.compareToIgnoreCase("shots_woodwork") == 0)
			statType = context.getString(R.string.shots_woodwork);
		else if (statType.compareToIgnoreCase("offsides") == 0)
			statType = context.getString(R.string.offside);
		else if (statType.compareToIgnoreCase("free_kicks") == 0)
			statType = context.getString(R.string.free_kicks);
		else if (statType.compareToIgnoreCase("goal_kicks") == 0)
			statType = context.getString(R.string.goal_kicks);
		else if (statType.compareToIgnoreCase("throw_ins") == 0)
			statType = context.getString(R.string.throw_ins);
		else if (statType.compareToIgnoreCase("substitutions") == 0)
			statType = context.getString(R.string.substitutions);
		else if (statType.compareToIgnoreCase("fouls") == 0)
			statType = context.getString(R.string.fouls);		
		else if (statType.compareToIgnoreCase("yellow_cards") == 0)
			statType = context.getString(R.string.yellow_cards);
		else if (statType.compareToIgnoreCase("red_cards") == 0)
			statType = context.getString(R.string.red_cards);
		
		
		return statType;
	}

}
