/*
 * Single callback fired when push settings are submitted.
 */
package com.valrario.soccer.interfaces;

public interface OnPushSettingsActionListener {
    void onPushSettingsSubmit();
}
