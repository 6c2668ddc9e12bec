package com.valrario.soccer.fragments.dialog;

/**
 * Implemented by the host activity. A request carries the callback for its result, and
 * cancellation is reported separately.
 */
public interface VenueInfoDialogFragment$OnRequestVenueDataListener {
    public void onRequestVenueData(int venueId, VenueInfoDialogFragment$OnVenueDataReceiveListener listener);
    public void onRequestVenueDataCancelled();
}
