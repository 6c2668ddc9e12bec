package com.valrario.soccer.custom.views;

/**
 * Receives the sectionId given to init and the selected, clamped tab index.
 */
public interface CustomStatisticsTab$OnTabSelectedListener {
    public void onTabSelected(int sectionId, int tabIndex);
}
