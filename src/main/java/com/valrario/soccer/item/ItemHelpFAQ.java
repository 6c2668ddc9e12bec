/*
 * One FAQ entry: a question and its answer as an array of strings, kept by reference.
 */
package com.valrario.soccer.item;

/**
 * Model for Help FAQ
 */
public class ItemHelpFAQ {

    public String question;
    public String[] answer;

    public ItemHelpFAQ(String question, String[] answer) {
        this.question = question;
        this.answer = answer;
    }
}
