/*
 * Moves an existing lineup view out of its on-screen parent into this dialog, with a fade-in, and
 * puts it back into that parent when the dialog is dismissed. The parent, view and touch listener
 * are set only by newInstance, so instances must come from it.
 */
package com.valrario.soccer.fragments.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public class MatchInfoLineupDialogFragment extends DialogFragment {

	private FrameLayout parent;
	private View lineupView;
	private View.OnTouchListener touchListener;
	private FrameLayout container;

	public static MatchInfoLineupDialogFragment newInstance(FrameLayout parent, View lineupView, View.OnTouchListener touchListener) {
		MatchInfoLineupDialogFragment instance = new MatchInfoLineupDialogFragment();
		instance.parent = parent;
		instance.lineupView = lineupView;
		instance.touchListener = touchListener;
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The view is detached first because a view can have only one parent; adding it to the new
		// container would otherwise fail.
		parent.removeView(lineupView);
		this.container = new FrameLayout(getActivity());
		this.container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
																 ViewGroup.LayoutParams.WRAP_CONTENT));
		this.container.setOnTouchListener(touchListener);
		this.container.setVerticalScrollBarEnabled(false);
		this.container.setHorizontalScrollBarEnabled(false);
		this.container.addView(lineupView);
		
		Animation fadeInAnimation = new AlphaAnimation(0, 1);
		// The container fades from transparent to opaque over 350 ms.
		fadeInAnimation.setDuration(350);
		this.container.setAnimation(fadeInAnimation);
		return this.container;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		
		this.container.removeView(lineupView);
		// The view is re-inserted at index 0, so it becomes the first child of the original
		// parent.
		this.parent.addView(lineupView, 0);
	}
}
