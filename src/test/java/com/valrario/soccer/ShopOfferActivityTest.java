/*
 * Covers the coin-paid partnership offer. openOffer connects Tapjoy, awards the given number of
 * coins and opens the offer screen through ShopActivityTest's drawer helper. With 5 coins against
 * a 12-coin price, buying is refused and a toast explains why. With 15 coins the purchase goes
 * through, and the stored transaction and expiry match what the server recorded. Finally, an
 * edited expiry makes the stored offer read as absent.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import com.tapjoy.TapjoyConnect;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The partnership offer opened from the drawer: coins from the Tapjoy stand-in, the offer status
 * and the purchase from the API stand-in.
 */
public class ShopOfferActivityTest extends AppTestCase {

	private ShopOfferActivity openOffer(int coins) {
		completeFirstLoad();
		TapjoyConnect.requestTapjoyConnect(app, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		// The coins are awarded before the screen starts, so its first load already sees the
		// balance; the null argument means no callback is given.
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(coins, null);
		LiveScoresActivity liveScores = start(LiveScoresActivity.class).get();
		return start(ShopOfferActivity.class,
				ShopActivityTest.openFromDrawer(liveScores, app.getString(R.string.drawer_partnership_offer))).get();
	}

	@Test
	public void offerWithTooFewCoins() {
		ShopOfferActivity offer = openOffer(5);
		String deviceId = ShopOfferActivity.Helper.getDeviceId(app);
		// The last request the server saw is the status query for this device, so the status is
		// fetched once the screen opens.
		assertEquals("http://api.example/api/offer/get_status?device_id=" + deviceId,
				server.requests().get(server.requests().size() - 1).url);
		List<String> shown = texts(offer.findViewById(R.id.shopoffer_content));
		// 5 coins against a price of 12, so both the balance and the price are shown.
		assertTrue(shown.toString(), shown.contains("5 Coin") && shown.contains("BUY FOR 12 COINS"));

		// Buy does nothing; the offer itself says what is missing.
		offer.findViewById(R.id.shopoffer_buy).performClick();
		offer.findViewById(R.id.shopoffer_offer).performClick();
		settle();
		// No purchase task fragment was added, so the buy click started nothing.
		assertNull(offer.getSupportFragmentManager().findFragmentByTag("TAG_SHOP_OFFER_PURCHASE_TASK"));
		assertEquals("The offer costs 12 coins; you have 5.", ShadowToast.getTextOfLatestToast());
		// The offer can still be bought, unlike after the purchase in the next test.
		assertTrue(ShopOfferActivity.Helper.isAdOfferValid(app));
	}

	@Test
	public void boughtOfferTurnsAdsOffAndStaysSigned() {
		ShopOfferActivity offer = openOffer(15);
		offer.findViewById(R.id.shopoffer_buy).performClick();
		settle();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.shopOfferTransactionSuccessPanel).getVisibility());
		dialog.findViewById(R.id.shopOfferTransactionSuccessButton).performClick();
		settle();

		// getAdOffer returns what the server recorded for this device: the transaction id first,
		// then the expiry time as a decimal string.
		String[] sold = server.getAdOffer(ShopOfferActivity.Helper.getDeviceId(app));
		assertEquals(sold[0], ShopOfferActivity.Helper.getTransactionId(app));
		assertEquals(Long.parseLong(sold[1]), ShopOfferActivity.Helper.getExpiredTime(app));
		assertFalse(ShopOfferActivity.Helper.isAdOfferValid(app));
		assertFalse(((BaseApplication) app).isShowAd());
		List<String> shown = texts(offer.findViewById(R.id.shopoffer_content));
		// The 15 coins awarded minus the 12 the offer cost leaves 3.
		assertTrue(shown.toString(), shown.contains("3 Coin") && shown.contains("OFFER RUNNING"));

		// An expiry changed in the stored offer fails its signature: the offer is dropped.
		SharedPreferences stored = app.getSharedPreferences("offer", 0);
		// The expiry is stored as hex text; writing a later time in that same form keeps it
		// readable, so only the signature check can reject it.
		stored.edit().putString("expiredTime", Long.toHexString(Long.parseLong(sold[1]) + 86400000L)).commit();
		// When the check fails, the helper returns -1 for the expiry and an empty transaction id.
		assertEquals(-1, ShopOfferActivity.Helper.getExpiredTime(app));
		assertEquals("", ShopOfferActivity.Helper.getTransactionId(app));
	}
}
