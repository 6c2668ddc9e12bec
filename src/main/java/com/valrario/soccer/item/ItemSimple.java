/*
 * Plain mutable pair of an int id and a name, with no constructor; the fields start as 0 and null.
 */
package com.valrario.soccer.item;

/**
 * An id with a name.
 */
public class ItemSimple {
    public int id;
    public String name;
}
