/*
 * Shows the change log, read from a string array resource, as a list dialog with an OK button.
 * onAttach checks that the host activity implements OnChangeLogDismissListener, and onDismiss
 * notifies it each time the dialog closes.
 */
package com.valrario.soccer.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders.ExceptionBuilder;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.ChangeLogAdapter;
import com.valrario.soccer.custom.views.SupportDialogBuilder;

public class ChangeLogDialogFragment extends DialogFragment {

	private OnChangeLogDismissListener dismissListener;

	/**
	 * Implemented by the host activity to learn when the change log has been closed.
	 */
	public interface OnChangeLogDismissListener {

	    public void onChangeLogDismissed();
	}

	public static ChangeLogDialogFragment newInstance() {
		return new ChangeLogDialogFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// If the host does not implement the listener, the cast failure is sent to the analytics
		// tracker as a fatal exception. It is then thrown again with the activity named, so the
		// crash is both recorded and raised.
		try {
			dismissListener = (OnChangeLogDismissListener) activity;
		} catch (ClassCastException e) {
			Tracker tracker = ((BaseApplication) activity.getApplication())
					.getTracker();
			String exceptionDescription = new StandardExceptionParser(
					activity, null).getDescription(Thread.currentThread()
					.getName(), e);
			tracker.send(new ExceptionBuilder()
					.setDescription(exceptionDescription).setFatal(true)
					.build());
			throw new ClassCastException(activity.toString()
					+ " must implement OnChangeLogDismissListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View content = inflater.inflate(R.layout.list_fragment, null);
		ListView listView = (ListView) content.findViewById(R.id.list);
		Button btnOK = (Button) content.findViewById(R.id.btnOK);
		String[] data = getResources().getStringArray(R.array.change_log);
		ChangeLogAdapter adapter = new ChangeLogAdapter(getActivity());
		listView.setAdapter(adapter);
		// The data is set after the adapter is attached, and notifyDataSetChanged makes the list
		// draw the entries.
		adapter.setData(data);
		adapter.notifyDataSetChanged();

		SupportDialogBuilder builder = new SupportDialogBuilder(getActivity());
		builder.setTitle(getString(R.string.dialog_title_change_log));
		builder.setView(content);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Dismissing from the button goes through onDismiss, so the listener is told here
				// as well.
				ChangeLogDialogFragment.this.dismiss();
			}
		});
		return builder.supportCreate();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Runs for every dismissal, including ones that do not come from the OK button; the
		// listener was set in onAttach.
		dismissListener.onChangeLogDismissed();
	}
}
