package com.valrario.soccer.adapter;

import android.view.View;

/**
 * Implemented by the fragment given to MatchInfoCommentaryAdapter to share one commentary entry.
 */
public interface MatchInfoCommentaryAdapter$OnCommentaryShareListener {
	public void onCommentarySharePressed(String commentary, String minute, int integerEvent, View view);
}
