/*
 * Shows a short centred toast when Tapjoy reports points earned on the offer wall. The activity is
 * used as the context and for the string.
 */
package unnamed;

import android.widget.Toast;

import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.valrario.soccer.R;
import com.valrario.soccer.ShopOfferActivity;
import com.valrario.soccer.helper.ToastManager;

/**
 * Tells the user how many coins the offer wall has brought since the balance was last read.
 */
public class EarnedPointsListener implements TapjoyEarnedPointsNotifier {

	private final ShopOfferActivity activity;

	public EarnedPointsListener(ShopOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void earnedTapPoints(int amount) {
		// The amount fills the format argument of the shop_offer_earned_coins string. For example,
		// 50 earned points put 50 into the message.
		ToastManager.makeCenterText(activity, activity.getString(R.string.shop_offer_earned_coins, amount), Toast.LENGTH_SHORT);
	}
}
