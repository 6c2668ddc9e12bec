/*
 * Shows a startup screen while a bound initialization service runs, and closes with RESULT_OK only
 * when the service reports success through onAppInitSuccessed. onCreate binds the service. Each
 * later resume refreshes the status text and starts the service unless its local data update is
 * already running, or binds again if no service reference is held yet. A reported failure opens a
 * retry dialog offering retry, wireless settings or exit. If the activity is paused at that
 * moment, the dialog is deferred until fragments resume. onDestroy unregisters the listener and
 * unbinds.
 */
package com.valrario.soccer;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.valrario.soccer.background.AppInitService;
import com.valrario.soccer.background.AppInitService.AppInitServiceListener;
import com.valrario.soccer.base.AbstractAnalyticsNoActionBarActivity;
import com.valrario.soccer.fragments.dialog.SimpleDialogFragment;
import com.valrario.soccer.fragments.dialog.SimpleDialogFragment.ButtonCode;
import com.valrario.soccer.fragments.dialog.SimpleDialogFragment.OnSimpleDialogActionListener;

import unnamed.FirstLoadServiceConnection;

public class FirstLoadActivity extends AbstractAnalyticsNoActionBarActivity implements
		AppInitServiceListener, OnSimpleDialogActionListener {
	
	/**
	 * The same connection instance is used for both bindService and unbindService, because
	 * unbinding needs the exact object that was bound.
	 */
	private ServiceConnection serviceConnection = new FirstLoadServiceConnection(this);
	/**
	 * Set to true as soon as binding is requested, not when the connection arrives, so
	 * appInitService can still be null while this is true.
	 */
	private boolean isServiceBound;
	/**
	 * Stays null until it is set through setAppInitService.
	 */
	private AppInitService appInitService;
	private TextView statusText;
	
	/**
	 * Lets onResume skip its work on the first call, because onCreate has already started binding.
	 */
	private boolean isFirstResume = true;
	/**
	 * Starts as true and is cleared only in onResumeFragments, so a failure reported before
	 * fragments resume is deferred instead of shown.
	 */
	private boolean isPaused = true;
	private boolean retryDialogPending = false;
	
	/**
	 * Static accessor that lets code outside this class store the service reference on a given
	 * activity.
	 */
	public static void setAppInitService(FirstLoadActivity activity, AppInitService service) {
		activity.appInitService = service;
	}
	
	public static void callUpdateStatusText(FirstLoadActivity activity) {
		activity.updateStatusText();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A window feature must be requested before content is added, so this call has to come
		// before setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		// Cancelled is the default result, so any finish other than onAppInitSuccessed, for
		// example the Exit button, reports a cancel to the caller.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.activity_first_load);
		
		statusText = (TextView) findViewById(R.id.firstLoadStatusText);
		
		bindAppInitService();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		getWindow().setFormat(PixelFormat.RGBA_8888);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		//if this is first loading, onCreate will trigger bind the service
		if (!isFirstResume) {
			//update status and start app init service
			updateStatusText();
			// Both checks are needed: the bound flag can be true while the connection has not yet
			// delivered the service reference.
			if (isServiceBound && appInitService != null) {
				//start app init service
				logTrace("onResume " + appInitService.isLocalDataUpdateRunning());
				// Starts the service only when no update is running, so a resume never launches a
				// second concurrent update.
				if (!appInitService.isLocalDataUpdateRunning()) {
					Intent appInitServiceIntent = new Intent(this, AppInitService.class);
					appInitServiceIntent.putExtra("EXTRA_START_AS_ON_GOING", true);
					startService(appInitServiceIntent);
				}
				else {
					updateStatusText();
				}
			}
			else {
				bindAppInitService();
			}
			
		}
		
		isFirstResume = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		unbindAppInitService();
	}
	
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		
		// The deferred dialog is shown here because fragments have resumed; showing a
		// DialogFragment after state has been saved would throw.
		if (retryDialogPending) {
			retryDialogPending = false;
			showRetryDialog();
		}
		
		// Cleared after the pending check, so from now on onAppInitFailed shows the dialog
		// directly.
		isPaused = false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		isPaused = true;
	}
	
	@Override
	public void onAppInitSuccessed() {
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void onAppInitFailed() {
		// Shows the dialog at once when the activity is active; otherwise it sets a flag that
		// onResumeFragments consumes.
		if (!isPaused) {
			showRetryDialog();
		}
		else {
			retryDialogPending = true;
		}
	}
	
	@Override
	public void onSimpleDialogButtonClicked(int requestId, ButtonCode buttonCode) {
		if (requestId == DIALOG_ID_RETRY) {
			if (buttonCode == ButtonCode.POSITIVE) {
				//restart app init service
				if (isServiceBound) {
					Intent appInitServiceIntent = new Intent(this, AppInitService.class);
					appInitServiceIntent.putExtra("EXTRA_START_AS_ON_GOING", true);
					startService(appInitServiceIntent);
				}
				else {
					bindAppInitService();
				}
			}
			else if (buttonCode == ButtonCode.NEUTRAL) {
				//navigate to wireless setting
				startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
			else if (buttonCode == ButtonCode.NEGATIVE) {
				//exit app
				finish();
			}
		}
	}

	@Override
	public void onSimpleDialogDismissed(int requestId) {
		// Do nothing
	}
	
	@Override
	public void onAppInitProgressUpdated(String progressDesc) {
		// An empty or null description is ignored, so the previous status text stays visible.
		if (!TextUtils.isEmpty(progressDesc)) {
			statusText.setText(progressDesc);
		}
	}
	
	private void bindAppInitService() {
		logTrace("bindAppInitService");
		
		Intent appInitServiceIntent = new Intent(this, AppInitService.class);
		// BIND_AUTO_CREATE creates the service if it is not running. The bound flag is set without
		// checking bindService's return value.
		bindService(appInitServiceIntent, serviceConnection, BIND_AUTO_CREATE);
		isServiceBound = true;
	}
	
	private void unbindAppInitService() {
		// The guard prevents unbinding twice; unbindService on a connection that is not bound
		// throws IllegalArgumentException.
		if (isServiceBound) {
			//unregister self
			if (appInitService != null) {
				// Unregisters first, so the service no longer reports to this activity after
				// unbinding.
				appInitService.unregisterListener();
			}
			//unbind service
			unbindService(serviceConnection);
			
			isServiceBound = false;
		}
	}
	
	private static final int DIALOG_ID_RETRY = 1;
	
	private void showRetryDialog() {
		SimpleDialogFragment.Builder dialogBuilder = new SimpleDialogFragment.Builder(this);
		dialogBuilder.setRequestId(DIALOG_ID_RETRY);
		dialogBuilder.setTitle(R.string.dialog_error);
		dialogBuilder.setMessage(getString(R.string.dialog_firstload_retry_desc));
		dialogBuilder.setPositiveButton(R.string.btn_label_retry);
		dialogBuilder.setNeutralButton(R.string.btn_label_settings);
		dialogBuilder.setNegativeButton(R.string.btn_label_exit);
		
		DialogFragment dialogFragment = dialogBuilder.Build();
		// Not cancelable, so the user has to pick one of the three buttons.
		dialogFragment.setCancelable(false);
		dialogFragment.show(getSupportFragmentManager(), "TAG_RETRY_DIALOG_FRAGMENT");
	}
	
	private void updateStatusText() {
		logTrace("requestStatusUpdate");
		
		if (appInitService != null) {
			// Pulls the current status from the service. When no service reference is held yet,
			// nothing changes.
			String statusDesc = appInitService.getCurrentStatus();
			if (!TextUtils.isEmpty(statusDesc)) {
				statusText.setText(statusDesc);
			}
		}
	}
	
	private void logTrace(String logText) {
		// Trace logging is a no-op
	}
}
