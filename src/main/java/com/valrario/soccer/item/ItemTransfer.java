/*
 * Public-field transfer record with no constructor. Strings start null and ids start at 0 until
 * set. The team and the team transferred from each have their own id and name pair.
 */
package com.valrario.soccer.item;

/**
 * One transfer row. Dates and the value are already formatted for display.
 */
public class ItemTransfer {
    public int personId;
    public String personName;
    public int personNationalityId;
    public String personPosition;
    public String personType;
    public int teamId;
    public String teamName;
    public int transferFromTeamId;
    public String transferFromTeamName;
    public String transferType;
    public String transferValue;
    public String transferCurrency;
    public String transferAnnouncedDate;
    public String activeDate;
    public boolean isActive;
}
