/*
 * Plain holder of match facts such as venue, attendance, season and round, with dates kept both as
 * strings and as long timestamps. It has no constructor, so callers fill the fields directly and
 * referees stays null until set.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

public class ItemMatchFacts {
    public int venueId;
    public String venueName;
    public String venueCity;
    public int attendance;
    public int gameWeek;
    public String competitionName;
    public String seasonName;
    public String seasonStartDate;
    public String seasonEndDate;
    public long seasonStartTimestamp;
    public long seasonEndTimestamp;
    public String roundName;
    public String groupName;
    public String areaName;
    public String matchStartDateUtc;
    public String matchStartTimeUtc;
    public long matchStartTimestamp;
    public String roundGroup;

    public ArrayList<ItemMatchInfoReferee> referees;
}
