package com.valrario.soccer.item;

/**
 * Container for single data for a team in the competition
 */

public class ItemCompetitionTeam {
    public int id;
    public int tablePosition;
    public String name;

    /**
     * tablePosition is stored as given; no range is checked.
     */
    public ItemCompetitionTeam(int id, int tablePosition, String name) {
        this.id = id;
        this.tablePosition = tablePosition;
        this.name = name;
    }
}
