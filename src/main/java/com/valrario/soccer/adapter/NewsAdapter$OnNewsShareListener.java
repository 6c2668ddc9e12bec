package com.valrario.soccer.adapter;

import android.view.View;

/**
 * The fragment passed to NewsAdapter must implement this, or construction fails.
 */
public interface NewsAdapter$OnNewsShareListener {
	public void onNewsShareButtonPressed(String imageUrl, String category, String header, String body, View view);
}
