/*
 * Owns an in-app billing IabHelper that queries subscription inventory and launches purchase
 * flows, reporting to the host activity through OnShopStateChangedListener and
 * OnShowDialogListener. onCreate builds the helper and starts its setup. queryInventory only
 * proceeds once setup is done and the helper is not disposed. The setup, inventory and purchase
 * listeners get this fragment and use the static accessors to read the helper and to store
 * shopProducts or a pending message. The activity has to pass onActivityResult through
 * handleActivityResult, and onDestroy disposes the helper.
 */
package com.valrario.soccer.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.Analytics;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.billing.IabHelper;
import com.valrario.soccer.billing.IabHelper.OnIabPurchaseFinishedListener;
import com.valrario.soccer.billing.IabHelper.QueryInventoryFinishedListener;
import com.valrario.soccer.billing.IabResult;
import com.valrario.soccer.billing.Inventory;
import com.valrario.soccer.helper.SubscriptionSignatureHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShopInventoryListener;
import unnamed.ShopPurchaseListener;
import unnamed.ShopSetupListener;
import com.valrario.soccer.billing.SkuDetails;
import java.util.HashMap;
import com.valrario.soccer.billing.Purchase;

public class ShopFragment extends Fragment
{
	private IabHelper iabHelper;
	
	/**
	 * Waits until the next onResume, where it is shown once and cleared.
	 */
	private String pendingMessage;
	private ShopFragment.ShopProducts shopProducts;
	private ShopFragment.OnShopStateChangedListener stateListener;
	private ShopFragment.OnShowDialogListener dialogListener;
	
	/**
	 * Both listeners are created once per instance and passed to every query and purchase call.
	 */
	private IabHelper.QueryInventoryFinishedListener inventoryListener = new ShopInventoryListener(this);
	
	private IabHelper.OnIabPurchaseFinishedListener purchaseListener = new ShopPurchaseListener(this);
	
	public static IabHelper getIabHelper(ShopFragment fragment)
	{
		return fragment.iabHelper;
	}
	
	public static void setIabHelper(ShopFragment fragment, IabHelper iabHelper)
	{
		fragment.iabHelper = iabHelper;
	}
	
	public static void setShopProducts(ShopFragment fragment, ShopFragment.ShopProducts shopProducts)
	{
		fragment.shopProducts = shopProducts;
	}
	
	public static ShopFragment.ShopProducts getProducts(ShopFragment fragment)
	{
		return fragment.shopProducts;
	}
	
	public static ShopFragment.OnShopStateChangedListener getStateListener(ShopFragment fragment)
	{
		return fragment.stateListener;
	}
	
	public static void setPendingMessage(ShopFragment fragment, String pendingMessage)
	{
		fragment.pendingMessage = pendingMessage;
	}
	
	public static ShopFragment newInstance()
	{
		return new ShopFragment();
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		
		try
		{
			// The two casts are checked separately so that the exception names the missing
			// interface; the activity must implement both.
			stateListener = (ShopFragment.OnShopStateChangedListener)activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement OnShopStateChangedListener");
		}
		
		try
		{
			dialogListener = (ShopFragment.OnShowDialogListener)activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement OnShowDialogListener");
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Clearing after showing means each queued message is displayed at most once.
		if(pendingMessage != null)
		{
			dialogListener.onShowMessageDialog(pendingMessage);
			pendingMessage = null;
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// dispose can throw IllegalArgumentException; it is logged as a billing event when an
		// activity is still attached, and the helper is nulled either way so later calls return
		// early.
		if(iabHelper != null)
		{
			try
			{
				iabHelper.dispose();
			}
			catch (IllegalArgumentException e)
			{
				if(getActivity() != null)
				{
					BaseApplication application = (BaseApplication)getActivity().getApplication();
					Tracker tracker = application.getTracker();
					HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder(Analytics.getDebugTag(getActivity()), "billing")
												.setLabel("Fragment IllegalArgumentException");
					tracker.send(eventBuilder.build());
				}
			}
		}
		iabHelper = null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Retained, so onCreate, and with it helper creation and setup, happen once per instance
		// rather than on every rotation.
		setRetainInstance(true);
		
		iabHelper = new IabHelper(getActivity(), SubscriptionSignatureHelper.getPublicKey());
		iabHelper.startSetup(new ShopSetupListener(this));
	}
	
	
	public void queryInventory()
	{
		if(iabHelper == null)
			return;
		
		// Until setup finishes, or after disposal, the inventory listener is called at once with
		// result code 3 and a null inventory, so callers still get an answer.
		if(!iabHelper.getIsSetup() || iabHelper.isDisposed())
		{
			IabResult result = new IabResult(3, "");
			inventoryListener.onQueryInventoryFinished(result, null);
			
			if(getActivity() != null)
			{
				// The label records the helper and its disposed flag for the analytics event.
				String label = "ShopFragment@queryInventory(): " + iabHelper + ", " + iabHelper.isDisposed();
				BaseApplication application = (BaseApplication)getActivity().getApplication();
				Tracker tracker = application.getTracker();
				HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder(Analytics.getDebugTag(getActivity()), "billing")
											.setLabel(label);
				tracker.send(eventBuilder.build());
			}
			return;
		}
		
		// Only these two SKU ids are passed to the inventory query.
		List<String> productSkus = new ArrayList<String>();
		productSkus.add("subscription_remove_ads_yearly");
		productSkus.add("subscription_remove_ads_yearly_v2");
		
		iabHelper.queryInventoryAsync(true, productSkus, inventoryListener);
	}
	
	public ShopFragment.ShopProducts getShopProducts()
	{
		return shopProducts;
	}
	
	public void onBuyButtonClicked(String productId)
	{
		if(iabHelper == null)
			return;
		
		// Only the v2 yearly id goes through the subscription checks; any other id is launched as
		// an in-app item.
		if(productId.compareTo("subscription_remove_ads_yearly_v2") == 0)
		{
			if(iabHelper.subscriptionsSupported())
			{
				Inventory inventory = shopProducts.getInventory();
				if(inventory != null)
				{
					// Owning any of these three subscription ids leads to a warning dialog instead
					// of a purchase; onSubscriptionConflictConfirmed launches the same flow
					// without this check.
					boolean hasSubscription = inventory.hasPurchase("subscription_remove_ads_monthly") || inventory.hasPurchase("subscription_remove_ads_yearly") || inventory.hasPurchase("subscription_remove_ads_yearly_v2");
					if(hasSubscription)
					{
						dialogListener.onShowSubscriptionWarningDialog(productId);
					}
					else
					{
						// Request code 300 comes back through handleActivityResult; the developer
						// payload is empty.
						iabHelper.launchPurchaseFlow(getActivity(), productId, IabHelper.ITEM_TYPE_SUBS, 300, purchaseListener, "");
					}
				}
				else
				{
					// No inventory yet is reported as a query failure.
					stateListener.onQueryInventoryFailure();
				}
			}
			else
			{
				dialogListener.onShowMessageDialog(getString(R.string.error_in_app_subscriptions));
			}
		}
		else
		{
			iabHelper.launchPurchaseFlow(getActivity(), productId, IabHelper.ITEM_TYPE_INAPP, 300, purchaseListener, "");
		}
	}
	
	public void onSubscriptionConflictConfirmed(String productId)
	{
		if(iabHelper != null)
		{
			iabHelper.launchPurchaseFlow(getActivity(), productId, IabHelper.ITEM_TYPE_SUBS, 300, purchaseListener, "");
		}
	}
	
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Returns false without a helper, leaving the result to the caller.
		return iabHelper == null ? false : iabHelper.handleActivityResult(requestCode, resultCode, data);
	}
	
	public static void debug(ShopFragment fragment, String message)
	{
		fragment.logDebug(message);
	}
	
	private void logDebug(String message)
	{
		Log.d("debug_ShopFragment", message);
	}

	public interface OnShowDialogListener
	{
		void onShowMessageDialog(String message);
	
		void onShowSubscriptionWarningDialog(String productId);
	}

	public static class ShopProducts
	{
		/**
		 * Groups the inventory, the SKU details and a map of string pairs so that one object can
		 * be handed to onQueryInventorySuccess.
		 */
		private Inventory inventory;
		private ArrayList<SkuDetails> productDetails;
		private HashMap<String, String> discountMap;
	
		public ShopProducts(Inventory inventory, ArrayList<SkuDetails> productDetails, HashMap<String, String> discountMap)
		{
			this.inventory = inventory;
			this.productDetails = productDetails;
			this.discountMap = discountMap;
		}
	
		public Inventory getInventory()
		{
			return inventory;
		}
	
		public ArrayList<SkuDetails> getProductDetails()
		{
			return productDetails;
		}
	
		public HashMap<String, String> getDiscountMap()
		{
			// Never returns null; a missing map yields a new empty map on each call, and that map
			// is not stored.
			return discountMap != null ? discountMap : new HashMap<String, String>();
		}
	}

	public interface OnShopStateChangedListener
	{
		void onPurchaseSuccess(Purchase purchase);
	
		void onQueryInventorySuccess(ShopFragment.ShopProducts shopProducts);
	
		void onQueryInventoryFailure();
	}
}
