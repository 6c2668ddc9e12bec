/*
 * Models a squad response as nested lists: groups, each with a type, contain positions, and each
 * position contains people with an id, nationality id, name and shirt number. Gson fills the
 * m-prefixed fields by their keys; some are private, others public, and every getter returns the
 * stored value or list itself. A params list sits beside the squads.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JsonTeamInfoSquads {

    @SerializedName("squads")
    private ArrayList<JsonTeamInfoSquadsGroup> mSquads;

    @SerializedName("params")
    private ArrayList<JsonParams> mParams;

    public ArrayList<JsonParams> getParams() {
        return mParams;
    }

    public ArrayList<JsonTeamInfoSquadsGroup> getSquads() {
        return mSquads;
    }

    public static class JsonTeamInfoSquadsGroup {

        @SerializedName("group_type")
        private String mGroupType;

        /**
         * Public, so it is reachable both directly and through getPosition; both give the same
         * list.
         */
        @SerializedName("position")
        public ArrayList<JsonTeamInfoSquadsPosition> mPosition;

        public String getGroupType() {
            return mGroupType;
        }

        public ArrayList<JsonTeamInfoSquadsPosition> getPosition() {
            return mPosition;
        }
    }

    public static class JsonTeamInfoSquadsPerson {

        @SerializedName("person_id")
        public int mPersonId;

        @SerializedName("nationality_id")
        public int mNationalityId;

        @SerializedName("name")
        public String mName;

        /**
         * Absent shirt numbers read as 0.
         */
        @SerializedName("shirtnumber")
        public int mShirtNumber;

        public int getPersonId() {
            return mPersonId;
        }

        public int getNationalityId() {
            return mNationalityId;
        }

        public String getName() {
            return mName;
        }

        public int getShirtNumber() {
            return mShirtNumber;
        }
    }

    public static class JsonTeamInfoSquadsPosition {

        @SerializedName("position_name")
        public String mPositionName;

        /**
         * Null when the people key is missing, so callers iterating it must check first.
         */
        @SerializedName("people")
        public ArrayList<JsonTeamInfoSquadsPerson> mPeople;

        public String getPositionName() {
            return mPositionName;
        }

        public ArrayList<JsonTeamInfoSquadsPerson> getPeople() {
            return mPeople;
        }
    }
}
