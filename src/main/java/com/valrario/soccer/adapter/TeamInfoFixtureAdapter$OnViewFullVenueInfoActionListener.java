package com.valrario.soccer.adapter;

/**
 * Implemented by the context passed to TeamInfoFixtureAdapter; it receives the venue id of the
 * tapped venue button.
 */
public interface TeamInfoFixtureAdapter$OnViewFullVenueInfoActionListener {

	public void onViewFullVenueInfoClicked(int venueId);
}
