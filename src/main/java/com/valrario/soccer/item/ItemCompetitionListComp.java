/*
 * Flat record of a competition within an area, carrying area and competition ids and names plus
 * the season id, so one entry can stand alone without its parent area.
 */
package com.valrario.soccer.item;

/**
 * Entry for a competition within a specific area
 */
public class ItemCompetitionListComp {
    public int areaId;
    public int compId;
    public int seasonId;
    public String areaName;
    public String compName;

    public ItemCompetitionListComp(int areaId, int compId, int seasonId, String areaName, String compName) {
        this.areaId = areaId;
        this.compId = compId;
        this.seasonId = seasonId;
        this.areaName = areaName;
        this.compName = compName;
    }
}
