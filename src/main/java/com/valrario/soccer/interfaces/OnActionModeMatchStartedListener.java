/*
 * Callback that receives the match for which action mode has started.
 */
package com.valrario.soccer.interfaces;

import com.valrario.soccer.item.ItemRoundMatch;

public interface OnActionModeMatchStartedListener {
    void onActionModeStarted(ItemRoundMatch itemRoundMatch);
}
