/*
 * Lists the supported languages with their string codes and maps a code back to its constant.
 */
package com.valrario.soccer.data.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Language {
    EN("en");

    private String value;

    Language(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Filled in the static block, which runs after the enum constants exist; get returns null for
     * any unlisted code.
     */
    private static final Map<String, Language> lookup = new HashMap<String, Language>();

    static {
        for (Language s : EnumSet.allOf(Language.class))
            lookup.put(s.getValue(), s);
    }

    public static Language get(String value) {
        return lookup.get(value);
    }
}
