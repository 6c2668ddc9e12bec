/*
 * Read-only holder for a person's header line. Age and position arrive as finished strings, so
 * nothing is computed here, while nationality stays a numeric id.
 */
package com.valrario.soccer.item;

/**
 * Person header texts, ready to show.
 */
public class ItemPersonHeaderInfo {

    private String name;
    private String age;
    private String position;
    private int nationalityId;

    public ItemPersonHeaderInfo(String name, String age, String position, int nationalityId) {
        this.name = name;
        this.age = age;
        this.position = position;
        this.nationalityId = nationalityId;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getPosition() {
        return position;
    }

    public int getNationalityId() {
        return nationalityId;
    }
}
