/*
 * ORMLite row mapping a table zone code, used as the primary key, to its description.
 */
package com.valrario.soccer.data.model;

import com.j256.ormlite.field.DatabaseField;

public class TableZone extends BaseModel {
    @DatabaseField(id = true)
    public String code;

    @DatabaseField
    public String description;
}
