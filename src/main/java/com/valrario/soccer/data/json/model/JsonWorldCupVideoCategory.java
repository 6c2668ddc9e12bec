/*
 * Gson model of the World Cup video categories response: a "categories" list of id and name pairs,
 * filled by reflection and read through getters.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * List of World Cup video categories. The id of a category is the path segment of its video list
 * request.
 */
public class JsonWorldCupVideoCategory {
    /**
     * Null when the response has no "categories" key.
     */
    @SerializedName("categories")
    private ArrayList<JsonWorldCupVideoCategoryEntry> categories;

    public ArrayList<JsonWorldCupVideoCategoryEntry> getCategories() {
        return categories;
    }

    public static class JsonWorldCupVideoCategoryEntry {
        /**
         * Passed to ActivityStarter.startWorldCupVideoList as the category id; 0 when the key is
         * missing.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
