/*
 * Gson model of a venue. Each JSON key fills one private string field by reflection, and each
 * getter hands that string back unchanged, with no trimming or parsing. A key missing from the
 * response leaves its field null, so callers must handle null for every value.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

/**
 * Venue details as they are nested in the match facts ("venue") and sent by the venue request.
 * Capacity and coordinates arrive as strings; VenueParsingHelper parses and formats them.
 */
public class JsonVenueInfo {

    @SerializedName("name")
    private String name;

    @SerializedName("city")
    private String city;

    @SerializedName("area_name")
    private String areaName;

    @SerializedName("address")
    private String address;

    @SerializedName("phone")
    private String phone;

    @SerializedName("fax")
    private String fax;

    @SerializedName("email")
    private String email;

    @SerializedName("url")
    private String url;

    @SerializedName("opened")
    private String opened;

    @SerializedName("architect")
    private String architect;

    /**
     * Kept as the raw string from the response, so a value such as a number with separators
     * reaches VenueParsingHelper as sent.
     */
    @SerializedName("capacity")
    private String capacity;

    @SerializedName("surface")
    private String surface;

    @SerializedName("previous_names")
    private String previousNames;

    @SerializedName("description")
    private String description;

    /**
     * Latitude and longitude are separate strings, so either can be present while the other is
     * null.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * Free text as sent. Nothing here splits it into single facts.
     */
    @SerializedName("facts")
    private String facts;

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public String getUrl() {
        return url;
    }

    public String getOpened() {
        return opened;
    }

    public String getArchitect() {
        return architect;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getSurface() {
        return surface;
    }

    public String getPreviousNames() {
        return previousNames;
    }

    public String getDescription() {
        return description;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getFacts() {
        return facts;
    }
}
