/*
 * Callback pair reporting whether processing a data string succeeded or failed.
 */
package com.valrario.soccer.interfaces;

public interface OnProcessDataStringListener {
    void onProcessDataStringSuccessed();

    void onProcessDataStringFailed();
}
