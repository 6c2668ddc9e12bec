/*
 * ORMLite row storing a match id, used as the primary key, and two integer scores.
 */
package com.valrario.soccer.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class LiveMatch extends BaseModel {
    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public int scoreA;
    @DatabaseField
    public int scoreB;
}
