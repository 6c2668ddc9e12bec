/*
 * Turns a match overview JSON string into an ItemMatchInfoOverview holding referee and fact
 * key-value lists, a venue item and a list of timeline events. parse reads the facts block first,
 * then derives the match status, then walks the events in the order the JSON lists them. While
 * walking, it keeps a running score so each goal line carries the score after that goal. Kickoff,
 * second-half, extra-time and end markers are placed around the real events, and a JSON parse
 * failure yields null instead of an item.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;
import android.text.TextUtils;

import com.valrario.soccer.R;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonMatchEvent;
import com.valrario.soccer.data.json.model.JsonMatchInfoFacts;
import com.valrario.soccer.data.json.model.JsonMatchInfoOverview;
import com.valrario.soccer.data.json.model.JsonMatchReferee;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.item.ItemKeyValue;
import com.valrario.soccer.item.ItemMatchInfoEvent;
import com.valrario.soccer.item.ItemMatchInfoOverview;
import com.valrario.soccer.item.ItemVenueInfo;
import com.valrario.soccer.loader.parsing.MatchParsingHelper.MatchStatus;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class MatchInfoOverviewParsingHelper {
	
	/**
	 * Returns null when the JSON does not parse. teamIdA and teamIdB decide each event's side, and
	 * events matching neither id are shown as team-neutral.
	 */
	public static ItemMatchInfoOverview parse(Context context, String json, int teamIdA, int teamIdB) {
		
		JsonMatchInfoOverview jsonMatchInfoOverview = GsonManager.fromJson(json, JsonMatchInfoOverview.class);
		// Every later step reads jsonMatchInfoOverview, so a failed parse stops here with null.
		if (jsonMatchInfoOverview == null) return null;
		
		
		// create overview item
		final ItemMatchInfoOverview overviewItem = new ItemMatchInfoOverview();
		
		
		// facts
		{
			final JsonMatchInfoFacts jsonFacts = jsonMatchInfoOverview.facts;
			// Read outside the facts block because the opening event further down also depends on
			// it.
			final boolean isUnknownMatchStartTime = jsonMatchInfoOverview.isUnknownStartTime;
			final ArrayList<ItemMatchInfoEvent> itemEvents = new ArrayList<ItemMatchInfoEvent>();
			// Without facts, the referee, venue and facts fields of overviewItem stay unset, but
			// the event list is still built.
			if (jsonFacts != null) {
				
				// fetch referees
				List<JsonMatchReferee> referees = jsonFacts.referees;
				ArrayList<ItemKeyValue> itemReferees = new ArrayList<ItemKeyValue>();
				if (referees != null && referees.size() > 0) {
					
					for (int i = 0; i < referees.size(); ++i) {
						
						JsonMatchReferee referee = referees.get(i);
						String position = referee.position;
						
						// Positions are matched case-insensitively against three known roles and
						// replaced with localized text; any other position is shown as received.
						if (position.compareToIgnoreCase("referee") == 0)
							position = context.getString(R.string.referee);
						
						else if (position.compareToIgnoreCase("assistant referee") == 0)
							position = context.getString(R.string.assistant_referee);
						
						else if (position.compareToIgnoreCase("fourth official") == 0)
							position = context.getString(R.string.fourth_official);
						
						itemReferees.add(new ItemKeyValue(position, referee.name));
					}
				}
				overviewItem.mMatchReferees = itemReferees;
				
				
				// stadion & attendance
				ItemVenueInfo itemVenue = VenueParsingHelper.parse(context, jsonFacts.venueInfo);
				// Attendance is stored on the venue item, so venue and attendance are shown
				// together.
				itemVenue.setAttendance(context, jsonFacts.attendance);
				overviewItem.mMatchVenue = itemVenue;
				
				
				// kickoff and season times
				final DateFormat matchStartTimeFormat;
				// When the exact start time is unknown, only the date is formatted, and the "
				// (UTC)" suffix added below marks that value.
				if (isUnknownMatchStartTime) {
					matchStartTimeFormat = DateTimeHelper.getDateFormat(context, 0, false);
				} else {
					matchStartTimeFormat = DateTimeHelper.getDateTimeFormat(context);
				}
				String matchStartTime = DateTimeHelper.convertTimestampToString(jsonFacts.matchStartTimestamp, matchStartTimeFormat, context.getString(R.string.unavailable));
				if (isUnknownMatchStartTime) {
					matchStartTime = (new StringBuilder(String.valueOf(matchStartTime))).append(" (UTC)").toString();
				}
				final String seasonStartTime = DateTimeHelper.convertTimestampToString(jsonFacts.seasonStartTimestamp, DateTimeHelper.getDateFormat(context), context.getString(R.string.unavailable));
				final String seasonEndTime = DateTimeHelper.convertTimestampToString(jsonFacts.seasonEndTimestamp, DateTimeHelper.getDateFormat(context), context.getString(R.string.unavailable));
				
				
				ArrayList<ItemKeyValue> itemFacts = new ArrayList<ItemKeyValue>();
				itemFacts.add(new ItemKeyValue(context.getString(R.string.kickoff), matchStartTime));
				
				// -1 in either field means there is no previous result; with values 2 and 1 the
				// row reads "2 - 1".
				if (jsonFacts.previousResultA != -1 && jsonFacts.previousResultB != -1) {
					itemFacts.add(new ItemKeyValue(context.getString(R.string.previous), (new StringBuilder(String.valueOf(jsonFacts.previousResultA))).append(" - ").append(jsonFacts.previousResultB).toString()));
				}
				
				String round;
				// A gameWeek of -1 means there is no week number. In a round named "regular
				// season", week 5 uses the localized game week text. In any other round, such as
				// "Quarter-finals" with week 2, the row reads "Quarter-finals 2".
				if (jsonFacts.gameWeek != -1) {
					if (jsonFacts.roundName.compareToIgnoreCase("regular season") == 0)
						round = context.getString(R.string.game_week, jsonFacts.gameWeek);
					else
						round = (new StringBuilder(String.valueOf(jsonFacts.roundName))).append(" ").append(jsonFacts.gameWeek).toString();
				} else {
					round = jsonFacts.roundName;
				}
				itemFacts.add(new ItemKeyValue(context.getString(R.string.round), round));
				
				// The group, area, competition and season rows are added only when their text is
				// non-empty, so the length of the facts list varies.
				if (jsonFacts.groupName != null && jsonFacts.groupName.length() > 0)
					itemFacts.add(new ItemKeyValue(context.getString(R.string.group), jsonFacts.groupName));
				
				if (jsonFacts.areaName != null && jsonFacts.areaName.length() > 0)
					itemFacts.add(new ItemKeyValue(context.getString(R.string.area), jsonFacts.areaName));
				
				if (jsonFacts.competitionName != null && jsonFacts.competitionName.length() > 0)
					itemFacts.add(new ItemKeyValue(context.getString(R.string.competition), jsonFacts.competitionName, 0));
				
				if (jsonFacts.seasonName != null && jsonFacts.seasonName.length() > 0)
					itemFacts.add(new ItemKeyValue(context.getString(R.string.season), jsonFacts.seasonName));
				
				// This row is always added; a missing season timestamp shows the localized
				// unavailable text on its side of the dash.
				itemFacts.add(new ItemKeyValue(context.getString(R.string.season_duration), (new StringBuilder(String.valueOf(seasonStartTime))).append(" - ").append(seasonEndTime).toString()));
				
				overviewItem.mMatchFacts = itemFacts;
			}
			
			MatchStatus matchState = MatchParsingHelper.getStatus(jsonMatchInfoOverview.status);
			// Formatted as hours and minutes, and used only by the opening event.
			String matchTime = DateTimeHelper.convertTimestampToString(jsonMatchInfoOverview.timestamp, DateTimeHelper.getCustomFormat("HH:mm"));
			
			// Only started, finished or suspended matches get an opening event, placed before all
			// match events. Its text carries the kickoff time when that time is known and a
			// default text otherwise. The leading 1 equals teamIndifferent below.
			if (matchState == MatchStatus.PLAYING || matchState == MatchStatus.PLAYED || matchState == MatchStatus.SUSPENDED) {
				
				// playing etc.
				if ((TextUtils.isEmpty(matchTime) == false) && (isUnknownMatchStartTime == false)) {
					itemEvents.add(new ItemMatchInfoEvent(1, -1, -1, 15, context.getString(R.string.start_time, matchTime)));	
				} else {
					itemEvents.add(new ItemMatchInfoEvent(1, -1, -1, 15, context.getString(R.string.playing_default)));
				}
			}
			
			
			// fetch match events
			if (jsonMatchInfoOverview.events != null) {
				
				// event count
				final int teamA = 0, teamIndifferent = 1, teamB = 2;
				// Running tallies across the loop. Goals by A, then B, then A read "1 - 0", "1 -
				// 1" and "2 - 1".
				int goalsA = 0, goalsB = 0, shootOutA = 0, shootOutB = 0;
				boolean isSecondHalfKickoffShown = false;
				boolean isExtraTimeShown = false;
				
				
				// loop through all the events
				for (int i = 0; i < jsonMatchInfoOverview.events.size(); ++i) {
					
					// fetch event team
					JsonMatchEvent jsonEvent = jsonMatchInfoOverview.events.get(i);
					int eventTeam = teamIndifferent;
					// An event whose teamId matches neither team id stays team-neutral.
					if (jsonEvent.teamId == teamIdA) {
						eventTeam = teamA;
					} else if (jsonEvent.teamId == teamIdB) {
						eventTeam = teamB;
					}
					
					
					// figure out type & retrieve description
					int etype = -1;
					String eperson1 = jsonEvent.person;
					String eperson2 = null;
					// Assist events are dropped here; a goal's assist is read from its sub-events
					// instead.
					if (jsonEvent.code.equalsIgnoreCase("AS") == true) {
						// ignore assist event
						continue;
					}
					else if (jsonEvent.code.equalsIgnoreCase("OG") == true) {
						// An own goal is credited to the other side. A team A player's own goal
						// raises goalsB and moves the event to team B, so at 1 - 0 it reads "1 - 1
						// " followed by the player.
						etype = 12;
						eperson2 = jsonEvent.name;
						
						// fetch current result
						if (eventTeam == teamA) {
							goalsB++;
							eventTeam = teamB;
						} else if (eventTeam == teamB) {
							goalsA++;
							eventTeam = teamA;
						}
						eperson1 = (new StringBuilder(String.valueOf(goalsA))).append(" - ").append(goalsB).append("  ").append(jsonEvent.person).toString();
					}
					else if (jsonEvent.code.equalsIgnoreCase("PG") == true) {
						// A penalty goal counts for the scoring team like a normal goal.
						etype = 11;
						eperson2 = jsonEvent.name;
						
						// fetch current result
						if (eventTeam == teamA) {
							goalsA++;
						} else if (eventTeam == teamB) {
							goalsB++;
						}
						eperson1 = (new StringBuilder(String.valueOf(goalsA))).append(" - ").append(goalsB).append("  ").append(jsonEvent.person).toString();
					}
					else if (jsonEvent.code.equalsIgnoreCase("PS") == true) {
						etype = 10;
						eperson1 = jsonEvent.person;
						eperson2 = jsonEvent.name;
					}
					else if (jsonEvent.code.equalsIgnoreCase("PSG") == true) {
						// penalty shootout goal
						etype = 9;
						eperson1 = jsonEvent.person;
						eperson2 = jsonEvent.name;
						
						// Shootout goals are counted apart from goalsA and goalsB, so later goal
						// lines never include them.
						if (eventTeam == teamA) {
							shootOutA++;
						} else if (eventTeam == teamB) {
							shootOutB++;
						}
						String score = "(" + shootOutA + " - " + shootOutB + ")  " + jsonEvent.person;
					}
					else if (jsonEvent.code.equalsIgnoreCase("PSM") == true) {
						// penalty shootout missed
						etype = 8;
						eperson1 = jsonEvent.person;
						eperson2 = jsonEvent.name;
					}
					else if (jsonEvent.code.equalsIgnoreCase("RC") == true) {
						etype = 7;
						eperson1 = jsonEvent.person;
					}
					else if (jsonEvent.code.equalsIgnoreCase("SI") == true) {
						// substitution in
						etype = 4;
						eperson1 = jsonEvent.person;
						// The first sub-event, when present, supplies the second name; otherwise
						// eperson2 stays null.
						if (jsonEvent.subEvents != null && jsonEvent.subEvents.size() > 0) {
							eperson2 = jsonEvent.subEvents.get(0).person;
						}
					}
					else if (jsonEvent.code.equalsIgnoreCase("SO") == true) {
						// substitution out is skipped
						continue;
					}
					else if (jsonEvent.code.equalsIgnoreCase("Y2C") == true) {
						// double yellow card
						etype = 3;
						eperson1 = jsonEvent.person;
					}
					else if (jsonEvent.code.equalsIgnoreCase("YC") == true) {
						etype = 2;
						eperson1 = jsonEvent.person;
					}
					else if (jsonEvent.code.equalsIgnoreCase("G") == true) {
						etype = 1;
						if (eventTeam == teamA) {
							goalsA++;
						} else if (eventTeam == teamB) {
							goalsB++;
						}
						eperson1 = (new StringBuilder(String.valueOf(goalsA))).append(" - ").append(goalsB).append("  ").append(jsonEvent.person).toString();
						
						// get assist player (can be null!)
						if (jsonEvent.subEvents != null && jsonEvent.subEvents.size() > 0) {
							eperson2 = (new StringBuilder(String.valueOf(context.getString(R.string.assist)))).append(": ").append(jsonEvent.subEvents.get(0).person).toString();
						}
					}
					else if (jsonEvent.code.equalsIgnoreCase("PM") == true) {
						
						// penalty missed
						etype = 0;
						eperson1 = jsonEvent.person;
						eperson2 = jsonEvent.name;
					}
					
					
					// output event
					int eminute = jsonEvent.minute;
					int eminuteExtra = jsonEvent.minuteExtra;
					
					// Events with minute -1 are left out of the list, though a goal among them has
					// already changed the running score.
					if (eminute != -1) {
						
						// The first event after minute 45 gets the second-half marker just before
						// it, and the first event after minute 90 gets the extra-time marker. If
						// the first event is at minute 93, both markers are added in that order.
						// The flags keep each marker to one occurrence.
						if (isSecondHalfKickoffShown == false && eminute > 45) {
							itemEvents.add(new ItemMatchInfoEvent(1, -1, -1, 18, context.getString(R.string.event_display_18)));
							isSecondHalfKickoffShown = true;
						}
						if (isExtraTimeShown == false && eminute > 90) {
							itemEvents.add(new ItemMatchInfoEvent(1, -1, -1, 19, context.getString(R.string.event_display_19)));
							isExtraTimeShown = true;
						}
						ItemMatchInfoEvent itemEvent = new ItemMatchInfoEvent(eventTeam, eminute, eminuteExtra, etype, eperson1, eperson2);
						itemEvents.add(itemEvent);
					}
				}
				
				
				// add the period markers if no event has added them
				if (isSecondHalfKickoffShown == false && jsonMatchInfoOverview.is2hStarted == true) {
					if (jsonMatchInfoOverview.minute > 45 || !jsonMatchInfoOverview.matchPeriod.equalsIgnoreCase("HT")) {
						itemEvents.add(new ItemMatchInfoEvent(1, -1, -1, 18, context.getString(R.string.event_display_18)));
					}
				}
				if (isExtraTimeShown == false && jsonMatchInfoOverview.isExtraTime == true) {
					itemEvents.add(new ItemMatchInfoEvent(1, -1, -1, 19, context.getString(R.string.event_display_19)));
				}
				
				
				// attach event item "match finished" to last event entry
				if (matchState == MatchStatus.PLAYED) {
					itemEvents.add(new ItemMatchInfoEvent(1, -1, -1, 17, context.getString(R.string.match_finished)));
				}
				else if (matchState == MatchStatus.SUSPENDED) {
					itemEvents.add(new ItemMatchInfoEvent(1, -1, -1, 17, context.getString(R.string.match_suspended)));
				}
				
				
				// add event list
				overviewItem.mMatchStatus = matchState;
				overviewItem.mMatchEvents = itemEvents;
				
			}
			
		}
		
		
		// return overview
		return overviewItem;
	}
}
