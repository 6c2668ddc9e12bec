/*
 * Shared base for the ORMLite models, with one helper that copies a ForeignCollection into an
 * ArrayList.
 */
package com.valrario.soccer.data.model;

import com.j256.ormlite.dao.ForeignCollection;

import java.util.ArrayList;
import java.util.Iterator;

public class BaseModel {
    public <T> ArrayList<T> toList(ForeignCollection<T> values) {
        ArrayList<T> result = new ArrayList<T>();
        // Iterates to the end, so a lazy collection reads every row; a null collection throws
        // NullPointerException.
        Iterator<T> iterator = values.iterator();
        while (iterator.hasNext()) {
            T valuesRow = iterator.next();
            result.add(valuesRow);
        }

        return result;
    }
}
