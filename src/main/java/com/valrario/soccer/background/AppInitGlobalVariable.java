/*
 * The seven load calls run in order on a background thread and their results are not returned.
 * There is no onPostExecute, so the caller gets no signal when loading is done.
 */
package com.valrario.soccer.background;

import android.content.Context;
import android.os.AsyncTask;

import com.valrario.soccer.helper.CompetitionStateManager;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.helper.PinnedMatchesManager;
import com.valrario.soccer.helper.PushNotificationManager;

/**
 * Loads the saved pinned, push, competition and following state
 * into the helper managers.
 */
public class AppInitGlobalVariable extends AsyncTask<Void, Void, Void> {

	private Context context;
	
	public AppInitGlobalVariable(Context context) {
		// The application context is kept so the task does not retain the Activity or other
		// short-lived context that created it.
		this.context = context.getApplicationContext();
	}

	@Override
	protected Void doInBackground(Void... params) {
		PinnedMatchesManager.loadPinnedMatches(context);
		PinnedMatchesManager.loadPinnedMatchesCleanSchedule(context);
		PushNotificationManager.loadPushCleanSchedule(context);
		CompetitionStateManager.loadHiddenComps(context);
		CompetitionStateManager.loadRecentlyComps(context);
		FollowingManager.loadFollowingTeams(context);
		FollowingManager.loadFollowingComps(context);
		return null;
	}
}
