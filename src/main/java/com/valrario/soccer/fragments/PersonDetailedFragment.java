/*
 * Loader fragment with no content: newInstance and getLoaderFragmentView both return null, and
 * neither load outcome is handled.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrario.soccer.base.AbstractLoaderFragment;

public class PersonDetailedFragment extends AbstractLoaderFragment {

	@Override
	public Fragment newInstance(String title, Bundle bundle) {
		return null;
	}

	@Override
	public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onReceiveDataSuccessed(Object data) {

	}

	@Override
	public void onReceiveDataFailed() {

	}

	
}
