/*
 * Each click asks the shared TapjoyConnect instance to show its offers; no state is kept between
 * clicks.
 */
package unnamed;

import android.view.View;

import com.tapjoy.TapjoyConnect;
import com.valrario.soccer.ShopOfferActivity;

/**
 * The rewards area: opens the partner's offer wall, where coins are earned.
 */
public class RewardClickListener implements View.OnClickListener {

	public RewardClickListener(ShopOfferActivity activity) {
	}

	@Override
	public void onClick(View v) {
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}
}
