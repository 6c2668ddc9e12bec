/*
 * One outcome row: a code, an int value and its percentage share. Nothing here checks that the
 * shares of a category add up to 100.
 */
package com.valrario.soccer.item;

public class ItemTeamInfoBettingOutcome {
    public String code;
    public int value;
    /**
     * Share of this outcome in the category, from 0 to 100.
     */
    public float percentage;

    public ItemTeamInfoBettingOutcome(String code, int value, float percentage) {
        this.code = code;
        this.value = value;
        this.percentage = percentage;
    }
}
