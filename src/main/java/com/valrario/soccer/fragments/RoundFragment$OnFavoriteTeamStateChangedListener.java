package com.valrario.soccer.fragments;

/**
 * Implemented by the host activity; called when a team's favourite state changes.
 */
public interface RoundFragment$OnFavoriteTeamStateChangedListener
{
	void onTeamFavoriteStateChanged();
}
