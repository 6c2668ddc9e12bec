/*
 * Dialog fragment that shows a points offer transaction as one of four panels: loading, success,
 * failure or conflict. The numeric state records which panel is visible. onCreateDialog uses it to
 * rebuild the same panel, with the kept offerId, timestamp or error, whenever the dialog view is
 * recreated. The fragment is retained, and on the first onStart it asks Tapjoy for the point
 * balance through ShopOfferTapPointsCallback. That callback and the button listeners get this
 * fragment; they read and write private fields and switch panels through the static accessors. The
 * host activity must implement OnTransactionStateChangeListener.
 */
package com.valrario.soccer.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.custom.views.CustomProgressBar;
import com.valrario.soccer.custom.views.SupportDialogBuilder;
import com.valrario.soccer.helper.DateTimeHelper;
import com.tapjoy.TapjoyConnect;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.ShopOfferConflictClickListener;
import unnamed.ShopOfferFailureClickListener;
import unnamed.ShopOfferSuccessClickListener;
import unnamed.ShopOfferTapPointsCallback;

public class ShopOfferPurchaseTaskFragment extends DialogFragment
{
	/**
	 * Controls whether logDebug writes to the log under logTag.
	 */
	private static boolean debugEnabled = true;
	private static String logTag = "ShopOfferPurchaseTask";
	
	private String deviceId;
	private String offerId;
	private long offerTimestamp;
	private String errorMessage;
	/**
	 * Coin balance left after the purchase spent its coins; -1 until then.
	 */
	private int balance = -1;
	
	private View successPanel;
	private View failurePanel;
	private View conflictPanel;
	
	private TextView successText;
	private TextView failureText;
	
	private TextView successButton;
	private TextView failureButton;
	private TextView conflictButton;
	
	private CustomProgressBar progressBar;
	
	/**
	 * 0 loading, 1 success, 2 failure, 3 conflict; each show*State method sets it before changing
	 * the panels.
	 */
	private int state = 0;
	/**
	 * Applied to the dialog in onCreateDialog; the failure and conflict states set it back to
	 * true.
	 */
	private boolean cancelable = true;
	/**
	 * Keeps requestTapPoints to one call per instance, since a retained fragment's onStart repeats
	 * after each rotation or return to the screen.
	 */
	private boolean started = false;
	
	private ShopOfferPurchaseTaskFragment.OnTransactionStateChangeListener transactionListener;
	
	/**
	 * Static accessors let outside code read and change the private fields.
	 */
	public static String getDeviceId(ShopOfferPurchaseTaskFragment fragment)
	{
		return fragment.deviceId;
	}
	
	public static int getBalance(ShopOfferPurchaseTaskFragment fragment)
	{
		return fragment.balance;
	}
	
	public static void setBalance(ShopOfferPurchaseTaskFragment fragment, int balance)
	{
		fragment.balance = balance;
	}
	
	public static void setDialogCancelable(ShopOfferPurchaseTaskFragment fragment, boolean cancelable)
	{
		fragment.cancelable = cancelable;
	}
	
	public static ShopOfferPurchaseTaskFragment.OnTransactionStateChangeListener getTransactionListener(ShopOfferPurchaseTaskFragment fragment)
	{
		return fragment.transactionListener;
	}
	
	/**
	 * The device id travels in the arguments so that it is still available when the system
	 * recreates the fragment.
	 */
	public static ShopOfferPurchaseTaskFragment newInstance(String deviceId)
	{
		Bundle arguments = new Bundle();
		arguments.putString("EXTRA_DEVICE_ID", deviceId);
		
		ShopOfferPurchaseTaskFragment fragment = new ShopOfferPurchaseTaskFragment();
		fragment.setArguments(arguments);
		
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		
		try
		{
			transactionListener = (ShopOfferPurchaseTaskFragment.OnTransactionStateChangeListener)activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement OnTransactionStateChangeListener");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Retaining keeps state, offerId, offerTimestamp and errorMessage across rotation, which
		// onCreateDialog needs to restore the panel.
		setRetainInstance(true);
		
		// newInstance is what puts this argument in place.
		deviceId = getArguments().getString("EXTRA_DEVICE_ID");
	}
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent; the dialog builder receives the view.
		View view = inflater.inflate(R.layout.dialog_shop_offer_transaction, null);
		
		successPanel = view.findViewById(R.id.shopOfferTransactionSuccessPanel);
		failurePanel = view.findViewById(R.id.shopOfferTransactionFailurePanel);
		conflictPanel = view.findViewById(R.id.shopOfferTransactionConflictPanel);
		
		successText = (TextView)view.findViewById(R.id.shopOfferTransactionSuccessText);
		failureText = (TextView)view.findViewById(R.id.shopOfferTransactionFailureText);
		
		successButton = (TextView)view.findViewById(R.id.shopOfferTransactionSuccessButton);
		failureButton = (TextView)view.findViewById(R.id.shopOfferTransactionFailureButton);
		conflictButton = (TextView)view.findViewById(R.id.shopOfferTransactionConflictButton);
		
		progressBar = (CustomProgressBar)view.findViewById(R.id.shopOfferTransactionProgressBar);
		
		// Button labels are upper-cased with the device locale.
		successButton.setText(getString(R.string.menu_button_ok).toUpperCase(Locale.getDefault()));
		failureButton.setText(getString(R.string.menu_button_close).toUpperCase(Locale.getDefault()));
		conflictButton.setText(getString(R.string.menu_button_close).toUpperCase(Locale.getDefault()));
		
		// Rebuilds whichever panel was showing; e.g. after rotation in state 2, the failure panel
		// reappears with the kept errorMessage. Any other value leaves the layout's own
		// visibilities.
		if(state == 0) showLoadingState();
		else if(state == 1) showSuccessState(offerId, offerTimestamp);
		else if(state == 2) showFailureState(errorMessage);
		else if(state == 3) showConflictState();
		
		SupportDialogBuilder builder = new SupportDialogBuilder(getActivity());
		builder.setWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setView(view);
		Dialog dialog = builder.supportCreate();
		// Takes the stored flag, so a non-cancelable setting made through setDialogCancelable
		// survives a rebuild.
		dialog.setCancelable(cancelable);
		
		return dialog;
    }
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		if(!started)
		{
			requestTapPoints();
			started = true;
		}
		
		Window window = getDialog().getWindow();
		// 200dp converted to pixels and truncated, e.g. 400px at density 2.0; the width fills the
		// parent.
		int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
		window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, height);
	}
	
	@Override
	public void onDestroyView()
	{
		// DialogFragment is the dialog's dismiss listener; clearing it keeps the dialog's teardown
		// during a configuration change from dismissing the retained fragment.
		if(getDialog() != null && getRetainInstance())
			getDialog().setOnDismissListener(null);
		super.onDestroyView();
	}
	
	private void requestTapPoints()
	{
		// The balance arrives later in the callback, which drives the later panel changes.
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new ShopOfferTapPointsCallback(this));
	}
	
	public static void showLoading(ShopOfferPurchaseTaskFragment fragment)
	{
		fragment.showLoadingState();
	}
	
	/**
	 * Leaves cancelable as it is, unlike the failure and conflict states.
	 */
	private void showLoadingState()
	{
		state = 0;
		progressBar.setVisibility(View.VISIBLE);
		successPanel.setVisibility(View.GONE);
		failurePanel.setVisibility(View.GONE);
		conflictPanel.setVisibility(View.GONE);
	}
	
	public static void showSuccess(ShopOfferPurchaseTaskFragment fragment, String offerId, long offerTimestamp)
	{
		fragment.showSuccessState(offerId, offerTimestamp);
	}
	
	private void showSuccessState(final String offerId, final long offerTimestamp)
	{
		state = 1;
		// Kept so that onCreateDialog can rebuild this panel with the same values.
		this.offerId = offerId;
		this.offerTimestamp = offerTimestamp;
		
		progressBar.setVisibility(View.GONE);
		failurePanel.setVisibility(View.GONE);
		successPanel.setVisibility(View.VISIBLE);
		conflictPanel.setVisibility(View.GONE);
		
		// Formats the timestamp as day, abbreviated month, year, 24-hour time and time zone in the
		// device locale.
		String formattedTime = DateTimeHelper.convertTimestampToString(offerTimestamp, new SimpleDateFormat("dd MMM yyyy, HH:mm z", Locale.getDefault()));
		successText.setText(getString(R.string.shop_offer_transaction_success_message, formattedTime));
		// Each call binds a new listener carrying this offer's id and timestamp.
		successButton.setOnClickListener(new ShopOfferSuccessClickListener(this, offerId, offerTimestamp));
	}
	
	public static void showFailure(ShopOfferPurchaseTaskFragment fragment, String errorMessage)
	{
		fragment.showFailureState(errorMessage);
	}
	
	private void showFailureState(String errorMessage)
	{
		state = 2;
		progressBar.setVisibility(View.GONE);
		successPanel.setVisibility(View.GONE);
		failurePanel.setVisibility(View.VISIBLE);
		conflictPanel.setVisibility(View.GONE);
		this.errorMessage = errorMessage;
		
		// The field is updated for later rebuilds and setCancelable for the current dialog, so the
		// user can always dismiss a failure.
		cancelable = true;
		setCancelable(true);
		
		failureText.setText(errorMessage);
		failureButton.setOnClickListener(new ShopOfferFailureClickListener(this));
	}
	
	public static void showConflict(ShopOfferPurchaseTaskFragment fragment)
	{
		fragment.showConflictState();
	}
	
	private void showConflictState()
	{
		state = 3;
		progressBar.setVisibility(View.GONE);
		successPanel.setVisibility(View.GONE);
		failurePanel.setVisibility(View.GONE);
		conflictPanel.setVisibility(View.VISIBLE);
		
		// Same as failure: the conflict panel can always be dismissed.
		cancelable = true;
		setCancelable(true);
		
		conflictButton.setOnClickListener(new ShopOfferConflictClickListener(this));
	}
	
	public static void debug(ShopOfferPurchaseTaskFragment fragment, String message)
	{
		fragment.logDebug(message);
	}
	
	private void logDebug(String message)
	{
		if(debugEnabled)
			Log.d(logTag, message);
	}

	public interface OnTransactionStateChangeListener
	{
		void onTransactionSuccess(int transactionType, String offerId, long offerTimestamp);
	}
}
