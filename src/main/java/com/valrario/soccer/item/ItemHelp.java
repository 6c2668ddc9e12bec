/*
 * A help topic with its list of sub-item messages, both stored as passed to the constructor.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

/**
 * Model for ItemHelp
 */
public class ItemHelp {


    public String topic;
    public ArrayList<SubItemHelp> messages;

    public ItemHelp(String topic, ArrayList<SubItemHelp> messages) {
        this.topic = topic;
        this.messages = messages;
    }
}
