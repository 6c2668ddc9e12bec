package com.valrario.soccer.adapter;

import android.view.View;

/**
 * A callback interface that all fragments hosting this item adapter must
 * implement. This mechanism allows fragments to be notified.
 */
public interface WorldCupVideoListAdapter$OnWorldCupVideoShareListener {
	/**
	 * Callback for when video share button is pressed.
	 */
	public void onVideoShareButtonPressed (String name, String desc, String packageName, String imageUrl, View anchor);
}
