/*
 * Area stored as an ORMLite row and read by Gson from JSON; its primary key comes from area_id in
 * the data and is not generated.
 */
package com.valrario.soccer.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Area extends BaseModel {
    @DatabaseField(id = true)
    @SerializedName("area_id")
    public int id;

    @DatabaseField
    @SerializedName("countrycode")
    public String countryCode;

    @DatabaseField
    @SerializedName("name")
    public String name;

    @DatabaseField
    @SerializedName("super_id")
    public int superId;

    @Expose(deserialize = false, serialize = false)
    @ForeignCollectionField
    public ForeignCollection<Season> seasons;
}
