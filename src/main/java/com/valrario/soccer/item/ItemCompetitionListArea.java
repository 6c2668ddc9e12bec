/*
 * An area with its competitions; the two-argument constructor starts the area with an empty,
 * mutable list so competitions can be appended later.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

/**
 * Entry for an area with its competitions
 */
public class ItemCompetitionListArea {
    public int areaId;
    public String name;
    public ArrayList<ItemCompetitionListComp> competitions;

    public ItemCompetitionListArea(int areaId, String name, ArrayList<ItemCompetitionListComp> competitions) {
        this.areaId = areaId;
        this.name = name;
        this.competitions = competitions;
    }

    /**
     * Delegates to the full constructor with a fresh ArrayList, so competitions is never null for
     * areas built this way.
     */
    public ItemCompetitionListArea(int areaId, String name) {
        this(areaId, name, new ArrayList<ItemCompetitionListComp>());
    }
}
