package com.valrario.soccer.fragments.dialog;

import com.valrario.soccer.item.ItemVenueInfo;

/**
 * Callback for a venue request. Success delivers an ItemVenueInfo, and failure carries no detail.
 */
public interface VenueInfoDialogFragment$OnVenueDataReceiveListener {
    public void onReceiveVenueDataSuccessed(ItemVenueInfo init);
    public void onReceiveVenueDataFailed();
}
