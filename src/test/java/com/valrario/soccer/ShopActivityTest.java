/*
 * Drives the shop through the app's own screens against the billing service that StoreStandIn
 * provides. Before each test, that service is registered with Robolectric so the shop can bind to
 * it. The first test opens the shop by tapping its drawer entry and reads the product row's texts.
 * It then walks the unpaid answer and a purchase set in StoreStandIn, checking the details dialog
 * and that ads end. The second test hands a paid checkout result straight to onActivityResult and
 * checks the stored signature, including that an edited one fails. The static helpers
 * openFromDrawer and next are shared with other tests.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import com.android.vending.billing.StoreStandIn;
import com.valrario.soccer.base.AbstractDrawerActivity;
import com.valrario.soccer.base.AbstractMonetizeActivity;
import com.valrario.soccer.helper.SubscriptionSignatureHelper;
import com.valrario.soccer.item.ItemDrawer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The shop opened from the drawer against the store stand-in, which answers unpaid: the
 * subscription on offer, a refused purchase, an owned one; a paid checkout and its signature.
 */
public class ShopActivityTest extends AppTestCase {

	@Before
	public void installStore() {
		// Every test starts from StoreStandIn's reset state, so a purchase or paid checkout armed
		// by one test is not seen by the next.
		StoreStandIn.reset();
		Intent intent = StoreStandIn.getBindIntent();
		// The bind intent is registered twice: with the package manager, so a query for the
		// service resolves, and with the shadow application, so bindService on that intent
		// connects to StoreStandIn's binder; both must be set before the shop starts.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, StoreStandIn.getResolveInfo());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, StoreStandIn.getComponentName(),
				StoreStandIn.getBinder(app));
	}

	/** The intent of the screen the activity started last (taken off both of Robolectric's lists). */
	static Intent next(Activity activity) {
		// The for-result entry must exist, so the screen has to have been started with
		// startActivityForResult; otherwise that list is empty and reading .intent fails.
		shadowOf(activity).getNextStartedActivity();
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	/** Taps the drawer entry with this title and returns the intent of the screen it opens. */
	static Intent openFromDrawer(AbstractDrawerActivity activity, String title) {
		// All positions are walked, including rows that are not ItemDrawer, and matched by shown
		// title, so callers pass the string as the app resolves it.
		ListView list = AbstractDrawerActivity.getDrawerList(activity);
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof ItemDrawer && ((ItemDrawer) item).getTitle().equals(title)) {
				// A fresh row view is inflated from the adapter for the click rather than relying
				// on a laid-out child, and the list's own item id is passed along as a real tap
				// would.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
				return next(activity);
			}
		}
		// Reached only when no ItemDrawer row had exactly this title; the failure names it.
		throw new AssertionError("no drawer entry " + title);
	}

	private ShopActivity openShop(LiveScoresActivity liveScores) {
		// The shop is built from the intent the drawer produced, so it gets the same extras as
		// when a user opens it.
		return start(ShopActivity.class, openFromDrawer(liveScores, app.getString(R.string.shop))).get();
	}

	private List<String> product(ShopActivity shop) {
		ListView list = (ListView) shop.findViewById(R.id.shop_list_products);
		// Any other product row would change this count and fail here before the texts are
		// compared.
		assertEquals(2, list.getCount()); // the subscription and the help footer
		// Row 0 is the subscription, read from a freshly inflated view.
		return texts(list.getAdapter().getView(0, null, list));
	}

	@Test
	public void shopFromTheDrawer() {
		// The first load is completed before any screen starts.
		completeFirstLoad();
		LiveScoresActivity liveScores = start(LiveScoresActivity.class).get();
		ShopActivity shop = openShop(liveScores);

		List<String> product = product(shop);
		// The order is title, description, the two prices, then the action; BUY shows because
		// nothing is owned yet.
		assertEquals("[Remove ads - yearly, No ads in the app for a year at a lower price, renewed every year., $9.99, $4.99, BUY]",
				product.toString());

		// Buying: the store answers unpaid, and the shop says so.
		ListView list = (ListView) shop.findViewById(R.id.shop_list_products);
		list.getAdapter().getView(0, null, list).findViewById(R.id.buttonShopItemAction).performClick();
		// settle lets the store's answer arrive before the latest dialog is read.
		settle();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains("Nothing was bought: User cancelled."));

		// Bought before (set by the test): owned in the shop, with its details, and the ads stay off.
		StoreStandIn.setPurchase(app.getPackageName(), "subs", ShopActivity.SKU_SUBSCRIBE_YEARLY_DISCOUNT);
		// A new shop is opened from the same live scores screen so it asks the store again and
		// sees the purchase just set.
		shop = openShop(liveScores);
		product = product(shop);
		// The row's texts serve as the failure message, so a wrong state shows what was displayed.
		assertTrue(product.toString(), product.contains("SUBSCRIBED") && !product.contains("BUY"));
		list = (ListView) shop.findViewById(R.id.shop_list_products);
		list.getAdapter().getView(0, null, list).findViewById(R.id.buttonShopItemActiveInfo).performClick();
		settle();
		List<String> details = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(details.toString(), details.containsAll(Arrays.asList("Order ID", "Purchase State", "Purchased")));
		// Moves the main looper's clock three seconds forward so work the app posted with a delay
		// runs before the ad state is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		assertFalse(((BaseApplication) app).isShowAd());
		// The live scores screen opened before the purchase no longer has an ad view.
		assertNull(AbstractMonetizeActivity.getAdView(liveScores));
	}

	@Test
	public void paidCheckoutIsSignedAndVerified() {
		completeFirstLoad();
		// Here the shop starts directly, without the drawer, since only the checkout matters.
		ShopActivity shop = start(ShopActivity.class).get();
		// Arms StoreStandIn so the next checkout for this SKU answers paid.
		StoreStandIn.setNextCheckoutPaid(ShopActivity.SKU_SUBSCRIBE_YEARLY_DISCOUNT);
		ListView list = (ListView) shop.findViewById(R.id.shop_list_products);
		list.getAdapter().getView(0, null, list).findViewById(R.id.buttonShopItemAction).performClick();
		// The paid result is delivered by calling onActivityResult directly with RESULT_OK and the
		// intent StoreStandIn built for the armed checkout.
		shop.onActivityResult(300, Activity.RESULT_OK, StoreStandIn.takeCheckoutResult());
		settle();

		// verifySignature checks what the shop stored after the paid result, so this proves the
		// stored details and their signature agree.
		assertTrue(SubscriptionSignatureHelper.verifySignature(app));
		assertFalse(((BaseApplication) app).isShowAd());
		assertTrue(product(shop).contains("SUBSCRIBED"));

		// A stored signature that was changed no longer verifies.
		SharedPreferences stored = app.getSharedPreferences("subscription", 0);
		// A 0 is put in front of the signature1 value inside the stored JSON, keeping the text
		// well formed while changing the signature; commit writes synchronously, so the next read
		// sees it.
		stored.edit().putString("details", stored.getString("details", "").replace("\"signature1\":\"", "\"signature1\":\"0")).commit();
		assertFalse(SubscriptionSignatureHelper.verifySignature(app));
	}
}
