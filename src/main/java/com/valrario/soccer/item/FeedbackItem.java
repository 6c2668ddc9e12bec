package com.valrario.soccer.item;

/**
 * FeedbackItem - Entry for Feedback List
 */
public class FeedbackItem {
    public String key;
    public String value;

    /**
     * Neither argument is checked, so a null key or value is stored as is.
     */
    public FeedbackItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
