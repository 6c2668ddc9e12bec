/*
 * Compares the activity's coin balance with the fixed offer price on every click. The purchase
 * path reuses BuyClickListener, so both controls buy the same way.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valrario.soccer.R;
import com.valrario.soccer.ShopOfferActivity;
import com.valrario.soccer.helper.ToastManager;

/**
 * The offer itself: bought like the buy button while the balance covers the price; otherwise the
 * user is told how many coins it takes.
 */
public class OfferClickListener implements View.OnClickListener {

	private final ShopOfferActivity activity;

	public OfferClickListener(ShopOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int balance = ShopOfferActivity.getCoinBalance(activity);
		// A balance exactly equal to the price is enough.
		if (balance >= ShopOfferActivity.OFFER_PRICE_COIN) {
			new BuyClickListener(activity).onClick(v);
		} else {
			// A negative balance is shown as 0; for example, -5 appears as 0 in the message.
			ToastManager.makeCenterText(activity, activity.getString(R.string.shop_offer_not_enough_coins,
					ShopOfferActivity.OFFER_PRICE_COIN, Math.max(balance, 0)), Toast.LENGTH_LONG);
		}
	}
}
