/*
 * Receives the result of the billing inventory query. On success, owning any of three remove-ads
 * products makes the activity hide ads. On failure the result is logged and verifySubscription
 * decides instead, so the ad flag is not set here.
 */
package unnamed;

import com.valrario.soccer.base.AbstractMonetizeActivity;
import com.valrario.soccer.billing.IabHelper;
import com.valrario.soccer.billing.IabResult;
import com.valrario.soccer.billing.Inventory;

/**
 * Owned subscriptions of AbstractMonetizeActivity: any remove-ads subscription hides the ads, none
 * shows them. A failed query falls back to the stored subscription signature.
 */
public class QueryInventoryListener implements IabHelper.QueryInventoryFinishedListener
{
    private final AbstractMonetizeActivity activity;

    public QueryInventoryListener(AbstractMonetizeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory)
    {
        if (result.isFailure())
        {
            AbstractMonetizeActivity.logDebug(activity, "onQueryInventoryFinished: " + result);
            AbstractMonetizeActivity.verifySubscription(activity);
            return;
        }

        // Any one of the monthly, yearly or yearly_v2 products is enough, and a new product id
        // must be added here before it counts.
        boolean hasSubscription = inventory.hasPurchase("subscription_remove_ads_monthly")
                || inventory.hasPurchase("subscription_remove_ads_yearly")
                || inventory.hasPurchase("subscription_remove_ads_yearly_v2");
        AbstractMonetizeActivity.setSubscriptionShowAd(activity, !hasSubscription);
    }
}
