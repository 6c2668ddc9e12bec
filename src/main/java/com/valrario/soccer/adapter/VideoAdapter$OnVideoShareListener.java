package com.valrario.soccer.adapter;

import android.view.View;

/**
 * Implemented by the fragment passed to VideoAdapter. The share button view arrives as the anchor.
 */
public interface VideoAdapter$OnVideoShareListener {
	void onVideoShareButtonPressed(String url, String title, String imageUrl, String analyticsId, View anchor);
}
