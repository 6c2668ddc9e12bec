/*
 * Adds venue details to the fields inherited from JsonResponse: name, description, address,
 * location, contact data, capacity, opening, surface, architect, facts, photo and former names.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonVenueInfoResponse extends JsonResponse {

    /**
     * Unlike the other keys, this one is written venueId in camel case, and Gson matches it
     * exactly.
     */
    @SerializedName("venueId")
    public int venueId;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("address")
    public String address;

    @SerializedName("city")
    public String city;

    @SerializedName("area_id")
    public String areaId;

    @SerializedName("area_name")
    public String areaName;

    /**
     * Latitude, longitude, capacity and area id are all strings here, so any numeric use must
     * parse them first.
     */
    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("phone")
    public String phone;

    @SerializedName("fax")
    public String fax;

    @SerializedName("email")
    public String email;

    @SerializedName("url")
    public String url;

    @SerializedName("capacity")
    public String capacity;

    @SerializedName("opened")
    public String opened;

    @SerializedName("surface")
    public String surface;

    @SerializedName("architect")
    public String architect;

    @SerializedName("facts")
    public String facts;

    @SerializedName("photo")
    public String photo;

    @SerializedName("previous_names")
    public String previousNames;

    @SerializedName("isHasData")
    public boolean isHasData;
}
