package com.valrario.soccer.adapter;

public interface LiveScoresAdapter$OnPublishResultsListener {
	/**
	 * The adapter's context must also implement this, or construction fails.
	 */
	public void onPublishResults(String tag, boolean hasResult);
}
