/*
 * Keeps a squad as one flat person list plus a map from section id to title. Each person's
 * headerId picks its title, so a section header belongs before each run of people who share that
 * id. Nothing is sorted or grouped here; the list keeps the order it was given.
 */
package com.valrario.soccer.item;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * A team's squad as one person list; each person carries the id of its section, and the header
 * mapping gives each section id its title.
 */
public class ItemTeamInfoSquads {

    private ArrayList<ItemTeamInfoSquadsPerson> squads;
    /**
     * SparseArray from section id to title; get returns null for an id that has no entry.
     */
    private SparseArray<String> headerMapping;

    public ItemTeamInfoSquads(ArrayList<ItemTeamInfoSquadsPerson> squads, SparseArray<String> headerMapping) {
        this.squads = squads;
        this.headerMapping = headerMapping;
    }

    public ArrayList<ItemTeamInfoSquadsPerson> getSquads() {
        return squads;
    }

    public SparseArray<String> getHeaderMapping() {
        return headerMapping;
    }

    /**
     * One person row; every field is fixed at construction.
     */
    public static class ItemTeamInfoSquadsPerson {
        private int personId;
        private int nationalityId;
        private String name;
        private int shirtNumber;
        private int headerId;
        private boolean isPlayer;

        /**
         * Four ints come first and two more follow the name. Swapping personId and nationalityId,
         * or shirtNumber and headerId, compiles without error.
         */
        public ItemTeamInfoSquadsPerson(int personId, int nationalityId, String name, int shirtNumber, int headerId, boolean isPlayer) {
            this.personId = personId;
            this.nationalityId = nationalityId;
            this.name = name;
            this.shirtNumber = shirtNumber;
            this.headerId = headerId;
            this.isPlayer = isPlayer;
        }

        public int getPersonId() {
            return personId;
        }

        public int getNationalityId() {
            return nationalityId;
        }

        public String getName() {
            return name;
        }

        public int getShirtNumber() {
            return shirtNumber;
        }

        public int getHeaderId() {
            return headerId;
        }

        /**
         * False for coaches and staff.
         */
        public boolean isPlayer() {
            return isPlayer;
        }
    }
}
