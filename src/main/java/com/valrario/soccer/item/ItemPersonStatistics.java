/*
 * Pairs a statistic name with its count. The value is stored unchanged, so the dash marker reaches
 * the caller as -1.
 */
package com.valrario.soccer.item;

/**
 * One statistics row of a person; a value of -1 is shown as a dash.
 */
public class ItemPersonStatistics {

    private String name;
    private int value;

    public ItemPersonStatistics(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
