/*
 * One outcome code with two int values and two float percentages, an A and a B of each, all set
 * once in the constructor.
 */
package com.valrario.soccer.item;

public class ItemMatchInfoBettingOutcome {
    public String code;
    public int valueA;
    public int valueB;
    public float percentageA;
    public float percentageB;

    public ItemMatchInfoBettingOutcome(String code, int valueA, int valueB, float percentageA, float percentageB) {
        this.code = code;
        this.valueA = valueA;
        this.valueB = valueB;
        this.percentageA = percentageA;
        this.percentageB = percentageB;
    }
}
