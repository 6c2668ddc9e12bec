/*
 * One fixture date with its matches and a flag marking whether this date is the current fixture
 * date.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

public class ItemFixture {
    public String date;
    public boolean isCurrentFixtureDate;
    public ArrayList<ItemRoundMatch> matches;

    public ItemFixture(String date, boolean isCurrentFixtureDate, ArrayList<ItemRoundMatch> matches) {
        this.date = date;
        this.isCurrentFixtureDate = isCurrentFixtureDate;
        this.matches = matches;
    }
}
