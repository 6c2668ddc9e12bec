package unnamed;

import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.base.AbstractMonetizeActivity;

/**
 * Delayed start of the ad processing, once per process: checks the ad offer, then the
 * subscription, which decide whether ads are shown.
 */
public class ShowAdsRunnable implements Runnable
{
    private final AbstractMonetizeActivity activity;

    public ShowAdsRunnable(AbstractMonetizeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        BaseApplication application = (BaseApplication) activity.getApplication();
        if (!application.isProcessAd())
        {
            application.setProcessAd(true);
            AbstractMonetizeActivity.checkAdOffer(activity);
        }
    }
}
