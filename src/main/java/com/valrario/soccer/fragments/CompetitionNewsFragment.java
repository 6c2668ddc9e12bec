/*
 * Supplies the competition-specific parts of the shared news screen: newInstance copies arguments
 * into a fresh instance, onCreate reads the competition id, and getDetailedTitle looks up that
 * competition's name from the database.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valrario.soccer.data.db.DBManager;

public class CompetitionNewsFragment extends BaseNewsFragment {
	
	private int competitionId;

	@Override
	public Fragment newInstance(String content, Bundle extras) {
		CompetitionNewsFragment f = new CompetitionNewsFragment();
		Bundle args = this.setDefaultArguments(content, extras);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle data = getArguments();
		if (data != null) {
			// Left at -1 when the argument is missing.
			this.competitionId = data.getInt("EXTRA_COMPETITION_ID", -1);
		}
	}
	
	@Override
	public String getDetailedTitle() {
		return DBManager.getCompetitionNameByCompId(getActivity(), getDBHelper(), competitionId);
	}
	
}
