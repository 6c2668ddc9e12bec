package com.valrario.soccer.fragments;

/**
 * Callback with a single no-argument method for a competition click.
 */
public interface MatchInfoOverviewFragment$OnCompetitionClickedListener {
	public void onCompetitonClicked();
}
