/*
 * Stand-in for the Play store's in-app billing service (version 3), store side. The app's
 * billing client (billing.IabHelper) binds to it the way it binds to the store: with the
 * intent getBindIntent() gives (action "com.android.vending.billing.InAppBillingService.BIND",
 * package "com.android.vending"), found through the package manager. Under Robolectric a test
 * or the start harness makes it bindable:
 *
 *   Intent intent = StoreStandIn.getBindIntent();
 *   shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, StoreStandIn.getResolveInfo());
 *   shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
 *           StoreStandIn.getComponentName(), StoreStandIn.getBinder(app));
 *
 * Without that, no store is installed and the client's setup fails with "billing unavailable".
 *
 * The store lists the app's remove-ads subscriptions with prices and titles. It answers
 * unpaid: it holds no purchase, and a checkout started from the app ends at once as cancelled
 * by the user (response 1), since there is no way to pay here. Only a test's own call changes
 * that:
 *   - setPurchase(...) gives the account a purchase (as if bought before); getPurchases lists it
 *     and a checkout of it answers "item already owned" (7);
 *   - setNextCheckoutPaid(sku) makes the next checkout of that SKU paid: getBuyIntent answers 0
 *     with a BUY_INTENT, the purchase is owned from then on, and takeCheckoutResult() gives the
 *     data Intent the checkout returns with RESULT_OK, for the test to hand to the activity's
 *     onActivityResult under the request code the app used.
 * reset() empties the account. The state is kept in memory for the process, like the store's
 * account on its server; purchases are not signed (the app's licence key is not known here).
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StoreStandIn extends IInAppBillingService.Stub {

	public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";
	public static final String STORE_PACKAGE = "com.android.vending";

	/** Action of the store's checkout screen that BUY_INTENT starts. */
	public static final String ACTION_CHECKOUT = "com.android.vending.billing.PURCHASE";

	// Response codes of the billing API
	private static final int RESULT_OK = 0;
	private static final int RESULT_USER_CANCELED = 1;
	private static final int RESULT_BILLING_UNAVAILABLE = 3;
	private static final int RESULT_ITEM_UNAVAILABLE = 4;
	private static final int RESULT_DEVELOPER_ERROR = 5;
	private static final int RESULT_ITEM_ALREADY_OWNED = 7;

	private static final String ITEM_TYPE_INAPP = "inapp";
	private static final String ITEM_TYPE_SUBS = "subs";

	/** The products for sale, by SKU. */
	private static final Map<String, Product> CATALOGUE = new LinkedHashMap<String, Product>();

	static {
		addProduct(ITEM_TYPE_SUBS, "subscription_remove_ads_monthly", "$0.99", 990000L,
				"Remove ads - monthly (Soccer scores)", "No ads in the app, renewed every month.");
		addProduct(ITEM_TYPE_SUBS, "subscription_remove_ads_yearly", "$9.99", 9990000L,
				"Remove ads - yearly (Soccer scores)", "No ads in the app, renewed every year.");
		addProduct(ITEM_TYPE_SUBS, "subscription_remove_ads_yearly_v2", "$4.99", 4990000L,
				"Remove ads - yearly (Soccer scores)", "No ads in the app for a year at a lower price, renewed every year.");
	}

	/** The account's purchases, by SKU. */
	private static final Map<String, OwnedItem> purchases = new LinkedHashMap<String, OwnedItem>();
	/** SKUs whose next checkout a test has paid for. */
	private static final Set<String> paidCheckouts = new HashSet<String>();
	private static Intent checkoutResult;
	private static int orderCount;

	private final Context context;

	private StoreStandIn(Context context) {
		this.context = context;
	}

	// ---- Test and harness side ----

	/** The intent a billing client binds the store's billing service with. */
	public static Intent getBindIntent() {
		Intent intent = new Intent(ACTION_BIND);
		intent.setPackage(STORE_PACKAGE);
		return intent;
	}

	public static ComponentName getComponentName() {
		return new ComponentName(STORE_PACKAGE, StoreStandIn.class.getName());
	}

	/** What the package manager answers for getBindIntent(). */
	public static ResolveInfo getResolveInfo() {
		ResolveInfo resolveInfo = new ResolveInfo();
		resolveInfo.serviceInfo = new ServiceInfo();
		resolveInfo.serviceInfo.packageName = STORE_PACKAGE;
		resolveInfo.serviceInfo.name = StoreStandIn.class.getName();
		resolveInfo.serviceInfo.exported = true;
		return resolveInfo;
	}

	/** The billing service's binder; context is used for the checkout's PendingIntent. */
	public static IBinder getBinder(Context context) {
		return new StoreStandIn(context.getApplicationContext());
	}

	/**
	 * Gives the account a purchase of sku (any SKU), as if it was bought before.
	 *
	 * @return the purchase data (INAPP_PURCHASE_DATA JSON) as getPurchases lists it
	 */
	public static synchronized String setPurchase(String packageName, String itemType, String sku) {
		OwnedItem item = newOwnedItem(itemType, sku, "");
		purchases.put(sku, item);
		return item.toJson(packageName);
	}

	/** Makes the next checkout of sku paid (see the class comment). */
	public static synchronized void setNextCheckoutPaid(String sku) {
		paidCheckouts.add(sku);
	}

	/**
	 * The result data of the last paid checkout ("RESPONSE_CODE" 0, "INAPP_PURCHASE_DATA"), to
	 * be returned with Activity.RESULT_OK; null if there is none. It is given out once.
	 */
	public static synchronized Intent takeCheckoutResult() {
		Intent result = checkoutResult;
		checkoutResult = null;
		return result;
	}

	/** Empties the account: no purchases, no paid checkouts. */
	public static synchronized void reset() {
		purchases.clear();
		paidCheckouts.clear();
		checkoutResult = null;
	}

	// ---- Billing service ----

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		if (apiVersion < 3 || !(ITEM_TYPE_INAPP.equals(type) || ITEM_TYPE_SUBS.equals(type))) {
			return RESULT_BILLING_UNAVAILABLE;
		}
		return RESULT_OK;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		Bundle answer = new Bundle();
		ArrayList<String> skus = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
		if (skus == null) {
			answer.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
			return answer;
		}
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skus) {
			Product product = CATALOGUE.get(sku);
			if (product != null && product.type.equals(type)) {
				details.add(product.toJson(sku));
			}
		}
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle answer = new Bundle();
		Product product = CATALOGUE.get(sku);
		synchronized (StoreStandIn.class) {
			if (product == null || !product.type.equals(type)) {
				answer.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
			} else if (purchases.containsKey(sku)) {
				answer.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
			} else if (!paidCheckouts.remove(sku)) {
				// Nothing to pay with: the checkout ends as cancelled by the user.
				answer.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
			} else {
				OwnedItem item = newOwnedItem(type, sku, developerPayload);
				// The purchase becomes owned when the buy intent is handed out, before any
				// checkout runs, whereas the store records it only once its checkout has
				// completed.
				purchases.put(sku, item);
				checkoutResult = new Intent();
				checkoutResult.putExtra("RESPONSE_CODE", RESULT_OK);
				checkoutResult.putExtra("INAPP_PURCHASE_DATA", item.toJson(packageName));

				Intent checkout = new Intent(ACTION_CHECKOUT);
				checkout.setPackage(STORE_PACKAGE);
				checkout.putExtra("sku", sku);
				answer.putInt("RESPONSE_CODE", RESULT_OK);
				answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, checkout,
						PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
			}
		}
		return answer;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		// apiVersion and continuationToken are ignored and no INAPP_CONTINUATION_TOKEN is ever
		// put, so one answer carries every owned item of the type, where the store may split a
		// long list over several calls.
		ArrayList<String> skus = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		synchronized (StoreStandIn.class) {
			for (OwnedItem item : purchases.values()) {
				if (item.type.equals(type)) {
					skus.add(item.sku);
					data.add(item.toJson(packageName));
				}
			}
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		return answer;
	}

	// ---- Data ----

	private static void addProduct(String type, String sku, String price, long priceMicros,
			String title, String description) {
		CATALOGUE.put(sku, new Product(type, price, priceMicros, title, description));
	}

	private static OwnedItem newOwnedItem(String type, String sku, String developerPayload) {
		orderCount++;
		return new OwnedItem(type, sku, "GPA.0000-0000-0000-" + String.format("%05d", orderCount),
				UUID.randomUUID().toString(), System.currentTimeMillis(),
				developerPayload == null ? "" : developerPayload);
	}

	private static class Product {
		final String type;
		final String price;
		final long priceMicros;
		final String title;
		final String description;

		Product(String type, String price, long priceMicros, String title, String description) {
			this.type = type;
			this.price = price;
			this.priceMicros = priceMicros;
			this.title = title;
			this.description = description;
		}

		String toJson(String sku) {
			try {
				JSONObject json = new JSONObject();
				json.put("productId", sku);
				json.put("type", type);
				json.put("price", price);
				json.put("price_amount_micros", priceMicros);
				// The currency is always USD, whereas the store gives each price in the buyer's
				// currency.
				json.put("price_currency_code", "USD");
				json.put("title", title);
				json.put("description", description);
				return json.toString();
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static class OwnedItem {
		final String type;
		final String sku;
		final String orderId;
		final String token;
		final long purchaseTime;
		final String developerPayload;

		OwnedItem(String type, String sku, String orderId, String token, long purchaseTime,
				String developerPayload) {
			this.type = type;
			this.sku = sku;
			this.orderId = orderId;
			this.token = token;
			this.purchaseTime = purchaseTime;
			this.developerPayload = developerPayload;
		}

		String toJson(String packageName) {
			try {
				JSONObject json = new JSONObject();
				json.put("orderId", orderId);
				json.put("packageName", packageName);
				json.put("productId", sku);
				json.put("purchaseTime", purchaseTime);
				// purchaseState is always 0 (purchased) and subscriptions always report
				// autoRenewing true, because nothing here cancels, refunds or lets a purchase
				// lapse as the store can.
				json.put("purchaseState", 0);
				json.put("developerPayload", developerPayload);
				json.put("purchaseToken", token);
				if (ITEM_TYPE_SUBS.equals(type)) {
					json.put("autoRenewing", true);
				}
				return json.toString();
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
