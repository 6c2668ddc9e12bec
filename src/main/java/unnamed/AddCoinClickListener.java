/*
 * Opens the offer wall of the shared Tapjoy connection when "add coin" is tapped.
 */
package unnamed;

import android.view.View;

import com.tapjoy.TapjoyConnect;
import com.valrario.soccer.ShopOfferActivity;

/**
 * "Add coin": opens the partner's offer wall, where coins are earned.
 */
public class AddCoinClickListener implements View.OnClickListener {

	public AddCoinClickListener(ShopOfferActivity activity) {
	}

	@Override
	public void onClick(View v) {
		// Uses the connection instance held by the library, so it must already exist when this
		// runs.
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}
}
