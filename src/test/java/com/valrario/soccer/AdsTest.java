/*
 * Robolectric tests that drive the main looper by hand to reach the delayed ad setup of the live
 * scores screen. They then check the ad state held by the application and the activity. They rely
 * on AppTestCase for start, settle, completeFirstLoad, app and server, and use the store binding
 * and a server delay to abandon checks while they are in progress. The last test works on
 * AdManager and the preferences alone, without any screen.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.vending.billing.StoreStandIn;
import com.valrario.soccer.base.AbstractMonetizeActivity;
import com.valrario.soccer.helper.AdManager;
import com.valrario.soccer.helper.DateTimeHelper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Ads on a screen with ads (the live scores): the banner as the API stand-in's flag says, and the
 * interstitial's spacing with its signed timestamp.
 */
public class AdsTest extends AppTestCase {

	/**
	 * Idles for three seconds, past the two-second delay, so the ad setup has run before the
	 * caller checks anything.
	 */
	private LiveScoresActivity openWithAds() {
		LiveScoresActivity liveScores = start(LiveScoresActivity.class).get();
		// The ads are set up two seconds after the screen opens: no offer, no subscription.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		return liveScores;
	}

	@Test
	public void bannerFollowsTheServerFlag() {
		completeFirstLoad();
		LiveScoresActivity liveScores = openWithAds();
		assertTrue(((BaseApplication) app).isShowAd());
		assertNotNull(AbstractMonetizeActivity.getAdView(liveScores));

		// Flag off: once the app asks again (two hours on) the next screen has no banner.
		server.setBannerAdEnabled(false);
		// Setting the last update time to 0 makes the stored banner status look more than two
		// hours old, so the next screen asks the server again.
		app.getSharedPreferences("ad_status", 0).edit().putLong("banner_last_updated", 0).commit();
		// This screen fetches the new flag; only screens started after it use the new value.
		openWithAds();
		LiveScoresActivity next = start(LiveScoresActivity.class).get();
		assertNull(AbstractMonetizeActivity.getAdView(next));
		// The container is checked as well, so no banner view was added under any other reference.
		assertEquals(0, ((ViewGroup) next.findViewById(R.id.adContainer)).getChildCount());
	}

	@Test
	public void aCheckAbandonedByLeavingRunsAgainOnTheNextScreen() {
		completeFirstLoad();
		BaseApplication application = (BaseApplication) app;
		// The store's bind intent is registered with the package manager and bound to its binder,
		// so the billing check can connect.
		Intent store = StoreStandIn.getBindIntent();
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, StoreStandIn.getResolveInfo());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(store, StoreStandIn.getComponentName(),
				StoreStandIn.getBinder(app));

		// The check starts two seconds in; the user leaves before the store answers.
		ActivityController<LiveScoresActivity> screen = start(LiveScoresActivity.class);
		// Runs main looper tasks one at a time until the application reports an ad check in
		// progress, so the screen can be destroyed while it is running.
		while (!application.isProcessAd()) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		screen.pause().stop().destroy();
		settle();

		// With an offer stored, the user leaves before the server's offer status answers.
		ShopOfferActivity.Helper.saveTransactionData(app, "T-1", DateTimeHelper.getCurrentTimestamp() + 86400000L);
		// The 300 ms delay on server replies keeps the offer status request open when the screen
		// is destroyed.
		server.setDelayMillis(300);
		screen = start(LiveScoresActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		screen.pause().stop().destroy();
		settle();
		// The delay is reset, so later requests in this test are answered at once.
		server.setDelayMillis(0);
		// The status request went out, but with the screen gone the ads stay off.
		assertTrue(server.requests().toString().contains("offer/get_status"));
		assertFalse(application.isShowAd());

		// Unpaid (the offer isn't the server's, nothing bought): the next screen checks again, ads on.
		LiveScoresActivity next = openWithAds();
		assertTrue(application.isShowAd());
		assertNotNull(AbstractMonetizeActivity.getAdView(next));
	}

	@Test
	public void interstitialAtMostEveryEightHours() {
		// The interstitial type is enabled first, so only the timestamp decides the results below.
		AdManager.saveAdStatus(app, AdManager.AdType.INTERSTITIAL, true);
		assertTrue(AdManager.isShowInterstitialAd(app));

		// A request saved just now is within the eight-hour spacing, so no interstitial may show.
		AdManager.saveInterstitialRequestTimestamp(app);
		assertFalse(AdManager.isShowInterstitialAd(app));
		// Read back from its signed, encrypted store
		((BaseApplication) app).setInterstitialLastRequestTime(-1);
		assertFalse(AdManager.isShowInterstitialAd(app));

		// A changed store fails its signature and counts as never shown.
		SharedPreferences stored = app.getSharedPreferences("ad_interstitial", 0);
		// Prefixing one character changes the signature without removing it, so the store fails
		// verification instead of looking empty.
		stored.edit().putString("signature", "A" + stored.getString("signature", "")).commit();
		((BaseApplication) app).setInterstitialLastRequestTime(-1);
		// The cache is cleared again, so the check must re-read and verify the altered store.
		assertTrue(AdManager.isShowInterstitialAd(app));
		// After the failed check, the store must hold no "verify" key.
		assertFalse(stored.contains("verify"));
	}
}
