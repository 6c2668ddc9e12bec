/*
 * Dialog fragment that shows one message with a neutral OK button that dismisses it. newInstance
 * stores the message in the arguments, which the framework restores when it recreates the fragment
 * through the empty constructor.
 */
package com.valrario.soccer.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;

import com.valrario.soccer.R;
import com.valrario.soccer.custom.views.SupportDialogBuilder;

import unnamed.DismissClickListener;

public class MessageDialogFragment extends DialogFragment {

	public MessageDialogFragment() {
		// empty default constructor
	}

	public static MessageDialogFragment newInstance(String message) {
		final MessageDialogFragment fragment = new MessageDialogFragment();

		final Bundle args = new Bundle();
		args.putString("EXTRA_MESSAGE", message);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Arguments exist only when the fragment was built through newInstance.
		final String message = getArguments().getString("EXTRA_MESSAGE");

		SupportDialogBuilder adb = new SupportDialogBuilder(getActivity());
		adb.setWindowFeature(Window.FEATURE_NO_TITLE);
		adb.setMessage(message);
		adb.setNeutralButton(R.string.dlg_btn_ok, new DismissClickListener(this));
		return adb.supportCreate();
	}
}
