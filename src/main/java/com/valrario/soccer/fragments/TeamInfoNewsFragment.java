package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Updating latest news about given team.
 * 
 */
public class TeamInfoNewsFragment extends BaseNewsFragment {
	
	// - ### FIELDS

// - [STRING]
	
	/** Name of team */
	private String teamName;
		
// - ### METHODS

// - [STATIC]
	
	@Override
	public Fragment newInstance(String pageId, Bundle arguments) {
		// Create a new root fragment.
		TeamInfoNewsFragment fragment = new TeamInfoNewsFragment();
		// SET UP arguments for the fragment.
		fragment.setArguments(setDefaultArguments(pageId, arguments));

		// The page id and arguments are carried in the bundle built by setDefaultArguments.
		return fragment;
	}

// - [Implement] ==> **E n d _ L i f e _ C y c l e***
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Get ALL arguments passed from previous Activity.
		final Bundle extra = getArguments();
		// If the arguments are missing, teamName stays null, and getDetailedTitle then returns
		// null.
		if (extra != null) {
			// get name of team that is shown as detailed title
			teamName = extra.getString("EXTRA_TEAM_NAME");
		}
	}

	
// - [Override] ==> **I m p l e m e n t T e a m_N e w s E v e n t_M a n a g e m e n t***
	
	@Override
	public String getDetailedTitle() { return teamName; }

	
}
