/*
 * Maps the JSON keys name, code and force to a version name, a version code and a force-update
 * flag.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonAppVersion {
    @SerializedName("name")
    public String versionName;
    @SerializedName("code")
    public int versionCode;
    @SerializedName("force")
    public boolean forceUpdate;
}
