package com.valrario.soccer.item;

/**
 * Container for single data for competition details
 */

public class ItemCompetition {
    public int compId;
    public String compName;

    /**
     * The id and name are stored as given, with no validation.
     */
    public ItemCompetition(int compId, String compName) {
        this.compId = compId;
        this.compName = compName;
    }
}
