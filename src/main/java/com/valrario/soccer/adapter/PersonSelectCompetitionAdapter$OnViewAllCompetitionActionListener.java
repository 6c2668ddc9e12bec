package com.valrario.soccer.adapter;

/**
 * Called when the "view all" row in the competition dropdown is clicked.
 */
public interface PersonSelectCompetitionAdapter$OnViewAllCompetitionActionListener {
	public void onViewAllCompetitionSelected();
}
