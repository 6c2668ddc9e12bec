/*
 * Builds the platform preference screen from R.xml.preference, targeting API 11, where the
 * framework PreferenceFragment exists.
 */
package com.valrario.soccer.fragments;

import android.annotation.TargetApi;
import android.os.Bundle;

import com.valrario.soccer.R;

@TargetApi(11)
public class PreferenceFragment extends android.preference.PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference);
	}
}
