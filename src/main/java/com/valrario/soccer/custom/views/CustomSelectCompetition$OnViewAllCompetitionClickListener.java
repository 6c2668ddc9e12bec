package com.valrario.soccer.custom.views;

/**
 * Callback handed to the CustomSelectCompetition constructor and kept in its public listener
 * field.
 */
public interface CustomSelectCompetition$OnViewAllCompetitionClickListener {
    void onViewAllCompetitionClick();
}
