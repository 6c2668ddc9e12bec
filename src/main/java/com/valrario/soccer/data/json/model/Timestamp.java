/*
 * Wraps a millisecond count read from the JSON key milliSec, or passed to the constructor; there
 * is no setter afterwards.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class Timestamp {
    @SerializedName("milliSec")
    private long milliSec;

    public Timestamp(long milliSec) {
        this.milliSec = milliSec;
    }

    public long getMilliSec() {
        return milliSec;
    }
}
