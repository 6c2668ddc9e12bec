/*
 * Turns one lineup JSON string into two views of both teams. The first is a per-team list of
 * ItemMatchInfoLineup, home first then away. Each holds section-header strings and player rows,
 * plus per-person lookups for substitution minutes, bookings, goals, own goals and assists. The
 * second is a grid where each row pairs the home and away entry at the same index for reserves,
 * suspensions and injuries. Reserve rows are joined with substitutesMapping to show who each
 * substitute replaced and when. Header text comes from context string resources, so a non-null
 * context is required.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.solvivik.atk.utils.DataUtils;
import com.solvivik.atk.utils.StringUtils;
import com.valrario.soccer.Analytics;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonMatchInfoLineup;
import com.valrario.soccer.data.json.model.JsonMatchLineupBooking;
import com.valrario.soccer.data.json.model.JsonMatchLineupGoals;
import com.valrario.soccer.data.json.model.JsonMatchLineupPlayer;
import com.valrario.soccer.data.json.model.JsonMatchLineupSubs;
import com.valrario.soccer.data.json.model.JsonMatchLineupSubstituteMapping;
import com.valrario.soccer.item.ItemMatchInfoGridLineupSubstitutes;
import com.valrario.soccer.item.ItemMatchInfoLineup;
import com.valrario.soccer.item.SubItemLineupGeneralInfo;
import com.valrario.soccer.item.SubItemLineupPlayer;
import com.valrario.soccer.item.SubItemLineupSubstitute;
import com.valrario.soccer.item.SubItemLineupSubstituteMapping;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

public class MatchInfoLineupParsingHelper {

	/**
	 * Transform full json into a map holding a list of both teams'
	 * {@link ItemMatchInfoLineup} under "DATA_OBJECT_KEY_LIST" and a grid list
	 * of section header strings and {@link ItemMatchInfoGridLineupSubstitutes}
	 * under "DATA_OBJECT_KEY_GRID".
	 * 
	 * @param context
	 * @param data full json
	 * @param matchId used in analytics labels
	 * @return the map, or null if the json could not be parsed
	 *
	 */
	public static HashMap<String, Object> parse(Context context, String data, int matchId) {

		// A null Gson result ends parsing with null, so no partial map is returned.
		JsonMatchInfoLineup jsonObj = GsonManager.fromJson(new StringReader(data), JsonMatchInfoLineup.class);
		if(jsonObj == null) return null;

		HashMap<String, Object> map;
		// teamsList ends with exactly two entries, team A then team B. playersList is replaced
		// before team B is built, and gridList is only allocated once the row counts are known.
		ArrayList<Object> teamsList = new ArrayList<Object>(),
				playersList = new ArrayList<Object>(),
				gridList;
		
		// Team A ---------------------------------------------------
		if (!StringUtils.isEmpty(jsonObj.teamACoach) || 
				!StringUtils.isEmpty(jsonObj.teamAFormation)) {
			// add general info section header
			playersList.add(context.getString(R.string.match_layout_section_lineup_general_information));
			// add Coach info to list
			if (!StringUtils.isEmpty(jsonObj.teamACoach)) {
				playersList.add(new SubItemLineupGeneralInfo(
						context.getString(R.string.match_layout_row_lineup_coach),
						jsonObj.teamACoach));
			}
			// add Formation to list
			if (!StringUtils.isEmpty(jsonObj.teamAFormation)) {
				playersList.add(new SubItemLineupGeneralInfo(
						context.getString(R.string.match_layout_row_lineup_formation),
						jsonObj.teamAFormation.replace("-", " - ")));
			}
		}
		// Home starting eleven
		if (!DataUtils.isEmpty(jsonObj.teamALineups)) {
			// add section header
			playersList.add(context.getString(R.string.match_layout_section_lineup_starting_eleven));
			for (JsonMatchLineupPlayer player : jsonObj.teamALineups) {
				// The same parser serves both axes because it recognises both row codes and column
				// codes.
				int positionX = parsePosition(player.positionX);
				int positionY = parsePosition(player.positionY);
				// The last argument tags the row's section: 0 is the starting eleven, 1 reserves,
				// 2 suspensions and 3 injuries. The non-starting sections pass -1 for both
				// positions.
				playersList.add(new SubItemLineupPlayer(player.personId,
						player.name, positionX, player.shirtNumber, positionY, 0));
			}
		}
		// Home reserves 
		if (!DataUtils.isEmpty(jsonObj.teamASubs) && !DataUtils.isEmpty(jsonObj.teamALineups)) {
			// add section header
			playersList.add(context.getString(R.string.match_layout_section_lineup_reserves));
			for (JsonMatchLineupPlayer player : jsonObj.teamASubs) {
				playersList.add(new SubItemLineupPlayer(player.personId,
						player.name, -1, player.shirtNumber, -1, 1));
			}
		}
		// Home suspensions 
		if (!DataUtils.isEmpty(jsonObj.teamASuspensions) && !DataUtils.isEmpty(jsonObj.teamALineups)) {
			// add section header
			playersList.add(context.getString(R.string.match_layout_section_lineup_suspensions));
			for (JsonMatchLineupPlayer player : jsonObj.teamASuspensions) {
				playersList.add(new SubItemLineupPlayer(player.personId,
						player.name, -1, player.shirtNumber, -1, 2));
			}
		}
		// Home injuries 
		if (!DataUtils.isEmpty(jsonObj.teamAInjuries) && !DataUtils.isEmpty(jsonObj.teamALineups)) {
			// add section header
			playersList.add(context.getString(R.string.match_layout_section_lineup_injuries));
			for (JsonMatchLineupPlayer player : jsonObj.teamAInjuries) {
				playersList.add(new SubItemLineupPlayer(player.personId,
						player.name, -1, player.shirtNumber, -1, 3));
			}
		}
		// Home subs minutes IN
		SparseArray<HashMap<String, Integer>> subsInA = new SparseArray<HashMap<String, Integer>>();
		HashMap<String, Integer> subInMap;
		// The minute and minuteExtra of each substitution are keyed by personId. SparseArray.put
		// replaces an existing key, so a person listed twice keeps only the later entry.
		for (JsonMatchLineupSubs subsIn : jsonObj.teamASubsIn) {
			subInMap = new HashMap<String, Integer>();
			subInMap.put("minute", subsIn.minute);
			subInMap.put("minuteExtra", subsIn.minuteExtra);
			subsInA.put(subsIn.personId, subInMap);
		}
		// Home subs minute OUT
		SparseArray<HashMap<String, Integer>> subsOutA = new SparseArray<HashMap<String, Integer>>();
		HashMap<String, Integer> subOutMap;
		for (JsonMatchLineupSubs subsOut : jsonObj.teamASubsOut) {
			subOutMap = new HashMap<String, Integer>();
			subOutMap.put("minute", subsOut.minute);
			subOutMap.put("minuteExtra", subsOut.minuteExtra);
			subsOutA.put(subsOut.personId, subOutMap);
		}
		// Home bookings
		SparseIntArray bookingsA = new SparseIntArray();
		// Each person keeps a single booking code; a later booking for the same personId
		// overwrites an earlier one, for example YC then RC leaves 2.
		for (JsonMatchLineupBooking booking : jsonObj.teamABookings) {
			int code = parseBookingCode(booking.code);
			bookingsA.put(booking.personId, code);
		}
		// Home goals
		SparseIntArray goalsA = new SparseIntArray();
		// Counts are stored as given per personId. As with bookings, a repeated personId keeps the
		// last count.
		for (JsonMatchLineupGoals goals : jsonObj.teamAGoals) {
			goalsA.put(goals.personId, goals.count);
		}
		// Home owngoals
		SparseIntArray ownGoalsA = new SparseIntArray();
		for (JsonMatchLineupGoals goals : jsonObj.teamAOwnGoals) {
			ownGoalsA.put(goals.personId, goals.count);
		}
		// Home assists
		SparseIntArray assistsA = new SparseIntArray();
		for (JsonMatchLineupGoals goals : jsonObj.teamAAssists) {
			assistsA.put(goals.personId, goals.count);
		}
		// The displayed formation gets the same dash spacing as the general-info row, even when
		// that row was not added.
		ItemMatchInfoLineup teamA = 
				new ItemMatchInfoLineup(jsonObj.teamAName, 
										jsonObj.teamAFormation.replace("-", " - "), 
										playersList);
		teamA.substitutesIn = subsInA;
		teamA.substitutesOut = subsOutA;
		teamA.bookings = bookingsA;
		teamA.goals = goalsA;
		teamA.assists = assistsA;
		teamA.ownGoals = ownGoalsA;
		teamsList.add(teamA);
		// Team B ---------------------------------------------------
		// refresh playersList
		playersList = new ArrayList<Object>();
		if (!StringUtils.isEmpty(jsonObj.teamBCoach) || 
				!StringUtils.isEmpty(jsonObj.teamBFormation)) {
			// add general info section header
			playersList.add(context.getString(R.string.match_layout_section_lineup_general_information));
			// add Coach info to list
			if (!StringUtils.isEmpty(jsonObj.teamBCoach)) {
				playersList.add(new SubItemLineupGeneralInfo(
						context.getString(R.string.match_layout_row_lineup_coach),
						jsonObj.teamBCoach));
			}
			// add Formation to list
			if (!StringUtils.isEmpty(jsonObj.teamBFormation)) {
				playersList.add(new SubItemLineupGeneralInfo(
						context.getString(R.string.match_layout_row_lineup_formation),
						jsonObj.teamBFormation.replace("-", " - ")));
			}
		}
		// Away starting eleven
		if (!DataUtils.isEmpty(jsonObj.teamBLineups)) {
			// add section header
			playersList.add(context.getString(R.string.match_layout_section_lineup_starting_eleven));
			for (JsonMatchLineupPlayer player : jsonObj.teamBLineups) {
				int positionX = parsePosition(player.positionX);
				int positionY = parsePosition(player.positionY);
				playersList.add(new SubItemLineupPlayer(player.personId,
						player.name, positionX, player.shirtNumber, positionY, 0));
			}
		}
		// Away reserves 
		if (!DataUtils.isEmpty(jsonObj.teamBSubs) && !DataUtils.isEmpty(jsonObj.teamBLineups)) {
			// add section header
			playersList.add(context.getString(R.string.match_layout_section_lineup_reserves));
			for (JsonMatchLineupPlayer player : jsonObj.teamBSubs) {
				playersList.add(new SubItemLineupPlayer(player.personId,
						player.name, -1, player.shirtNumber, -1, 1));
			}
		}
		// Away suspensions 
		if (!DataUtils.isEmpty(jsonObj.teamBSuspensions) && !DataUtils.isEmpty(jsonObj.teamBLineups)) {
			// add section header
			playersList.add(context.getString(R.string.match_layout_section_lineup_suspensions));
			for (JsonMatchLineupPlayer player : jsonObj.teamBSuspensions) {
				playersList.add(new SubItemLineupPlayer(player.personId,
						player.name, -1, player.shirtNumber, -1, 2));
			}
		}
		// Away injuries 
		if (!DataUtils.isEmpty(jsonObj.teamBInjuries) && !DataUtils.isEmpty(jsonObj.teamBLineups)) {
			// add section header
			playersList.add(context.getString(R.string.match_layout_section_lineup_injuries));
			for (JsonMatchLineupPlayer player : jsonObj.teamBInjuries) {
				playersList.add(new SubItemLineupPlayer(player.personId,
						player.name, -1, player.shirtNumber, -1, 3));
			}
		}
		// Away subs minutes IN
		SparseArray<HashMap<String, Integer>> subsInB = new SparseArray<HashMap<String, Integer>>();
		HashMap<String, Integer> subInMapB;
		for (JsonMatchLineupSubs subsIn : jsonObj.teamBSubsIn) {
			subInMapB = new HashMap<String, Integer>();
			subInMapB.put("minute", subsIn.minute);
			subInMapB.put("minuteExtra", subsIn.minuteExtra);
			subsInB.put(subsIn.personId, subInMapB);
		}
		// Away subs minute OUT
		SparseArray<HashMap<String, Integer>> subsOutB = new SparseArray<HashMap<String, Integer>>();
		HashMap<String, Integer> subOutMapB;
		for (JsonMatchLineupSubs subsOut : jsonObj.teamBSubsOut) {
			subOutMapB = new HashMap<String, Integer>();
			subOutMapB.put("minute", subsOut.minute);
			subOutMapB.put("minuteExtra", subsOut.minuteExtra);
			subsOutB.put(subsOut.personId, subOutMapB);
		}
		// Away bookings
		SparseIntArray bookingsB = new SparseIntArray();
		for (JsonMatchLineupBooking booking : jsonObj.teamBBookings) {
			int code = parseBookingCode(booking.code);
			bookingsB.put(booking.personId, code);
		}
		// Away goals
		SparseIntArray goalsB = new SparseIntArray();
		for (JsonMatchLineupGoals goals : jsonObj.teamBGoals) {
			goalsB.put(goals.personId, goals.count);
		}
		// Away ownGoals
		SparseIntArray ownGoalsB = new SparseIntArray();
		for (JsonMatchLineupGoals goals : jsonObj.teamBOwnGoals) {
			ownGoalsB.put(goals.personId, goals.count);
		}
		// Away assists
		SparseIntArray assistsB = new SparseIntArray();
		for (JsonMatchLineupGoals goals : jsonObj.teamBAssists) {
			assistsB.put(goals.personId, goals.count);
		}
		ItemMatchInfoLineup teamB = 
				new ItemMatchInfoLineup(jsonObj.teamBName, 
										jsonObj.teamBFormation.replace("-", " - "), 
										playersList);
		teamB.substitutesIn = subsInB;
		teamB.substitutesOut = subsOutB;
		teamB.bookings = bookingsB;
		teamB.goals = goalsB;
		teamB.assists = assistsB;
		teamB.ownGoals = ownGoalsB;
		teamsList.add(teamB);
		// -----------------------
		// grid part
		// calculate reserve rows amount
		int rowsReserves, rowsReservesA = (!DataUtils.isEmpty(jsonObj.teamASubs) && !DataUtils.isEmpty(jsonObj.teamALineups)) ? jsonObj.teamASubs.size() : 0;
		int rowsReservesB = (!DataUtils.isEmpty(jsonObj.teamBSubs) && !DataUtils.isEmpty(jsonObj.teamBLineups)) ? jsonObj.teamBSubs.size() : 0;
		// calculate suspensions rows amount
		int rowsSuspensions, rowsSuspensionsA = (!DataUtils.isEmpty(jsonObj.teamASuspensions) && !DataUtils.isEmpty(jsonObj.teamALineups)) ? jsonObj.teamASuspensions.size() : 0;
		int rowsSuspensionsB = (!DataUtils.isEmpty(jsonObj.teamBSuspensions) && !DataUtils.isEmpty(jsonObj.teamBLineups)) ? jsonObj.teamBSuspensions.size() : 0;
		// compare away and home row amount
		rowsSuspensions = rowsSuspensionsB > rowsSuspensionsA ? rowsSuspensionsB : rowsSuspensionsA;
		// calculate injuries rows amount
		int rowsInjuries, rowsInjuriesA = (!DataUtils.isEmpty(jsonObj.teamAInjuries) && !DataUtils.isEmpty(jsonObj.teamALineups)) ? jsonObj.teamAInjuries.size() : 0;
		int rowsInjuriesB = (!DataUtils.isEmpty(jsonObj.teamBInjuries) && !DataUtils.isEmpty(jsonObj.teamBLineups)) ? jsonObj.teamBInjuries.size() : 0;
		// compare away and home row amount
		rowsInjuries = rowsInjuriesB > rowsInjuriesA ? rowsInjuriesB : rowsInjuriesA;
		// compare away and home reserve row amount
		rowsReserves = rowsReservesB > rowsReservesA ? rowsReservesB : rowsReservesA;

		// The capacity covers only the data rows, not the up to three header strings; the
		// ArrayList grows past it as needed.
		gridList = new ArrayList<Object>(rowsReserves + rowsSuspensions + rowsInjuries);
		
		// =======================================================
		// reserves
		if (rowsReserves > 0) {
			// add section header
			gridList.add(context.getString(R.string.match_layout_section_lineup_reserves));
			JsonMatchLineupPlayer substituteIn, substituteOut;
			SubItemLineupSubstitute substitute1 = null, substitute2 = null;
			SubItemLineupSubstituteMapping subMapping1 = null, subMapping2 = null;
			int minute = -1, minuteExtra = -1;
			// This is checked once, so the inner scans run only when mappings exist.
			boolean hasSubstitutesMapping = !DataUtils.isEmpty(jsonObj.substitutesMapping);
			ItemMatchInfoGridLineupSubstitutes substitute = null;
			for (int i = 0; i < rowsReserves; i++) {
				// Both sides are reset every row, so a side with no entry at this index stays null
				// instead of repeating the previous row's mapping.
				subMapping1 = null;
				subMapping2 = null;
				if (i < rowsReservesA) {
					// home
					substituteIn = jsonObj.teamASubs.get(i);
					substitute1 = new SubItemLineupSubstitute(
							substituteIn.personId, substituteIn.name, substituteIn.shirtNumber);
					// The replaced player and the minutes are reset for each side, so values found
					// for the home reserve or an earlier row cannot carry over.
					substitute2 = null;
					minute = minuteExtra = -1;
					if (hasSubstitutesMapping) {
						// Every mapping is scanned for one whose incoming player has this
						// reserve's personId. If several match, the last one decides the replaced
						// player and the minutes.
						for (JsonMatchLineupSubstituteMapping subMapping : jsonObj.substitutesMapping) {
							if (subMapping.substituteIn != null && 
									substituteIn.personId == subMapping.substituteIn.personId) {
								if (subMapping.substituteOut != null) {
									substituteOut = subMapping.substituteOut;
									substitute2 = new SubItemLineupSubstitute(
											substituteOut.personId, substituteOut.name, substituteOut.shirtNumber);
								} else {
									// send log to GA
									BaseApplication application = (BaseApplication) context.getApplicationContext();
									Tracker tracker = application.getTracker();
									tracker.send(new HitBuilders.EventBuilder(
											Analytics.getDebugTag(context), "NPE")
											.setLabel("" + matchId + "_substituteOutA : null")
											.build());
								}
								minute = subMapping.minute;
								minuteExtra = subMapping.minuteExtra;
							}
						}
					}
					// A reserve that was never brought on still gets a row, with a null replaced
					// player and minutes -1.
					subMapping1 = new SubItemLineupSubstituteMapping(substitute1, substitute2, 
							minute, minuteExtra);
				}
				if (i < rowsReservesB) {
					// away
					substituteIn = jsonObj.teamBSubs.get(i);
					substitute1 = new SubItemLineupSubstitute(
							substituteIn.personId, substituteIn.name, substituteIn.shirtNumber);
					substitute2 = null;
					minute = minuteExtra = -1;
					if (hasSubstitutesMapping) {
						// The away side repeats the same lookup over the shared substitutesMapping
						// list, matching only by personId.
						for (JsonMatchLineupSubstituteMapping subMapping : jsonObj.substitutesMapping) {
							if (subMapping.substituteIn != null && 
									substituteIn.personId == subMapping.substituteIn.personId) {
								if (subMapping.substituteOut != null) {
									substituteOut = subMapping.substituteOut;
									substitute2 = new SubItemLineupSubstitute(
											substituteOut.personId, substituteOut.name, substituteOut.shirtNumber);
								} else {
									// send log to GA
									BaseApplication application = (BaseApplication) context.getApplicationContext();
									Tracker tracker = application.getTracker();
									tracker.send(new HitBuilders.EventBuilder(
											Analytics.getDebugTag(context), "NPE")
											.setLabel("" + matchId + "_substituteOutB : null")
											.build());
								}
								minute = subMapping.minute;
								minuteExtra = subMapping.minuteExtra;
							}
						}
					}
					subMapping2 = new SubItemLineupSubstituteMapping(substitute1, substitute2, 
							minute, minuteExtra);
				}
				// Either side of the row may be null when that team has fewer entries than the row
				// index.
				substitute = new ItemMatchInfoGridLineupSubstitutes(subMapping1, subMapping2);
				gridList.add(substitute);
			}
		}
		// =======================================================
		// add it to the list
		if (rowsSuspensions > 0) {
			// add section header
			gridList.add(context.getString(R.string.match_layout_section_lineup_suspensions));
			JsonMatchLineupPlayer player;
			SubItemLineupSubstitute substitute1 = null, substitute2 = null;
			SubItemLineupSubstituteMapping subMapping1 = null, subMapping2 = null;
			ItemMatchInfoGridLineupSubstitutes substitute = null;
			for (int i = 0; i < rowsSuspensions; i++) {
				subMapping1 = null;
				subMapping2 = null;
				if (i < rowsSuspensionsA) {
					// home
					player = jsonObj.teamASuspensions.get(i); 
					// Suspended players reuse the substitution pair type with no partner and
					// minutes -1, so the grid can draw them like unused reserves.
					substitute1 = new SubItemLineupSubstitute(player.personId, player.name, player.shirtNumber);
					substitute2 = null;
					subMapping1 = new SubItemLineupSubstituteMapping(substitute1, substitute2, -1, -1);
				}
				if (i < rowsSuspensionsB) {
					// away
					player = jsonObj.teamBSuspensions.get(i); 
					substitute1 = new SubItemLineupSubstitute(player.personId, player.name, player.shirtNumber);
					substitute2 = null;
					subMapping2 = new SubItemLineupSubstituteMapping(substitute1, substitute2, -1, -1);
				}
				substitute = new ItemMatchInfoGridLineupSubstitutes(subMapping1, subMapping2);
				// One row is added per index up to the larger team's count, pairing the home and
				// away players at that index.
				gridList.add(substitute);
			}
		}		
		// =======================================================
		// add it to the list
		if (rowsInjuries > 0) {
			// add section header
			gridList.add(context.getString(R.string.match_layout_section_lineup_injuries));
			JsonMatchLineupPlayer player;
			SubItemLineupSubstitute substitute1 = null, substitute2 = null;
			SubItemLineupSubstituteMapping subMapping1 = null, subMapping2 = null;
			ItemMatchInfoGridLineupSubstitutes substitute = null;
			for (int i = 0; i < rowsInjuries; i++) {
				subMapping1 = null;
				subMapping2 = null;
				if (i < rowsInjuriesA) {
					// home
					player = jsonObj.teamAInjuries.get(i);
					// Injured players are filled in the same way as suspensions, with a null
					// partner and -1 minutes.
					substitute1 = new SubItemLineupSubstitute(player.personId, player.name, player.shirtNumber);
					substitute2 = null;
					subMapping1 = new SubItemLineupSubstituteMapping(substitute1, substitute2, -1, -1);
				}
				if (i < rowsInjuriesB) {
					// away
					player = jsonObj.teamBInjuries.get(i); 
					substitute1 = new SubItemLineupSubstitute(player.personId, player.name, player.shirtNumber);
					substitute2 = null;
					subMapping2 = new SubItemLineupSubstituteMapping(substitute1, substitute2, -1, -1);
				}
				substitute = new ItemMatchInfoGridLineupSubstitutes(subMapping1, subMapping2);
				// After this loop the grid holds, in order, the reserves, suspensions and injuries
				// blocks, each preceded by its header string when present.
				gridList.add(substitute);
			}
		}

		// save list bundle
		map = new HashMap<String, Object>();
		// These two keys are the only entries in the returned map.
		map.put("DATA_OBJECT_KEY_LIST", teamsList);
		map.put("DATA_OBJECT_KEY_GRID", gridList);

		return map;
	}
	
	// Maps a row code (GK..A) or a column code (L, CL, C, CR, R) to its index;
	// a column code takes precedence, -1 if unknown.
	private static int parsePosition(String position) {
		int id = -1;
		// Row codes run from back to front: GK 0, D1 1, D2 2, DM 3, M 4, AM 5, A 6.
		if (position.equalsIgnoreCase("GK")) 
			id = 0;
		else if (position.equalsIgnoreCase("D1")) 
			id = 1;
		else if (position.equalsIgnoreCase("D2")) 
			id = 2;
		else if (position.equalsIgnoreCase("DM")) 
			id = 3;
		else if (position.equalsIgnoreCase("M")) 
			id = 4;
		else if (position.equalsIgnoreCase("AM")) 
			id = 5;
		else if (position.equalsIgnoreCase("A")) 
			id = 6;
		// Column codes run from left to right: L 0, CL 1, C 2, CR 3, R 4. For example "cr" gives
		// 3, because matching ignores case.
		if (position.equalsIgnoreCase("C")) 
			id = 2;
		else if (position.equalsIgnoreCase("CL")) 
			id = 1;
		else if (position.equalsIgnoreCase("CR")) 
			id = 3;
		else if (position.equalsIgnoreCase("L")) 
			id = 0;
		else if (position.equalsIgnoreCase("R")) 
			id = 4;
		return id;
	}
	
	/**
	 * Maps a booking code to an index, ignoring case: YC gives 0, Y2C gives 1 and RC gives 2. Any
	 * other code gives -1.
	 */
	private static int parseBookingCode(String code) {
		int id = -1;
		if (code.equalsIgnoreCase("YC")) 
			id = 0;
		else if (code.equalsIgnoreCase("Y2C")) 
			id = 1;
		else if (code.equalsIgnoreCase("RC")) 
			id = 2;
		return id;
	}
}
