/*
 * Wraps the store's in-app billing service for one helper lifetime: startSetup binds and checks
 * support, queryInventoryAsync and launchPurchaseFlow use the bound service, and dispose ends it
 * for good. The fields setupDone, service and subscriptionsSupported are shared by every call;
 * calls made before setup succeeds answer with BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE. Only
 * one purchase flow is tracked at a time, through requestCode and purchaseListener, and
 * handleActivityResult consumes it. answerPending records whether a setup or inventory listener is
 * still owed an answer, which dispose reports to the application.
 */
package com.valrario.soccer.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.valrario.soccer.BaseApplication;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of the store's in-app billing service (API version 3). It binds to the service the
 * store app offers, checks that billing and subscriptions are supported, queries the owned
 * purchases with the product details, and starts the purchase flow, whose result comes back
 * through the activity's onActivityResult and must be passed to handleActivityResult.
 * Listeners are called on the main thread.
 */
public class IabHelper {

	// Response codes of the billing service
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	/**
	 * Codes 0 to 8 are read from RESPONSE_CODE in the service's answers; getResponseDesc has text
	 * for each.
	 */
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	// Result codes of the helper itself
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	/**
	 * The helper's own codes are negative so they stay apart from the service's codes 0 to 8.
	 */
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final int IABHELPER_UNKNOWN_ERROR = -1008;
	public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;

	// Item types
	public static final String ITEM_TYPE_INAPP = "inapp";
	public static final String ITEM_TYPE_SUBS = "subs";

	/**
	 * Version sent with every service call; setup checks with isBillingSupported that the service
	 * accepts it for in-app items.
	 */
	private static final int API_VERSION = 3;

	// Keys of the service's bundles and intents
	private static final String RESPONSE_CODE = "RESPONSE_CODE";
	private static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
	private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
	private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
	private static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

	private Context context;
	private IInAppBillingService service;
	private ServiceConnection serviceConnection;
	/**
	 * Handler on the main looper: queryInventoryAsync posts its work here, so the blocking service
	 * calls and the listener both run on the main thread, not in the background.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private boolean setupDone = false;
	private boolean disposed = false;
	private boolean subscriptionsSupported = false;
	// A setup or inventory query whose listener is still waiting for its answer
	private boolean answerPending = false;

	// The purchase flow waiting for its activity result
	private int requestCode;
	/**
	 * Item type of the flow in progress; handleActivityResult builds the Purchase from the
	 * returned JSON and this saved type.
	 */
	private String purchasingItemType;
	private OnIabPurchaseFinishedListener purchaseListener;

	/**
	 * base64PublicKey is the app's licence key. Purchase data is not checked against it here:
	 * the app keeps and checks its own signature of each purchase (SubscriptionSignatureHelper).
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
		// Keeps the application context rather than the activity, so the binding outlives one
		// screen and dispose can cast it to BaseApplication.
		context = ctx.getApplicationContext();
	}

	/**
	 * Binds to the store's billing service. The listener gets the result once bound, or at once
	 * (BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE) when no store offers the service.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		// Disposal is final and setup runs once; a second startSetup throws instead of binding
		// twice.
		if (disposed) {
			throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
		}
		if (setupDone) {
			throw new IllegalStateException("IAB helper is already set up.");
		}

		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// A connection that arrives after dispose is ignored and the listener is never
				// called.
				if (disposed) {
					return;
				}
				answerPending = false;
				service = IInAppBillingService.Stub.asInterface(binder);
				String packageName = context.getPackageName();
				try {
					// In-app support is required: any other answer ends setup with that code, and
					// setupDone stays false.
					int response = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
					if (response != BILLING_RESPONSE_RESULT_OK) {
						listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
						return;
					}
					response = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS);
					// Missing subscription support does not fail setup; queries then skip
					// subscriptions and subscription purchases fail with
					// IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE.
					subscriptionsSupported = response == BILLING_RESPONSE_RESULT_OK;
					setupDone = true;
				} catch (RemoteException e) {
					listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
					return;
				}
				// Reached only after both checks; setupDone is already true, so the listener can
				// start queries at once.
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Only the binder is dropped; setupDone stays true, so later calls see service ==
				// null and report billing unavailable.
				service = null;
			}
		};

		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Limiting the intent to the store's package means only that app's service can answer the
		// bind.
		serviceIntent.setPackage("com.android.vending");
		// Resolving first avoids binding when nothing offers the service; if none is found or
		// bindService fails, the listener is told at once, on the calling thread.
		List<ResolveInfo> services = context.getPackageManager().queryIntentServices(serviceIntent, 0);
		// Set before binding, so a dispose that comes before the connection knows the setup answer
		// is still due.
		answerPending = true;
		if (services == null || services.isEmpty()
				|| !context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
			// Cleared so dispose does not unbind a connection that was never bound.
			serviceConnection = null;
			answerPending = false;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
		}
	}

	public boolean getIsSetup() {
		return setupDone;
	}

	public boolean isDisposed() {
		return disposed;
	}

	public boolean subscriptionsSupported() {
		return subscriptionsSupported;
	}

	/**
	 * Unbinds from the service. The helper can't be used after this; a purchase flow still
	 * waiting for its result is dropped.
	 */
	public void dispose() {
		// An answer dropped here leaves the app's ad check undone: the next screen with ads runs it again.
		if (answerPending) {
			((BaseApplication) context).setProcessAd(false);
		}
		setupDone = false;
		if (serviceConnection != null && context != null) {
			context.unbindService(serviceConnection);
		}
		// Marked after unbinding; posted inventory queries and late connection callbacks check it
		// and return without calling their listeners.
		disposed = true;
		serviceConnection = null;
		service = null;
		purchaseListener = null;
	}

	/**
	 * Queries the owned purchases of both item types (subscriptions only when supported) and,
	 * if querySkuDetails, the details of those and of moreSkus. The listener gets the inventory,
	 * or a failure and null. It is not called if the helper is disposed of before the query runs.
	 */
	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		// Set before posting, so a dispose before the runnable runs counts as an unanswered query.
		answerPending = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (disposed) {
					return;
				}
				answerPending = false;
				Inventory inventory = null;
				int response;
				// Setup never finished, or the service was lost later through
				// onServiceDisconnected: no service call is made.
				if (!setupDone || service == null) {
					response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
				} else {
					inventory = new Inventory();
					try {
						// Steps run in order and stop at the first code that is not OK: in-app
						// purchases, in-app details, then subscription purchases and details. E.g.
						// a failing subscription query after good in-app steps still gives the
						// listener null, not the partly filled inventory.
						response = queryPurchases(inventory, ITEM_TYPE_INAPP);
						if (response == BILLING_RESPONSE_RESULT_OK && querySkuDetails) {
							response = querySkuDetails(ITEM_TYPE_INAPP, inventory, moreSkus);
						}
						if (response == BILLING_RESPONSE_RESULT_OK && subscriptionsSupported) {
							response = queryPurchases(inventory, ITEM_TYPE_SUBS);
							if (response == BILLING_RESPONSE_RESULT_OK && querySkuDetails) {
								response = querySkuDetails(ITEM_TYPE_SUBS, inventory, moreSkus);
							}
						}
					} catch (RemoteException e) {
						// A failure thrown by any step discards the inventory; the listener gets
						// only the code.
						response = IABHELPER_REMOTE_EXCEPTION;
					} catch (JSONException e) {
						response = IABHELPER_BAD_RESPONSE;
					}
				}
				if (response == BILLING_RESPONSE_RESULT_OK) {
					listener.onQueryInventoryFinished(new IabResult(response, "Inventory refresh successful."), inventory);
				} else {
					listener.onQueryInventoryFinished(new IabResult(response, "Error refreshing inventory."), null);
				}
			}
		});
	}

	/**
	 * Starts buying sku. The store's checkout is started for result with requestCode; its result
	 * reaches the listener through handleActivityResult. A purchase the store refuses at once
	 * (not set up, unavailable, already owned, cancelled) goes to the listener right away.
	 */
	public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		// The listener may be called synchronously from here, before any checkout starts, so
		// callers must not assume it runs later.
		if (!setupDone || service == null) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing is not set up."), null);
			return;
		}
		if (ITEM_TYPE_SUBS.equals(itemType) && !subscriptionsSupported) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available."), null);
			return;
		}
		try {
			Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, itemType, extraData);
			// A missing RESPONSE_CODE counts as OK (see getResponseCode).
			int response = getResponseCode(buyIntentBundle.get(RESPONSE_CODE));
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
			// Stored before starting the checkout so handleActivityResult can match it; a new flow
			// overwrites the earlier flow's listener, which then never hears back.
			this.requestCode = requestCode;
			purchasingItemType = itemType;
			purchaseListener = listener;
			// The empty fill-in Intent and zero flags add nothing to the checkout's own intent.
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			// Cleared so a later activity result with this request code is not delivered to a flow
			// that already failed.
			purchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		} catch (RemoteException e) {
			purchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
		}
	}

	/**
	 * Passes the result of the store's checkout to the waiting purchase flow. Returns false when
	 * the result is not for it (another request code, or no flow waiting).
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Checked first so results of the activity's other requests pass through; a result for an
		// older request code after a newer flow started is refused as well.
		if (requestCode != this.requestCode || purchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		// Cleared before the listener runs, so each flow is answered once, even when the listener
		// starts a new purchase.
		purchaseListener = null;

		// Cancel is tested before data, so a cancelled checkout that returns no data still reads
		// as IABHELPER_USER_CANCELLED, not as a bad response.
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		} else if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
		} else if (resultCode != Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
		} else {
			// A result with no extras reads as OK here, so success then depends on purchaseData
			// being present.
			int response = getResponseCode(data.getExtras() == null ? null : data.getExtras().get(RESPONSE_CODE));
			String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
			} else if (purchaseData == null) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData"), null);
			} else {
				Purchase purchase;
				try {
					// The Purchase gets the item type that was saved at launch.
					purchase = new Purchase(purchasingItemType, purchaseData);
				} catch (JSONException e) {
					listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
					return true;
				}
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
			}
		}
		return true;
	}

	/**
	 * Text for a response code of the service (0 to 8) or of the helper (-1001 and lower).
	 */
	public static String getResponseDesc(int code) {
		switch (code) {
			case BILLING_RESPONSE_RESULT_OK: return "OK";
			case BILLING_RESPONSE_RESULT_USER_CANCELED: return "User cancelled";
			case BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE: return "Service unavailable";
			case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE: return "Billing unavailable";
			case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE: return "Item unavailable";
			case BILLING_RESPONSE_RESULT_DEVELOPER_ERROR: return "Developer error";
			case BILLING_RESPONSE_RESULT_ERROR: return "Error";
			case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED: return "Item already owned";
			case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED: return "Item not owned";
			case IABHELPER_REMOTE_EXCEPTION: return "Remote exception";
			case IABHELPER_BAD_RESPONSE: return "Bad response received";
			case IABHELPER_SEND_INTENT_FAILED: return "Send intent failed";
			case IABHELPER_USER_CANCELLED: return "User cancelled";
			case IABHELPER_UNKNOWN_PURCHASE_RESPONSE: return "Unknown purchase response";
			case IABHELPER_UNKNOWN_ERROR: return "Unknown error";
			case IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE: return "Subscriptions not available";
			// Codes without a case keep their number, e.g. 9 gives "9:Unknown".
			default: return code + ":Unknown";
		}
	}

	/** The service sends the response code as an int or a long; none means OK. */
	private static int getResponseCode(Object code) {
		// e.g. Integer 7 gives 7, Long 4 gives 4, and any other type, such as a String, gives
		// IABHELPER_BAD_RESPONSE.
		if (code == null) {
			return BILLING_RESPONSE_RESULT_OK;
		} else if (code instanceof Integer) {
			return ((Integer) code).intValue();
		} else if (code instanceof Long) {
			return (int) ((Long) code).longValue();
		}
		return IABHELPER_BAD_RESPONSE;
	}

	private int queryPurchases(Inventory inventory, String itemType) throws RemoteException, JSONException {
		// Purchases come in pages: each answer may carry a continuation token that is sent back to
		// get the next page, and a null or empty token ends the loop. E.g. tokens "t1" and then
		// null mean two calls.
		String continuationToken = null;
		do {
			Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), itemType, continuationToken);
			int response = getResponseCode(owned.get(RESPONSE_CODE));
			if (response != BILLING_RESPONSE_RESULT_OK) {
				return response;
			}
			ArrayList<String> purchaseDataList = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
			// An OK page with no list is treated as a malformed answer, not as zero purchases.
			if (purchaseDataList == null) {
				return IABHELPER_BAD_RESPONSE;
			}
			for (String purchaseData : purchaseDataList) {
				// Malformed purchase JSON throws JSONException out of the loop, which
				// queryInventoryAsync turns into IABHELPER_BAD_RESPONSE.
				inventory.addPurchase(new Purchase(itemType, purchaseData));
			}
			continuationToken = owned.getString(INAPP_CONTINUATION_TOKEN);
		} while (!TextUtils.isEmpty(continuationToken));
		return BILLING_RESPONSE_RESULT_OK;
	}

	private int querySkuDetails(String itemType, Inventory inventory, List<String> moreSkus)
			throws RemoteException, JSONException {
		// Starts from the owned SKUs of this type and adds moreSkus without duplicates, e.g. owned
		// [a] and moreSkus [a, b] ask for [a, b].
		ArrayList<String> skuList = new ArrayList<String>(inventory.getAllOwnedSkus(itemType));
		if (moreSkus != null) {
			for (String sku : moreSkus) {
				if (!skuList.contains(sku)) {
					skuList.add(sku);
				}
			}
		}
		// Nothing to ask about, so it succeeds without calling the service.
		if (skuList.isEmpty()) {
			return BILLING_RESPONSE_RESULT_OK;
		}
		Bundle query = new Bundle();
		query.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, skuList);
		Bundle skuDetails = service.getSkuDetails(API_VERSION, context.getPackageName(), itemType, query);
		ArrayList<String> detailsList = skuDetails.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST);
		// Without a details list, the answer's code decides the result; an OK code with no list
		// still counts as a bad response.
		if (detailsList == null) {
			int response = getResponseCode(skuDetails.get(RESPONSE_CODE));
			return response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_BAD_RESPONSE;
		}
		for (String json : detailsList) {
			inventory.addSkuDetails(new SkuDetails(itemType, json));
		}
		return BILLING_RESPONSE_RESULT_OK;
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}
}
