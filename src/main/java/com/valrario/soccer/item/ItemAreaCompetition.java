package com.valrario.soccer.item;

/**
 * Container for single data for an area and competition
 */
public class ItemAreaCompetition {
    public int areaId;
    public String areaName;
    public int compId;
    public String compName;

    /**
     * Area and competition ids and names are stored as given, with no validation.
     */
    public ItemAreaCompetition(int areaId, String areaName, int compId, String compName) {
        this.areaId = areaId;
        this.areaName = areaName;
        this.compId = compId;
        this.compName = compName;
    }
}
