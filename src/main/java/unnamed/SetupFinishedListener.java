/*
 * Continues the billing flow once IabHelper setup ends. On success it queries the three ad-removal
 * subscription SKUs with the activity's query listener; on failure it logs the result and checks
 * the stored subscription instead.
 */
package unnamed;

import com.valrario.soccer.base.AbstractMonetizeActivity;
import com.valrario.soccer.billing.IabHelper;
import com.valrario.soccer.billing.IabResult;

import java.util.ArrayList;

/**
 * Billing setup of AbstractMonetizeActivity: queries the owned subscriptions, or falls back to the
 * stored subscription signature when billing is not available.
 */
public class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener
{
    private final AbstractMonetizeActivity activity;

    public SetupFinishedListener(AbstractMonetizeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result)
    {
        if (result.isSuccess())
        {
            IabHelper iabHelper = AbstractMonetizeActivity.getIabHelper(activity);
            // These SKUs go to the query alongside the owned purchases; a subscription id missing
            // from this list is not part of the query.
            ArrayList<String> productSkus = new ArrayList<String>();
            productSkus.add("subscription_remove_ads_monthly");
            productSkus.add("subscription_remove_ads_yearly");
            productSkus.add("subscription_remove_ads_yearly_v2");
            // The first argument, false, asks for owned purchases without fetching product
            // details.
            iabHelper.queryInventoryAsync(false, productSkus, AbstractMonetizeActivity.getQueryListener(activity));
        }
        else
        {
            AbstractMonetizeActivity.logDebug(activity, "onIabSetupFinished: " + result);
            AbstractMonetizeActivity.verifySubscription(activity);
        }
    }
}
