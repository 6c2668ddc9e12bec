/*
 * ORMLite row recording, per language and data type, the version number of locally stored data; id
 * is generated and the lang and type pair forms a unique combination, allowing one row per pair.
 */
package com.valrario.soccer.data.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class LocalDataVersion extends BaseModel {
    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(uniqueCombo = true)
    public Language lang;

    @DatabaseField(uniqueCombo = true)
    public Type type;

    @DatabaseField
    public int version;

    public enum Type {
        AREA("area"),
        SEASON("season"),
        TABLEZONE("tablezone"),
        TEAM_SEASON("team_season"),
        IMAGES("images");

        private String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        private static final Map<String, Type> lookup = new HashMap<String, Type>();

        static {
            for (Type s : EnumSet.allOf(Type.class))
                lookup.put(s.getValue(), s);
        }

        /**
         * Maps a string such as "season" back to its constant through the table built in the
         * static block; an unknown string or null gives null.
         */
        public static Type get(String value) {
            return lookup.get(value);
        }
    }
}
