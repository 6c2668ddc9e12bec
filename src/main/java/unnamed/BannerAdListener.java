/*
 * Receives banner ad callbacks. On a load it fetches the activity's ad view and container through
 * static accessors and attaches the view; on a failure it only logs the error code.
 */
package unnamed;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.valrario.soccer.base.AbstractMonetizeActivity;

/**
 * Puts the banner into the ad container once it has loaded.
 */
public class BannerAdListener extends AdListener
{
    private final AbstractMonetizeActivity activity;

    public BannerAdListener(AbstractMonetizeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded()
    {
        AdView adView = AbstractMonetizeActivity.getAdView(activity);
        ViewGroup adContainer = AbstractMonetizeActivity.getAdContainer(activity);

        // The parent check keeps an already attached view from being added again, which would
        // throw; clearing the container first leaves the banner as its only child.
        if (adView != null && adContainer != null && adView.getParent() == null)
        {
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        AbstractMonetizeActivity.logDebug(activity, "banner onAdFailedToLoad: " + errorCode);
    }
}
