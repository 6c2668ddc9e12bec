/*
 * Receives the Tapjoy points query result for ShopOfferActivity. On success the total goes to the
 * balance display. On failure it shows the toy_error string and a refresh button, and the error
 * text passed in is not shown.
 */
package unnamed;

import com.tapjoy.TapjoyNotifier;
import com.valrario.soccer.R;
import com.valrario.soccer.ShopOfferActivity;

/**
 * Coin balance for the offer screen: shows it, or the error text when it can't be read.
 */
public class TapPointsCallback implements TapjoyNotifier {

	private final ShopOfferActivity activity;

	public TapPointsCallback(ShopOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		ShopOfferActivity.updateCoinBalance(activity, pointTotal);
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		ShopOfferActivity.showErrorMessage(activity, activity.getString(R.string.toy_error));
		ShopOfferActivity.showRefreshButton(activity);
	}
}
