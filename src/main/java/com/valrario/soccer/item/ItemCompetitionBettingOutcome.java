package com.valrario.soccer.item;

/**
 * Data for 'outcome' entry in each betting market.
 */

public class ItemCompetitionBettingOutcome {
    public String code;
    public int value;
    public float percentage;

    /**
     * Value and percentage are stored independently; nothing ties one to the other.
     */
    public ItemCompetitionBettingOutcome(String code, int value, float percentage) {
        this.code = code;
        this.value = value;
        this.percentage = percentage;
    }
}
