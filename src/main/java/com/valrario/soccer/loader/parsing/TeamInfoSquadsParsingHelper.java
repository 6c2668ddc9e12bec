/*
 * Flattens a JSON squad into one list of people for a sectioned view, with a SparseArray mapping
 * section ids to header text. Groups are read in order and handled by type: coach groups form one
 * section each, and player groups get one section per position with localized position names.
 * Staff groups get one section per position, all titled with the same staff header. Each person
 * carries the id of its section and a flag that is true only for players. Section ids come from
 * one counter shared by all groups, so sections keep the order of the JSON.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.valrario.soccer.R;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonTeamInfoSquads;
import com.valrario.soccer.data.json.model.JsonTeamInfoSquads.JsonTeamInfoSquadsGroup;
import com.valrario.soccer.data.json.model.JsonTeamInfoSquads.JsonTeamInfoSquadsPerson;
import com.valrario.soccer.data.json.model.JsonTeamInfoSquads.JsonTeamInfoSquadsPosition;
import com.valrario.soccer.item.ItemTeamInfoSquads;
import com.valrario.soccer.item.ItemTeamInfoSquads.ItemTeamInfoSquadsPerson;

import java.util.ArrayList;

public class TeamInfoSquadsParsingHelper {

    public static ItemTeamInfoSquads parse(final Context context, final String data) {
        // Null data, an unparsable payload or a payload without squads all give null; an empty
        // squads list gives an empty result.
        if (data == null) return null;
        final JsonTeamInfoSquads jsonSquads = GsonManager.fromJson(data, JsonTeamInfoSquads.class);
        if (jsonSquads == null || jsonSquads.getSquads() == null) return null;
        final ArrayList<ItemTeamInfoSquadsPerson> items = new ArrayList<>();
        final SparseArray<String> headers = new SparseArray<>();
        // Starts at 0 and is incremented before each header is stored, so the first section id is
        // 1 and ids rise by one per section. For a coach group followed by a player group with
        // goalkeepers and defenders, the ids are 1, 2 and 3.
        int idSection = 0;
        final ArrayList<JsonTeamInfoSquadsGroup> jsonGroups = jsonSquads.getSquads();
        for (int i = 0; i < jsonGroups.size(); i++) {
            final JsonTeamInfoSquadsGroup jsonGroup = jsonGroups.get(i);
            if (jsonGroup == null) continue;
            final String groupType = jsonGroup.getGroupType();
            final ArrayList<JsonTeamInfoSquadsPosition> jsonPositions = jsonGroup.getPosition();
            // Groups lacking a type or a position list are skipped, as are group types other than
            // coach, player and staff.
            if (TextUtils.isEmpty(groupType) ||
                    jsonPositions == null) continue;
            if (groupType.compareToIgnoreCase("coach") == 0) {
                // Reset for each coach group, so all non-empty coach positions of one group share
                // a single header and section id, while a second coach group opens a new one.
                boolean isAdded = false;
                for (int k = 0; k < jsonPositions.size(); k++) {
                    final JsonTeamInfoSquadsPosition jsonPosition = jsonPositions.get(k);
                    // Positions that are null or have no people are skipped before any header is
                    // added, so no section is ever empty.
                    if (jsonPosition == null ||
                            jsonPosition.getPeople() == null ||
                            jsonPosition.getPeople().size() <= 0) continue;
                    final ArrayList<JsonTeamInfoSquadsPerson> jsonPeople = jsonPosition.getPeople();
                    // The header is created only at the first position that has people, so a coach
                    // group with no people adds no header.
                    if (!isAdded) {
                        idSection++;
                        headers.put(idSection, context.getString(R.string.match_header_coaches));
                        isAdded = true;
                    }
                    for (int l = 0; l < jsonPeople.size(); l++) {
                        final JsonTeamInfoSquadsPerson jsonPerson = jsonPeople.get(l);
                        items.add(new ItemTeamInfoSquadsPerson(jsonPerson.getPersonId(), jsonPerson.getNationalityId(), jsonPerson.getName(),
                                jsonPerson.getShirtNumber(), idSection, false));
                    }
                }
            }
            else {
                if (groupType.compareToIgnoreCase("player") == 0) {
                    for (int k = 0; k < jsonPositions.size(); k++) {
                        final JsonTeamInfoSquadsPosition jsonPosition = jsonPositions.get(k);
                        if (jsonPosition == null ||
                                jsonPosition.getPeople() == null ||
                                jsonPosition.getPeople().size() <= 0) continue;
                        String namePosition = jsonPosition.getPositionName();
                        final ArrayList<JsonTeamInfoSquadsPerson> jsonPeople = jsonPosition.getPeople();
                        // The four known position names are replaced by localized headers, matched
                        // case-insensitively; any other name is used as the header text unchanged.
                        if (namePosition.compareToIgnoreCase("goalkeeper") == 0)	namePosition = context.getString(R.string.match_header_players_keepers);
                        else if (namePosition.compareToIgnoreCase("defender") == 0)		namePosition = context.getString(R.string.match_header_players_defenders);
                        else if (namePosition.compareToIgnoreCase("midfielder") == 0)	namePosition = context.getString(R.string.match_header_players_midfielders);
                        else if (namePosition.compareToIgnoreCase("attacker") == 0)	namePosition = context.getString(R.string.match_header_players_attackers);
                        // Every non-empty player position opens its own section, even when two
                        // positions share a name.
                        idSection++;
                        headers.put(idSection, namePosition);
                        for (int l = 0; l < jsonPeople.size(); l++) {
                            final JsonTeamInfoSquadsPerson jsonPerson = jsonPeople.get(l);
                            items.add(new ItemTeamInfoSquadsPerson(jsonPerson.getPersonId(), jsonPerson.getNationalityId(), jsonPerson.getName(),
                                    jsonPerson.getShirtNumber(), idSection, true));
                        }
                    }
                }
                else {
                    if (groupType.compareToIgnoreCase("staff") == 0) {
                        for (int k = 0; k < jsonPositions.size(); k++) {
                            final JsonTeamInfoSquadsPosition jsonPosition = jsonPositions.get(k);
                            if (jsonPosition == null ||
                                    jsonPosition.getPeople() == null ||
                                    jsonPosition.getPeople().size() <= 0) continue;
                            // Every staff position gets its own section, so a staff group with two
                            // non-empty positions produces two headers with identical text.
                            final String namePosition = context.getString(R.string.match_header_sub_staff);
                            final ArrayList<JsonTeamInfoSquadsPerson> jsonPeople = jsonPosition.getPeople();
                            idSection++;
                            headers.put(idSection, namePosition);
                            for (int l = 0; l < jsonPeople.size(); l++) {
                                final JsonTeamInfoSquadsPerson jsonPerson = jsonPeople.get(l);
                                items.add(new ItemTeamInfoSquadsPerson(jsonPerson.getPersonId(), jsonPerson.getNationalityId(), jsonPerson.getName(),
                                        jsonPerson.getShirtNumber(), idSection, false));
                            }
                        }
                    }
                }
            }
        }
        // items and headers are linked only through the section id stored on each person.
        return new ItemTeamInfoSquads(items, headers);
    }
}
