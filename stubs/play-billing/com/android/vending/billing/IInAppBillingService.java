/*
 * Stand-in for the Play store's in-app billing service interface (version 3), the contract
 * between an app's billing client and the store's billing service, written as a plain Java
 * interface with its Stub instead of AIDL-generated code. Only the calls the app's client
 * makes are here. The store stand-in (StoreStandIn) runs in the same process, so only the
 * local form of the binder is handed out: asInterface gives the Stub itself and has no proxy
 * for a binder in another process.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

	/** 0 if the API version and item type ("inapp" or "subs") are supported for the package. */
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	/**
	 * Details of the SKUs listed under "ITEM_ID_LIST" in skusBundle: a bundle with
	 * "RESPONSE_CODE" and "DETAILS_LIST" (one JSON string per known SKU of that type).
	 */
	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
			throws RemoteException;

	/**
	 * Starts buying a SKU: a bundle with "RESPONSE_CODE" and, when that is 0, "BUY_INTENT" (a
	 * PendingIntent of the store's checkout, started for result; its result data carries
	 * "RESPONSE_CODE" and "INAPP_PURCHASE_DATA").
	 */
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) throws RemoteException;

	/**
	 * Owned items of a type: a bundle with "RESPONSE_CODE", "INAPP_PURCHASE_ITEM_LIST",
	 * "INAPP_PURCHASE_DATA_LIST" (one JSON string per purchase) and, when there are more,
	 * "INAPP_CONTINUATION_TOKEN".
	 */
	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	/** The service side: a Binder that is the interface. */
	public static abstract class Stub extends Binder implements IInAppBillingService {

		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		/**
		 * No onTransact is overridden, so a call arriving through transact() reaches none of the
		 * methods, unlike an AIDL-generated Stub; only direct calls on the local object work.
		 */
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The interface behind a binder the billing service handed out, or null. */
		public static IInAppBillingService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IInAppBillingService) {
				return (IInAppBillingService) local;
			}
			return null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
