/*
 * Holds state shared by round fragments: competition and season ids and a name read from the
 * fragment arguments, plus the match and action mode that a contextual action bar acts on.
 * Subclasses refresh their data, set the action mode match and handle the favorite request through
 * the abstract hooks.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v7.view.ActionMode;

import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.item.ItemRoundMatch;

import unnamed.RoundActionModeCallback;

/**
 * Base Round Fragment.
 * Contains method and actions common to round fragments.
 */
public abstract class BaseRoundFragment extends AbstractLoaderFragment {

    /**
     * Null whenever no action mode is active; the null checks below rely on this.
     */
    public ActionMode mActionModeMatch;

    // callback instance used with action mode
    public ActionMode.Callback mActionModeMatchCallback = new RoundActionModeCallback(this);

    public ItemRoundMatch mCurrentActionModeMatch;

    public int mCompetitionId;

    public int mSeasonId;

    public String mCompetitionName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Bundle arguments = getArguments();
	// Missing keys leave the ids at 0 and the name null, which are the Bundle defaults.
	if (arguments != null) {
	    mCompetitionId = arguments.getInt("EXTRA_COMPETITION_ID");
	    mSeasonId = arguments.getInt("EXTRA_SEASON_ID");
	    mCompetitionName = arguments.getString("EXTRA_COMPETITION_NAME");
	}
    }

    @Override
    public void onResume() {
	super.onResume();
	// Invalidating makes the active action mode rebuild its menu after the fragment resumes.
	if (mActionModeMatch != null) {
	    mActionModeMatch.invalidate();
	}
    }

    public void dismissActionMode() {
	if (mActionModeMatch != null) {
	    mActionModeMatch.finish();
	}
    }

    public abstract void roundNofifyDataSetChanged();

    public abstract void setLoaderActionModeMatch(ItemRoundMatch match);

    public abstract void requestFavoriteCallback();
}
