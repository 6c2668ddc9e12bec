/*
 * Runs a coin-priced offer screen: it fetches the user's Tapjoy point balance, enables the buy
 * button once that balance reaches OFFER_PRICE_COIN, and starts a purchase through a dialog task
 * fragment. On a fresh start it asks a headless RequestAdStatusTaskFragment for the offer status,
 * and its four callbacks choose between the buy and claim buttons and between the loading, content
 * and error layouts. Transaction ids and expiry timestamps go through the nested Helper into the
 * private "offer" preferences as hex text plus a salted hash, which is checked again on read.
 * coinBalance, expiredTime and contentShown survive recreation through the saved-instance Bundle.
 */
package com.valrario.soccer;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.background.RequestAdStatusTaskFragment;
import com.valrario.soccer.background.RequestAdStatusTaskFragment.OnRequestAdStatusTaskListener;
import com.valrario.soccer.base.AbstractDrawerActivity;
import com.valrario.soccer.custom.views.CustomProgressBar;
import com.valrario.soccer.fragments.ShopOfferPurchaseTaskFragment;
import com.valrario.soccer.fragments.ShopOfferPurchaseTaskFragment.OnTransactionStateChangeListener;
import com.valrario.soccer.fragments.dialog.SubscriptionWarningDialogFragment;
import com.valrario.soccer.helper.SubscriptionSignatureHelper;
import com.valrario.soccer.theme.TextButton;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;

import java.util.Locale;

import unnamed.AddCoinClickListener;
import unnamed.BuyClickListener;
import unnamed.ClaimClickListener;
import unnamed.EarnedPointsListener;
import unnamed.OfferClickListener;
import unnamed.RefreshClickListener;
import unnamed.RewardClickListener;
import unnamed.TapPointsCallback;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.HashingManager;
import com.google.gson.annotations.SerializedName;

public class ShopOfferActivity extends AbstractDrawerActivity implements
		RequestAdStatusTaskFragment.OnRequestAdStatusTaskListener,
		ShopOfferPurchaseTaskFragment.OnTransactionStateChangeListener,
		SubscriptionWarningDialogFragment.OnSubscriptionWarningDialogConfirmListener {

	/**
	 * Gates every logDebug call; when false, nothing is written to the log.
	 */
	private static boolean debugLogEnabled = true;
	private static String logTag = ShopOfferActivity.class.getSimpleName();

	/**
	 * Bundle keys written in onSaveInstanceState and read back at the start of onCreate.
	 */
	private static final String STATE_BALANCE = "STATE_BALANCE";
	private static final String STATE_EXPIRED_TIME = "STATE_EXPIRED_TIME";
	private static final String STATE_CONTENT_ALREADY_SHOW = "STATE_CONTENT_ALREADY_SHOW";

	/**
	 * The purchase fragment is shown as a dialog under this tag; the ad-status tag lets
	 * queryAdStatus find an existing task instead of adding a second one.
	 */
	private static final String TAG_SHOP_OFFER_PURCHASE_TASK = "TAG_SHOP_OFFER_PURCHASE_TASK";
	private static final String TAG_SHOP_OFFER_REQUEST_AD_STATUS_TASK = "TAG_SHOP_OFFER_REQUEST_AD_STATUS_TASK";

	/**
	 * These three views are mutually exclusive: showLoading, showContent and showErrorLayout each
	 * make exactly one of them visible.
	 */
	private CustomProgressBar progressBar;
	private LinearLayout errorLayout;
	private ScrollView contentView;

	private LinearLayout rewardLayout;
	/**
	 * loadingBar and refreshButton take turns: showLoadingBar shows the spinner and hides the
	 * button, and showRefreshButton does the reverse.
	 */
	private CustomProgressBar loadingBar;
	private ImageButton refreshButton;
	private TextView coinsText;
	private TextView messageText;
	private TextView addCoinButton;
	private TextView buyButton;
	private TextView claimButton;

	/**
	 * -1 marks an unknown balance: onCreate re-applies a restored value only when it is not -1,
	 * and loadTapPoints shows the error text while it stays -1.
	 */
	private int coinBalance = -1;
	private boolean subscribed = false;
	/**
	 * Set by showContent and saved with the state, so a recreated activity shows its content
	 * straight away instead of querying the ad status again.
	 */
	private boolean contentShown = false;
	/**
	 * -1 means no known expiry; on restore the claim button is redrawn only for values above 0.
	 */
	private long expiredTime = -1;

	/**
	 * Built once per activity with a reference to it; setCoinBalance attaches or detaches
	 * buyListener and the claim/buy toggles do the same for claimListener, reusing these objects.
	 */
	private View.OnClickListener addCoinListener = new AddCoinClickListener(this);
	private View.OnClickListener refreshListener = new RefreshClickListener(this);
	private TapjoyEarnedPointsNotifier pointsNotifier = new EarnedPointsListener(this);
	private View.OnClickListener buyListener = new BuyClickListener(this);
	private View.OnClickListener claimListener = new ClaimClickListener(this);

	/**
	 * Threshold used by setCoinBalance: a balance of 12 enables the buy button, and 11 disables
	 * it.
	 */
	public static final int OFFER_PRICE_COIN = 12;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requests a connection only when none exists, because the rest of the class, including
		// onResume and onPause, uses the result of getTapjoyConnectInstance() directly.
		if (TapjoyConnect.getTapjoyConnectInstance() == null) {
			TapjoyConnect.requestTapjoyConnect(getApplicationContext(),
					"YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		}

		// Restored values are only held in fields here; they reach the views after the views are
		// looked up below.
		if (savedInstanceState != null) {
			coinBalance = savedInstanceState.getInt(STATE_BALANCE, -1);
			expiredTime = savedInstanceState.getLong(STATE_EXPIRED_TIME, -1);
			contentShown = savedInstanceState.getBoolean(STATE_CONTENT_ALREADY_SHOW, false);
		}

		setContentView(R.layout.shop_offer);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(getString(R.string.shop_offer_title));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		progressBar = (CustomProgressBar) findViewById(R.id.shopoffer_progressbar);
		errorLayout = (LinearLayout) findViewById(R.id.shopoffer_error);
		contentView = (ScrollView) findViewById(R.id.shopoffer_content);

		rewardLayout = (LinearLayout) findViewById(R.id.shopoffer_reward);
		rewardLayout.setOnClickListener(new RewardClickListener(this));

		loadingBar = (CustomProgressBar) findViewById(R.id.shopoffer_loadingbar);
		refreshButton = (ImageButton) findViewById(R.id.shopoffer_refresh);
		coinsText = (TextView) findViewById(R.id.shopoffer_coinstext);
		messageText = (TextView) findViewById(R.id.shopoffer_messagetext);
		addCoinButton = (TextView) findViewById(R.id.shopoffer_addcoin);

		buyButton = (TextView) findViewById(R.id.shopoffer_buy);
		claimButton = (TextView) findViewById(R.id.shopoffer_claim);

		addCoinButton.setText(new String("Add Coin").toUpperCase(Locale.US));
		addCoinButton.setOnClickListener(addCoinListener);

		refreshButton.setOnClickListener(refreshListener);

		buyButton.setText(getString(R.string.shop_offer_buy).toUpperCase(Locale.getDefault()));
		claimButton.setText(getString(R.string.shop_offer_claim).toUpperCase(
				Locale.getDefault()));

		findViewById(R.id.shopoffer_offer).setOnClickListener(new OfferClickListener(this));

		// Recomputed on every onCreate rather than saved in the Bundle.
		subscribed = SubscriptionSignatureHelper.verifySignature(this);

		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(pointsNotifier);

		// Re-applying the restored balance rebuilds the buy button's listener, clickable state and
		// background, and the coin text.
		if (coinBalance != -1) {
			setCoinBalance(coinBalance);
		}

		// A fresh screen asks for the ad status; a restored one redraws the claim button when an
		// expiry was known and shows the content without a new request.
		if (!contentShown) {
			queryAdStatus();
		} else {
			if (expiredTime > 0)
				showClaimButton();
			showContent();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tapjoy is told of resume and pause in step with the activity lifecycle, and the balance
		// is fetched again on every resume.
		TapjoyConnect.getTapjoyConnectInstance().appResume();
		loadTapPoints();
	}

	@Override
	public void onPause() {
		super.onPause();
		TapjoyConnect.getTapjoyConnectInstance().appPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_BALANCE, coinBalance);
		outState.putLong(STATE_EXPIRED_TIME, expiredTime);
		outState.putBoolean(STATE_CONTENT_ALREADY_SHOW, contentShown);
	}

	@Override
	public boolean isRootLevelActivity() {
		return true;
	}

	@Override
	public String getActivityName() {
		return getString(R.string.shop_offer_title);
	}

	@Override
	public boolean isDrawerEnabled() {
		return true;
	}

	@Override
	public boolean initDrawerActionBar() {
		return true;
	}

	@Override
	public boolean restoreDrawerActionBar() {
		showActivityTitle();
		return true;
	}

	@Override
	public boolean isAdEnable() {
		return false;
	}

	// Static accessors used by the listener classes
	public static int getCoinBalance(ShopOfferActivity activity) {
		return activity.coinBalance;
	}

	public static boolean isSubscribed(ShopOfferActivity shopOfferActivity) {
		return shopOfferActivity.subscribed;
	}

	public static long getExpiredTime(ShopOfferActivity activity) {
		return activity.expiredTime;
	}

	public static void loadTapPoints(ShopOfferActivity activity) {
		activity.loadTapPoints();
	}

	/**
	 * Shows the spinner, then asks Tapjoy for the balance; the answer goes to a TapPointsCallback
	 * bound to this activity. The error text appears only while no balance is known, so a known
	 * balance stays on screen during a refresh.
	 */
	private void loadTapPoints() {
		showLoadingBar();

		if (coinBalance == -1) {
			showErrorMessage(getResources().getString(R.string.toy_error));
		}

		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapPointsCallback(this));
	}

	/**
	 * Ends the loading state and swaps the message text for the balance text and the add-coin
	 * button.
	 */
	private void showCoinsText(String str) {
		showRefreshButton();
		messageText.setVisibility(View.GONE);
		addCoinButton.setVisibility(View.VISIBLE);
		coinsText.setVisibility(View.VISIBLE);
		coinsText.setText(str);
	}

	public static void showErrorMessage(ShopOfferActivity activity, String msg) {
		activity.showErrorMessage(msg);
	}

	private void showErrorMessage(String msg) {
		// INVISIBLE keeps the add-coin button's space in the layout, while the coin text is
		// removed with GONE.
		addCoinButton.setVisibility(View.INVISIBLE);
		coinsText.setVisibility(View.GONE);
		messageText.setVisibility(View.VISIBLE);
		messageText.setText(msg);
	}

	public static void showRefreshButton(ShopOfferActivity activity) {
		activity.showRefreshButton();
	}

	private void showRefreshButton() {
		loadingBar.setVisibility(View.GONE);
		refreshButton.setVisibility(View.VISIBLE);
	}

	private void showLoadingBar() {
		loadingBar.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);
	}

	public static void updateCoinBalance(ShopOfferActivity activity, int balance) {
		activity.setCoinBalance(balance);
	}

	/**
	 * Stores the balance, toggles the buy button against OFFER_PRICE_COIN and shows the balance as
	 * text; for example, 15 gives a clickable, selectable-styled button and the text "15 Coin".
	 */
	private void setCoinBalance(int balance) {
		coinBalance = balance;

		if (coinBalance >= OFFER_PRICE_COIN) {
			buyButton.setOnClickListener(buyListener);
			buyButton.setClickable(true);
			buyButton.setBackgroundDrawable(TextButton.getSelectableTextButton(this));
		} else {
			// Removing the listener as well as clearing clickable keeps taps on a below-price
			// button from reaching buyListener.
			buyButton.setOnClickListener(null);
			buyButton.setClickable(false);
			buyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_ui));
		}
		showCoinsText(balance + " Coin");
	}

	@Override
	public void onSubscriptionWarningDialogConfirm(String dialogTag) {
		startPurchase();
	}

	public static void startPurchase(ShopOfferActivity shopOfferActivity) {
		shopOfferActivity.startPurchase();
	}

	/**
	 * Stops the spinner, builds the device id with Helper.getDeviceId and hands it to a purchase
	 * fragment shown as a dialog; results come back through onTransactionSuccess.
	 */
	private void startPurchase() {
		logDebug("initPurchaseFlow");
		showRefreshButton();

		String deviceId = ShopOfferActivity.Helper.getDeviceId(this);

		ShopOfferPurchaseTaskFragment.newInstance(deviceId).show(getSupportFragmentManager(),
				TAG_SHOP_OFFER_PURCHASE_TASK);
	}

	@Override
	public void onTransactionSuccess(int balance, String transactionId, long expiredTime) {
		logDebug("onTransactionSuccess");
		setCoinBalance(balance);
		applyTransaction(transactionId, expiredTime);
	}

	/**
	 * Turns ads off for the application, stores the transaction, keeps its expiry and swaps the
	 * buy button for the claim button.
	 */
	private void applyTransaction(String transactionId, long expiredTime) {
		((BaseApplication) getApplication()).setShowAd(false);
		saveTransaction(transactionId, expiredTime);
		this.expiredTime = expiredTime;
		buyButton.setVisibility(View.GONE);
		claimButton.setVisibility(View.VISIBLE);
		claimButton.setOnClickListener(claimListener);
	}

	private void saveTransaction(String transactionId, long expiredTime) {
		logDebug("saveTransactionData");
		ShopOfferActivity.Helper.saveTransactionData(this, transactionId, expiredTime);
	}

	public static void queryAdStatus(ShopOfferActivity activity) {
		activity.queryAdStatus();
	}

	/**
	 * Shows the loading layout, then reuses a task fragment found under its tag or adds a new one;
	 * only an existing fragment gets an explicit queryAdStatus call.
	 */
	private void queryAdStatus() {
		logDebug("queryAdStatus");
		showLoading();

		RequestAdStatusTaskFragment requestAdStatusTaskFragment = (RequestAdStatusTaskFragment) getSupportFragmentManager()
				.findFragmentByTag(TAG_SHOP_OFFER_REQUEST_AD_STATUS_TASK);

		if (requestAdStatusTaskFragment == null) {
			RequestAdStatusTaskFragment fragment = RequestAdStatusTaskFragment.newInstance();
			getSupportFragmentManager().beginTransaction()
					.add(fragment, TAG_SHOP_OFFER_REQUEST_AD_STATUS_TASK).commit();
		} else {
			requestAdStatusTaskFragment.queryAdStatus();
		}
	}

	@Override
	public void onRequestAdStatusMatch(long expiredTime) {
		logDebug("onRequestAdStatusMatch");
		((BaseApplication) getApplication()).setShowAd(false);
		this.expiredTime = expiredTime;
		showClaimButton();
		showContent();
	}

	@Override
	public void onRequestAdStatusNotMatch(String transactionId, long expiredTime) {
		logDebug("onRequestAdStatusNotMatch");
		((BaseApplication) getApplication()).setShowAd(false);
		this.expiredTime = expiredTime;
		saveTransaction(transactionId, expiredTime);
		showClaimButton();
		showContent();
	}

	@Override
	public void onRequestAdStatusInvalid() {
		logDebug("onRequestAdStatusInvalid");
		((BaseApplication) getApplication()).setProcessAd(false);
		ShopOfferActivity.Helper.removeInvalidPref(this);
		showBuyButton();
		showContent();
	}

	@Override
	public void onRequestAdStatusFailed(String deviceId) {
		logDebug("onRequestAdStatusFailed");
		showErrorLayout();

		Tracker tracker = ((BaseApplication) getApplication()).getTracker();
		HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder(Analytics.getDebugTag(this),
				"ShopOffsetActivity ad_offer");
		eventBuilder.setLabel(deviceId);
		tracker.send(eventBuilder.build());
	}

	private void showBuyButton() {
		buyButton.setVisibility(View.VISIBLE);
		claimButton.setVisibility(View.GONE);
		// claimListener is detached while the claim button is hidden; showClaimButton attaches it
		// again.
		claimButton.setOnClickListener(null);
	}

	private void showClaimButton() {
		buyButton.setVisibility(View.GONE);
		claimButton.setVisibility(View.VISIBLE);
		claimButton.setOnClickListener(claimListener);
	}

	private void showContent() {
		// Setting the flag here is what makes onSaveInstanceState record that the content was
		// reached.
		contentShown = true;
		progressBar.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	private void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
	}

	private void showErrorLayout() {
		progressBar.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
	}

	private void logDebug(String msg) {
		if (debugLogEnabled) {
			Log.d(logTag, msg);
		}
	}

	/**
	 * Static helpers for the private "offer" SharedPreferences file and the device id; they take a
	 * Context, so they work without an activity instance.
	 */
	public static class Helper {
		public static void saveTransactionData(Context context, String transactionId,
				long expiredTime) {
			SharedPreferences shopOfferPref = context.getSharedPreferences("offer",
					Context.MODE_PRIVATE);

			// If hashing throws, the hex text can be written with an empty signature, and
			// getExpiredTime then treats the record as invalid and clears it.
			String hex = "";
			String signature = "";
			try {
				// The expiry is stored as hex text (for example, 255 becomes "ff"), and the salted
				// hash is taken over that text.
				hex = Long.toHexString(expiredTime);
				signature = HashingManager.getSaltedHash(hex);
			} catch (Exception e) {
				e.printStackTrace();
			}

			SharedPreferences.Editor editor = shopOfferPref.edit();
			editor.putString("transactionId", transactionId);
			editor.putString("expiredTime", hex);
			editor.putString("signature", signature);
			// commit() writes synchronously and returns only once the write has finished.
			editor.commit();
		}

		public static void removeInvalidPref(Context context) {
			SharedPreferences shopOfferPref = context.getSharedPreferences("offer",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = shopOfferPref.edit();
			// clear() removes every key in the "offer" file, not only the three written by
			// saveTransactionData.
			editor.clear();
			editor.commit();
		}

		/**
		 * Joins the secure Android id, the telephony device id and Build.SERIAL with "-",
		 * substituting a fixed text for each one that is null, so the result always has three
		 * parts.
		 */
		public static String getDeviceId(Context context) {
			String androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			if (androidId == null)
				androidId = "PADDING_ANDROID_ID";

			String uniqueId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
					.getDeviceId();
			if (uniqueId == null)
				uniqueId = "PADDING_TELEPHONY_ID";

			String serialId = Build.SERIAL;
			if (serialId == null)
				serialId = "PADDING_SERIAL";

			String deviceId = androidId + "-" + uniqueId + "-" + serialId;
			return deviceId;
		}

		public static String getTransactionId(Context context) {
			SharedPreferences shopOfferPref = context.getSharedPreferences("offer",
					Context.MODE_PRIVATE);
			return shopOfferPref.getString("transactionId", "");
		}

		/**
		 * Returns the stored expiry only when both texts are present and HashingManager.check
		 * accepts the hex against its signature; otherwise it returns -1 and wipes the store.
		 */
		public static long getExpiredTime(Context context) {
			SharedPreferences shopOfferPref = context.getSharedPreferences("offer",
					Context.MODE_PRIVATE);

			String expiredTimeText = shopOfferPref.getString("expiredTime", "");
			String signature = shopOfferPref.getString("signature", "");

			long expiredTime = -1;

			// The stored hex timestamp is only trusted when its salted hash matches
			if (expiredTimeText.length() != 0 && signature.length() != 0) {
				try {
					boolean result = HashingManager.check(expiredTimeText, signature);
					if (result) {
						// Long.toHexString writes a negative value as sixteen hex digits (for
						// example, -1 gives sixteen f characters); parsing that here throws, so
						// such a value ends up as -1 through the catch below.
						expiredTime = Long.parseLong(expiredTimeText, 16);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Any missing, mismatched or unparseable record is cleared, so the next read starts
			// from empty.
			if (expiredTime == -1) {
				removeInvalidPref(context);
			}

			return expiredTime;
		}

		/**
		 * Adds three hours (10,800,000 ms) to the verified expiry and returns true when that
		 * moment is at or before the current timestamp. With no valid record the expiry is -1, so
		 * the sum is 10,799,999, and the result is true for any later timestamp.
		 */
		public static boolean isAdOfferValid(Context context) {
			long expiredTime = getExpiredTime(context);
			long threeHourInMillis = 3 * 60 * 60 * 1000;
			long limitedTime = expiredTime + threeHourInMillis;
			long currentTimeInMillis = DateTimeHelper.getCurrentTimestamp();
			return limitedTime <= currentTimeInMillis;
		}
	}

	/**
	 * Gson model for the data object, mapping transaction_id and expire_timestamp.
	 */
	public static class TrasactionData {
		@SerializedName("transaction_id")
		public String transactionId;

		@SerializedName("expire_timestamp")
		public long expiredTime;
	}

	/**
	 * Gson model for the whole response, wrapping status, message and the TrasactionData under
	 * data.
	 */
	public static class TransactionResponse {
		@SerializedName("status")
		public String status;

		@SerializedName("message")
		public String message;

		@SerializedName("data")
		public ShopOfferActivity.TrasactionData data;
	}
}
