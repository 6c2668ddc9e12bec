package com.valrario.soccer.adapter;

import com.valrario.soccer.custom.views.CustomImageButton;

/**
 * The custom listener is used to inform any activity about actions happened within
 * this adapter.
 */
public interface CompetitionListAdapter$OnCompetitionListActionListener {
	public void onCompetitionSelected(int areaId, String areaName, int compId, String compName);
	/**
	 * titleName is built in onChildClick as "area - comp".
	 */
	public void onTeamCompetitionSelected(int compId, String titleName, int seasonId);
	/**
	 * imageButton is the clicked row's own button, so the receiver can switch its state.
	 */
	public void onFilterClicked(CustomImageButton imageButton, int compId);
	public void onFollowingClicked(CustomImageButton imageButton, int compId);
}
