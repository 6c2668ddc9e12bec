/*
 * Wraps the profile rows as ItemKeyValue pairs. The list is held by reference and returned as it
 * was given, in the same order.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

/**
 * Profile rows of a person, label and value each.
 */
public class ItemPersonInfo {

    private ArrayList<ItemKeyValue> personInfo;

    public ItemPersonInfo(ArrayList<ItemKeyValue> personInfo) {
        this.personInfo = personInfo;
    }

    public ArrayList<ItemKeyValue> getPersonInfo() {
        return personInfo;
    }
}
