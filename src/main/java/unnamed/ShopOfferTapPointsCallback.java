/*
 * One object acts as the callback for every asynchronous step of the purchase. The balance result
 * from the Tapjoy SDK leads to spending points, the spend result leads to a Volley request, and
 * that request's reply or error ends the flow. Each step ends in showFailure, showConflict or
 * showSuccess on the purchase fragment. Every callback first checks that the fragment is still
 * attached, because any step can finish after the screen is gone.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.valrario.android.utils.HttpUtils;
import com.valrario.soccer.R;
import com.valrario.soccer.ShopOfferActivity;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.fragments.ShopOfferPurchaseTaskFragment;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.VolleyManager;
import com.valrario.soccer.loader.StringRequest;

import java.util.LinkedHashMap;

/**
 * The purchase of the partnership offer, step by step: reads the coin balance, refuses when it is
 * below the price or an offer is still running on this device (conflict), spends the coins, then
 * has the server grant the offer to the device ("success" with its transaction and expiry, or
 * "conflict" when the server already holds one).
 */
public class ShopOfferTapPointsCallback implements TapjoyNotifier, TapjoySpendPointsNotifier,
		Response.Listener<String>, Response.ErrorListener
{
	/**
	 * The device id is appended to this address as a GET query.
	 */
	private static final String PURCHASE_URL = "http://api.example/api/offer/purchase";

	private final ShopOfferPurchaseTaskFragment fragment;

	public ShopOfferTapPointsCallback(ShopOfferPurchaseTaskFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal)
	{
		if (fragment.getActivity() == null)
			return;

		ShopOfferPurchaseTaskFragment.debug(fragment, "balance " + pointTotal);
		// A balance one coin below the price shows the not-enough-coins message, which includes
		// both the price and the current balance. No points are spent.
		if (pointTotal < ShopOfferActivity.OFFER_PRICE_COIN)
		{
			ShopOfferPurchaseTaskFragment.showFailure(fragment, fragment.getString(R.string.shop_offer_not_enough_coins,
					ShopOfferActivity.OFFER_PRICE_COIN, pointTotal));
		}
		else if (ShopOfferActivity.Helper.getExpiredTime(fragment.getActivity()) > DateTimeHelper.getCurrentTimestamp())
		{
			ShopOfferPurchaseTaskFragment.showConflict(fragment);
		}
		else
		{
			// No way back once the coins are being spent
			ShopOfferPurchaseTaskFragment.setDialogCancelable(fragment, false);
			// Both the dialog and the fragment become non-cancelable, so the user cannot leave the
			// flow between spending and the server's answer.
			fragment.setCancelable(false);
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(ShopOfferActivity.OFFER_PRICE_COIN, this);
		}
	}

	@Override
	public void getUpdatePointsFailed(String error)
	{
		if (fragment.getActivity() != null)
			ShopOfferPurchaseTaskFragment.showFailure(fragment, fragment.getString(R.string.toy_error));
	}

	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal)
	{
		// The remaining balance is stored before the attachment check, so it is kept even when the
		// fragment is detached.
		ShopOfferPurchaseTaskFragment.setBalance(fragment, pointTotal);
		if (fragment.getActivity() == null)
			return;

		// A LinkedHashMap keeps the parameters in insertion order in the generated query.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("device_id", ShopOfferPurchaseTaskFragment.getDeviceId(fragment));
		StringRequest request = new StringRequest(PURCHASE_URL + HttpUtils.generateGetParams(params), this, this);
		// Caching is switched off, so every purchase goes to the server rather than being answered
		// by Volley from an earlier reply.
		request.setShouldCache(false);
		VolleyManager.getRequestQueue(fragment.getActivity()).add(request);
	}

	@Override
	public void getSpendPointsResponseFailed(String error)
	{
		if (fragment.getActivity() != null)
			ShopOfferPurchaseTaskFragment.showFailure(fragment, error);
	}

	@Override
	public void onResponse(String response)
	{
		if (fragment.getActivity() == null)
			return;

		// A reply the parser cannot read gives a null transaction, which leads to the generic
		// error.
		ShopOfferActivity.TransactionResponse transaction = GsonManager.fromJson(response, ShopOfferActivity.TransactionResponse.class);
		// Success also needs a data block. A "success" status without data falls through to the
		// failure branch.
		if (transaction != null && "success".equals(transaction.status) && transaction.data != null)
			ShopOfferPurchaseTaskFragment.showSuccess(fragment, transaction.data.transactionId, transaction.data.expiredTime);
		else if (transaction != null && "conflict".equals(transaction.status))
			ShopOfferPurchaseTaskFragment.showConflict(fragment);
		else
			ShopOfferPurchaseTaskFragment.showFailure(fragment, transaction == null || transaction.message == null
					? fragment.getString(R.string.toy_error) : transaction.message);
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		if (fragment.getActivity() != null)
			ShopOfferPurchaseTaskFragment.showFailure(fragment, fragment.getString(R.string.toy_error));
	}
}
