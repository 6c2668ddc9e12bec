/*
 * Carries a string payload, its last-updated value, and whether new data was loaded.
 */
package com.valrario.soccer.data.json;

public class StringResponse {
    public String data;
    public String lastUpdated;
    public boolean isNewDataLoaded;
}
