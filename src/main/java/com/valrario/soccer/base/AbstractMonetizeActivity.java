/*
 * Shows AdMob banner and interstitial ads in an activity and decides, through the shared
 * BaseApplication show-ad flag, whether they may appear. checkAdOffer starts the decision: when
 * the stored ad offer is not valid a retained RequestAdStatusTaskFragment queries the ad status
 * and reports back through the four onRequestAdStatus callbacks; otherwise an IabHelper setup
 * starts the subscription query. Match and NotMatch turn ads off, while Invalid and Failed fall
 * back to the subscription query. verifySubscription and setSubscriptionShowAd write the flag, and
 * turning ads back on also reloads them. The lifecycle methods pause, resume and destroy the
 * banner, and every resume runs loadAds again.
 */
package com.valrario.soccer.base;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.ShopOfferActivity.Helper;
import com.valrario.soccer.background.RequestAdStatusTaskFragment;
import com.valrario.soccer.background.RequestAdStatusTaskFragment.OnRequestAdStatusTaskListener;
import com.valrario.soccer.billing.IabHelper;
import com.valrario.soccer.billing.IabHelper.QueryInventoryFinishedListener;
import com.valrario.soccer.helper.AdManager;
import com.valrario.soccer.helper.SubscriptionSignatureHelper;

import unnamed.BannerAdListener;
import unnamed.InterstitialAdListener;
import unnamed.QueryInventoryListener;
import unnamed.SetupFinishedListener;
import unnamed.ShowAdsRunnable;

/**
 * Subclasses switch all ad handling off by overriding isAdEnable; the static accessors let helper
 * classes outside this class read and set the private ad and billing state.
 */
public abstract class AbstractMonetizeActivity extends AbstractBaseActivity implements OnRequestAdStatusTaskListener {

  private AdView adView;
  private InterstitialAd interstitialAd;
  private ViewGroup adContainer;
  private IabHelper iabHelper;
  /**
   * Created once per activity instance and handed out through getQueryListener, so every inventory
   * query made from this activity reports to the same listener.
   */
  private QueryInventoryFinishedListener queryListener = new QueryInventoryListener(this);

  // Static accessors to the private state of the activity
  public static AdView getAdView(AbstractMonetizeActivity activity) {
    return activity.adView;
  }

  public static InterstitialAd getInterstitialAd(AbstractMonetizeActivity activity) {
    return activity.interstitialAd;
  }

  public static ViewGroup getAdContainer(AbstractMonetizeActivity activity) {
    return activity.adContainer;
  }

  public static IabHelper getIabHelper(AbstractMonetizeActivity activity) {
    return activity.iabHelper;
  }

  public static void setIabHelper(AbstractMonetizeActivity activity, IabHelper iabHelper) {
    activity.iabHelper = iabHelper;
  }

  /**
   * {@code true} if the activity displays AdMob ads
   */
  public boolean isAdEnable() {
    // Defaults to true, and every lifecycle step and loadAds check it before touching an ad
    // object.
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Scheduled only when the application's isProcessAd is false; the runnable runs two seconds
    // later on the inherited mHandler.
    if (isAdEnable() && !((BaseApplication) getApplication()).isProcessAd()) {
      mHandler.postDelayed(new ShowAdsRunnable(this), 2000L);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    if (isAdEnable()) {
      if (adView != null) {
        adView.resume();
      }

      // Runs on every resume, so ads that are missing get created and the banner gets removed if
      // the show-ad flag was cleared while the activity was paused.
      loadAds();
    }
  }

  @Override
  public void onPause() {
    if (isAdEnable() && adView != null) {
      // The banner is paused before super.onPause so that it stops while the activity is still
      // fully attached.
      adView.pause();
    }

    super.onPause();
  }

  @Override
  public void onDestroy() {
    if (isAdEnable()) {
      if (iabHelper != null) {
        // Releases the billing helper created by runSecondResume, if one was set up.
        iabHelper.dispose();
      }

      if (adView != null) {
        if (adContainer != null) {
          // The banner is detached from its container before destroy, and the field is cleared so
          // that nothing touches the destroyed view later.
          adContainer.removeView(adView);
        }

        adView.destroy();
        adView = null;
      }

      if (interstitialAd != null) {
        interstitialAd = null;
      }
    }

    super.onDestroy();
  }

  @Override
  public void onRequestAdStatusMatch(long subscriptionExpireMillis) {
    logDebug("onRequestAdStatusMatch");

    // Unlock feature immediately
    ((BaseApplication) getApplication()).setShowAd(false);
  }

  @Override
  public void onRequestAdStatusNotMatch(String purchaseToken, long subscriptionExpireMillis) {
    logDebug("onRequestAdStatusNotMatch");

    // Unlock feature immediately
    ((BaseApplication) getApplication()).setShowAd(false);
    // Unlike the match case, the purchase token and expiry time are also saved for later offer
    // checks.
    Helper.saveTransactionData(this, purchaseToken, subscriptionExpireMillis);
  }

  @Override
  public void onRequestAdStatusInvalid() {
    logDebug("onRequestAdStatusInvalid");

    // Restore subscription
    Helper.removeInvalidPref(this);
    // After the invalid preference is removed, the subscription query decides the ad state
    // instead.
    runSecondResume();
  }

  @Override
  public void onRequestAdStatusFailed(String sku) {
    logDebug("onRequestAdStatusFailed");

    // Fall back to the subscription query when the ad status request fails
    runSecondResume();
  }

  /**
   * Checks the ad offer, or queries the subscription when the offer is valid
   *
   * @param activity the activity to check
   */
  public static void checkAdOffer(AbstractMonetizeActivity activity) {
    activity.runFirstResume();
  }

  private void runFirstResume() {
    // The network status request runs only when the stored offer is not valid; a valid offer goes
    // straight to the subscription query.
    if (!Helper.isAdOfferValid(this)) {
      queryAdStatus();
    } else {
      runSecondResume();
    }
  }

  private void runSecondResume() {
    logDebug("querySubscription");

    // Each call replaces the field with a new helper; setup finishes asynchronously in
    // SetupFinishedListener, and onDestroy disposes only the helper held here.
    iabHelper = new IabHelper(this, SubscriptionSignatureHelper.getPublicKey());
    iabHelper.startSetup(new SetupFinishedListener(this));
  }

  public static QueryInventoryFinishedListener getQueryListener(AbstractMonetizeActivity abstractMonetizeActivity) {
    return abstractMonetizeActivity.queryListener;
  }

  private void loadAds() {
    if (isAdEnable()) {
      if (adContainer == null) {
        // The container is looked up once and cached; the cast needs R.id.adContainer to be a
        // LinearLayout, and a layout without it leaves the field null so that the banner branch
        // removes the ad instead.
        adContainer = (LinearLayout) findViewById(R.id.adContainer);
      }

      BaseApplication baseApp = (BaseApplication) getApplication();
      if (baseApp.isShowAd()) {
        // One request is built per call and shared by both ad types.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The interstitial is created at most once while the field stays non-null, and only when
        // AdManager allows interstitials for this activity.
        if (interstitialAd == null && AdManager.isShowInterstitialAd(this)) {
          interstitialAd = new InterstitialAd(this);
          interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
          interstitialAd.loadAd(adRequest);
          interstitialAd.setAdListener(new InterstitialAdListener(this));
        }

        if (adContainer != null && AdManager.isShowBannerAd(this)) {
          // The banner is built only once; later calls leave an existing AdView untouched.
          if (adView == null) {
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adView.loadAd(adRequest);
            adView.setAdListener(new BannerAdListener(this));
          }
        } else {
          // A missing container or a banner that AdManager does not allow removes any existing
          // banner.
          removeBannerAd();
        }
      } else {
        // With ads switched off only the banner is removed; an interstitial that was already
        // created keeps its reference.
        removeBannerAd();
      }
    }
  }

  private void removeBannerAd() {
    if (adContainer != null) {
      // removeAllViews empties the whole container, not only the AdView.
      adContainer.removeAllViews();
    }

    if (adView != null) {
      adView.destroy();
      adView = null;
    }
  }

  /**
   * Only tablets can fit an ad: adSize is taken in dp and converted to pixels. For example, adSize
   * 728 at density 2.0 becomes 1456 px and fits only if the screen is at least 1456 px wide;
   * phones always get false.
   */
  protected boolean canFit(int adSize) {
    if (getResources().getBoolean(R.bool.is_tablet)) {
      int convertedSize = (int) (TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          adSize,
          getResources().getDisplayMetrics()
      ));

      return getResources().getDisplayMetrics().widthPixels >= convertedSize;
    } else {
      return false;
    }
  }

  private void queryAdStatus() {
    logDebug("queryAdStatus");

    // The fragment is found by tag so that a retained instance is reused instead of a second one
    // being added.
    RequestAdStatusTaskFragment requestAdStatusTaskFragment = (RequestAdStatusTaskFragment) (getSupportFragmentManager()
        .findFragmentByTag("TAG_ABS_MONETIZE_AD_STATUS_TASK"));

    if (requestAdStatusTaskFragment == null) {
      requestAdStatusTaskFragment = RequestAdStatusTaskFragment.newInstance();
      // A new fragment is added without a container view; an existing one is asked to run
      // queryAdStatus again.
      getSupportFragmentManager()
          .beginTransaction()
          .add(requestAdStatusTaskFragment, "TAG_ABS_MONETIZE_AD_STATUS_TASK")
          .commit();
    } else {
      requestAdStatusTaskFragment.queryAdStatus();
    }
  }

  /**
   * Sets whether ads are shown based on the stored subscription signature
   *
   * @param activity the activity to update
   */
  public static void verifySubscription(AbstractMonetizeActivity activity) {
    activity.verifySubscription();
  }

  private void verifySubscription() {
    // A valid stored signature means the subscription is active, so ads are turned off.
    if (SubscriptionSignatureHelper.verifySignature(this)) {
      setSubscriptionShowAd(false);
    } else {
      setSubscriptionShowAd(true);
    }
  }

  /**
   * Sets whether ads are shown for the subscription state
   *
   * @param activity the activity to update
   */
  public static void setSubscriptionShowAd(AbstractMonetizeActivity activity, boolean showAd) {
    activity.setSubscriptionShowAd(showAd);
  }

  private void setSubscriptionShowAd(boolean showAd) {
    logDebug("setSubscriptionShowAd: " + showAd);

    // Without a valid subscription the signature is cleared and ads are shown again
    if (showAd) {
      SubscriptionSignatureHelper.clearSignature(this);
      ((BaseApplication) getApplication()).setShowAd(true);
      // Ads are reloaded only when they become visible again; turning them off does not remove ads
      // already shown.
      loadAds();
    } else {
      ((BaseApplication) getApplication()).setShowAd(false);
    }
  }

  public static void logDebug(AbstractMonetizeActivity activity, String message) {
    activity.logDebug(message);
  }

  private void logDebug(String message) {
    // All debug output of this class goes to the one log tag.
    Log.d("debug_AbstractMonetizeActivity", message);
  }
}
