/*
 * Shows an interstitial ad the moment it finishes loading, and logs failed loads.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.valrario.soccer.base.AbstractMonetizeActivity;
import com.valrario.soccer.helper.AdManager;

/**
 * Shows the interstitial as soon as it has loaded and records the time, which holds the next one
 * back for 8 hours.
 */
public class InterstitialAdListener extends AdListener
{
    private final AbstractMonetizeActivity activity;

    public InterstitialAdListener(AbstractMonetizeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded()
    {
        InterstitialAd interstitialAd = AbstractMonetizeActivity.getInterstitialAd(activity);

        // The ad is shown only if the activity still holds it and the ad reports itself as loaded.
        if (interstitialAd != null && interstitialAd.isLoaded())
        {
            // The timestamp is saved before show, so it is recorded even if showing the ad throws.
            AdManager.saveInterstitialRequestTimestamp(activity);
            interstitialAd.show();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        // A failed load is only logged, and nothing is retried here.
        AbstractMonetizeActivity.logDebug(activity, "interstitial onAdFailedToLoad: " + errorCode);
    }
}
