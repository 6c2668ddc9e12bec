/*
 * Runs the in-app shop screen: a product list with a help footer, a loading spinner and an error
 * view, of which the state methods show one at a time. Billing work belongs to a headless
 * ShopFragment stored under the tag TAG_BILLING_CONNECTION. This activity adds that fragment when
 * it is missing, receives its inventory and purchase callbacks, and forwards buy clicks,
 * subscription confirmations and activity results to it. contentState records which panel is
 * showing and is saved so that a recreated activity can restore it. A successful purchase of the
 * discounted yearly subscription also turns ads off and appends the purchase to the stored
 * subscription signature.
 */
package com.valrario.soccer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valrario.soccer.adapter.ShopAdapter;
import com.valrario.soccer.base.AbstractDrawerActivity;
import com.valrario.soccer.billing.Purchase;
import com.valrario.soccer.custom.views.CustomProgressBar;
import com.valrario.soccer.fragments.MessageDialogFragment;
import com.valrario.soccer.fragments.ProductDetailsDialogFragment;
import com.valrario.soccer.fragments.ProductDetailsDialogFragment.ProductDetails;
import com.valrario.soccer.fragments.ProductDetailsDialogFragment.ProductDetailsEntry;
import com.valrario.soccer.fragments.ShopFragment;
import com.valrario.soccer.fragments.ShopFragment.ShopProducts;
import com.valrario.soccer.fragments.dialog.SubscriptionWarningDialogFragment;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.SubscriptionSignatureHelper;
import com.valrario.soccer.helper.SubscriptionSignatureHelper.PurchaseDetials;
import com.valrario.soccer.helper.SubscriptionSignatureHelper.SubscribeSignature;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.ShopRetryClickListener;
import unnamed.ShopFooterClickListener;

public class ShopActivity extends AbstractDrawerActivity implements
		ShopAdapter.OnShopActionListener,
		ShopFragment.OnShopStateChangedListener,
		ShopFragment.OnShowDialogListener,
		SubscriptionWarningDialogFragment.OnSubscriptionWarningDialogConfirmListener {

	/**
	 * Of these SKUs, only the discounted yearly one is compared in this class, in
	 * onPurchaseSuccess.
	 */
	public static final String SKU_SUBSCRIBE_MONTHLY = "subscription_remove_ads_monthly";
	public static final String SKU_SUBSCRIBE_YEARLY = "subscription_remove_ads_yearly";
	public static final String SKU_SUBSCRIBE_YEARLY_DISCOUNT = "subscription_remove_ads_yearly_v2";

	private static final String STATE_CONTENT = "STATE_CONTENT";

	/**
	 * Values of contentState, set only by runSecondResumeFragments, queryAdStatus and
	 * verifySubscription respectively.
	 */
	private static final int STATE_LOADING = 0;
	private static final int STATE_SHOP = 1;
	private static final int STATE_ERROR = 2;

	private ListView productList;
	private CustomProgressBar progressBar;
	private LinearLayout errorView;
	private LinearLayout retryView;

	private ShopAdapter adapter;

	/**
	 * Saved in onSaveInstanceState and read back in onCreate only when a surviving billing
	 * fragment has no products yet.
	 */
	private int contentState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shop);

		View footerView = getLayoutInflater().inflate(R.layout.item_view_shop_help, null);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(getString(R.string.activity_title_shop));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		productList = (ListView) findViewById(R.id.shop_list_products);
		progressBar = (CustomProgressBar) findViewById(R.id.shop_progress_loading);
		errorView = (LinearLayout) findViewById(R.id.shop_layout_error);
		retryView = (LinearLayout) findViewById(R.id.shop_layout_retry);
		retryView.setOnClickListener(new ShopRetryClickListener(this));

		// Added before setAdapter, which older platform versions require; passing false makes the
		// footer row unselectable.
		productList.addFooterView(footerView, null, false);

		adapter = new ShopAdapter(this);
		productList.setAdapter(adapter);

		footerView.findViewById(R.id.shop_help_email).setOnClickListener(new ShopFooterClickListener(this));

		// With no billing fragment attached, a new one is added. If one survived recreation, its
		// loaded products are shown directly. Otherwise the saved state decides: STATE_ERROR shows
		// the error view again, STATE_SHOP queries the inventory again, and STATE_LOADING leaves
		// the current views as they are.
		ShopFragment fragment = runSecondResume();
		if (fragment == null) {
			runFirstResumeFragments();
		} else {
			ShopProducts shopProducts = fragment.getShopProducts();
			if (shopProducts != null) {
				adapter.setData(shopProducts.getProductDetails(),
						shopProducts.getInventory(), shopProducts.getDiscountMap());
				adapter.notifyDataSetChanged();

				queryAdStatus();
			} else if (savedInstanceState != null) {
				contentState = savedInstanceState.getInt(STATE_CONTENT);
				if (contentState == STATE_ERROR)
					verifySubscription();
				else if (contentState == STATE_SHOP)
					runFirstResume();
			}
		}
	}

	@Override
	public void onPostResume() {
		super.onPostResume();

		// If no billing fragment is attached at this point, a new one is added, and any shop
		// dialog still showing under the three tags used in this class is dismissed before the
		// fresh load.
		if (runSecondResume() == null) {
			runFirstResumeFragments();

			SubscriptionWarningDialogFragment subscriptionWarningDialog =
					(SubscriptionWarningDialogFragment) getSupportFragmentManager()
							.findFragmentByTag("TAG_SHOP_SUBSCRIPTION_WARNING_DIALOG");
			MessageDialogFragment messageDialog =
					(MessageDialogFragment) getSupportFragmentManager()
							.findFragmentByTag("TAG_SHOP_MESSAGE_DIALOG");
			ProductDetailsDialogFragment productDetailsDialog =
					(ProductDetailsDialogFragment) getSupportFragmentManager()
							.findFragmentByTag("TAG_SHOP_PRODUCT_DETAILS_DIALOG");

			if (subscriptionWarningDialog != null)
				subscriptionWarningDialog.dismiss();
			if (messageDialog != null)
				messageDialog.dismiss();
			if (productDetailsDialog != null)
				productDetailsDialog.dismiss();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt(STATE_CONTENT, contentState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing fragment gets the first chance at the result; super runs only when there is
		// no fragment or the fragment returns false.
		if (runSecondResume() == null || !runSecondResume().handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean isRootLevelActivity() {
		return true;
	}

	@Override
	public String getActivityName() {
		return getString(R.string.activity_title_shop);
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

	/**
	 * Ads are always off on this screen.
	 */
	@Override
	public boolean isAdEnable() {
		return false;
	}

	@Override
	public void onQueryInventoryFailure() {
		// A failed inventory query switches to the error view.
		verifySubscription();
	}

	@Override
	public void onQueryInventorySuccess(ShopProducts shopProducts) {
		adapter.setData(shopProducts.getProductDetails(),
				shopProducts.getInventory(), shopProducts.getDiscountMap());
		adapter.notifyDataSetChanged();

		queryAdStatus();
	}

	@Override
	public void onPurchaseSuccess(Purchase purchase) {
		// Shows the loading panel first, and runFirstResume at the end queries the inventory
		// again. For the discounted yearly SKU, the stored purchase list is read or started empty,
		// and the new purchase is processed and then appended before the whole list is saved. For
		// example, a history of two entries is saved back with three.
		runSecondResumeFragments();

		if (purchase.getSku().equals(SKU_SUBSCRIBE_YEARLY_DISCOUNT)) {
			((BaseApplication) getApplication()).setShowAd(false);
			SubscribeSignature subscribeHistory = SubscriptionSignatureHelper.getSignature(this);
			ArrayList<PurchaseDetials> subscriptionDetails = null;
			if (subscribeHistory != null) {
				subscriptionDetails = subscribeHistory.getPurchaseDetails();
			}

			if (subscriptionDetails == null)
				subscriptionDetails = new ArrayList<SubscriptionSignatureHelper.PurchaseDetials>();

			PurchaseDetials subscriptionDetail = new PurchaseDetials(purchase.getOrderId(), purchase.getItemType(),
					purchase.getToken(), purchase.getPurchaseTime());

			SubscriptionSignatureHelper.processSignature(this, subscriptionDetail);

			subscriptionDetails.add(subscriptionDetail);

			SubscriptionSignatureHelper.saveSignature(this, subscriptionDetails);
		}

		runFirstResume();
	}

	/**
	 * Static entry point that reloads the given shop: it queries the inventory through the
	 * existing billing fragment, or adds a new fragment when none is attached.
	 */
	public static void reloadShopFor(ShopActivity shopActivity) {
		shopActivity.runFirstResume();
	}

	private void runFirstResume() {
		ShopFragment fragment = runSecondResume();
		if (fragment == null)
			runFirstResumeFragments();
		else
			fragment.queryInventory();
	}

	@Override
	public void onShowMessageDialog(String message) {
		logDebug(message);
	}

	@Override
	public void onShowSubscriptionWarningDialog(String productName) {
		SubscriptionWarningDialogFragment subscriptionWarningDialog =
				SubscriptionWarningDialogFragment.newInstance(productName);
		subscriptionWarningDialog.show(getSupportFragmentManager(),
				"TAG_SHOP_SUBSCRIPTION_WARNING_DIALOG");
	}

	/**
	 * Shows the message in a dialog tagged TAG_SHOP_MESSAGE_DIALOG; onPostResume dismisses dialogs
	 * by this same tag.
	 */
	private void logDebug(String message) {
		MessageDialogFragment messageDialog = MessageDialogFragment.newInstance(message);
		messageDialog.show(getSupportFragmentManager(), "TAG_SHOP_MESSAGE_DIALOG");
	}

	@Override
	public void onDetailsButtonClicked(Purchase purchase) {
		String orderId = purchase.getOrderId();
		String packageName = purchase.getPackageName();
		int purchaseState = purchase.getPurchaseState();
		long purchaseTime = purchase.getPurchaseTime();

		String strPurchaseState = "";

		// Maps purchase state 0, 1 and 2 to text; any other value leaves the label empty.
		if (purchaseState == 0) {
			strPurchaseState = "Purchased";
		} else if (purchaseState == 1) {
			strPurchaseState = "Cancelled";
		} else if (purchaseState == 2) {
			strPurchaseState = "Refunded";
		}

		// The pattern gives a two-digit day, short month name, four-digit year, 24-hour time and
		// time zone in the device locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy, HH:mm z", Locale.getDefault());
		String strPurchaseTime = DateTimeHelper.convertDateToString(new Date(purchaseTime), dateFormat);

		ArrayList<ProductDetailsEntry> detailsEntries = new ArrayList<ProductDetailsEntry>();
		detailsEntries.add(new ProductDetailsEntry("Order ID", orderId));
		detailsEntries.add(new ProductDetailsEntry("Package Name", packageName));
		detailsEntries.add(new ProductDetailsEntry("Purchase State", strPurchaseState));
		detailsEntries.add(new ProductDetailsEntry("Purchase Time", strPurchaseTime));
		ProductDetails details = new ProductDetails(detailsEntries);

		// The details travel to the dialog as a Gson JSON string rather than as objects.
		String jsonDetails = new Gson().toJson(details);
		ProductDetailsDialogFragment detailsDialog = ProductDetailsDialogFragment.newInstance(jsonDetails);
		detailsDialog.show(getSupportFragmentManager(), "TAG_SHOP_PRODUCT_DETAILS_DIALOG");
	}

	@Override
	public void onBuyButtonClicked(String productId) {
		// Requires the billing fragment to be attached, because the click goes straight to it
		// without a null check.
		runSecondResume().onBuyButtonClicked(productId);
	}

	@Override
	public void onSubscriptionWarningDialogConfirm(String purchaseToken) {
		runSecondResume().onSubscriptionConflictConfirmed(purchaseToken);
	}

	/**
	 * Returns the attached billing fragment, or null when none has been added under
	 * TAG_BILLING_CONNECTION.
	 */
	private ShopFragment runSecondResume() {
		return (ShopFragment) getSupportFragmentManager()
				.findFragmentByTag("TAG_BILLING_CONNECTION");
	}

	/**
	 * Shows the loading panel and then adds a new UI-less billing fragment. Because commit is
	 * asynchronous, a lookup made right after this call may still return null.
	 */
	private void runFirstResumeFragments() {
		runSecondResumeFragments();

		ShopFragment fragment = ShopFragment.newInstance();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		transaction.add(fragment, "TAG_BILLING_CONNECTION");

		transaction.commit();
	}

	public static void showLoadingFor(ShopActivity activity) {
		activity.runSecondResumeFragments();
	}

	/**
	 * Loading state: only the progress bar is visible.
	 */
	private void runSecondResumeFragments() {
		contentState = STATE_LOADING;
		progressBar.setVisibility(View.VISIBLE);
		productList.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}

	/**
	 * Shop state: only the product list is visible.
	 */
	private void queryAdStatus() {
		contentState = STATE_SHOP;
		progressBar.setVisibility(View.GONE);
		productList.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	/**
	 * Error state: only the error layout is visible.
	 */
	private void verifySubscription() {
		contentState = STATE_ERROR;
		progressBar.setVisibility(View.GONE);
		productList.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

}
