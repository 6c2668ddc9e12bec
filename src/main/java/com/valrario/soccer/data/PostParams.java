/*
 * A HashMap from String keys to values of any type; it adds nothing beyond two constructors that
 * forward to HashMap.
 */
package com.valrario.soccer.data;

import java.util.HashMap;

public class PostParams extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    public PostParams() {
        super();
    }

    public PostParams(int capacity) {
        super(capacity);
    }

}
