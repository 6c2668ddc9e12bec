/*
 * Sends the row's SKU to the adapter's listener when its buy button is tapped.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.adapter.ShopAdapter;
import com.valrario.soccer.billing.SkuDetails;

/**
 * Buy button of a shop row.
 */
public class ShopBuyClickListener implements View.OnClickListener {

    private final ShopAdapter adapter;
    private final SkuDetails skuDetails;

    public ShopBuyClickListener(ShopAdapter adapter, SkuDetails skuDetails) {
        this.adapter = adapter;
        this.skuDetails = skuDetails;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the adapter at click time, while the SKU was fixed when the
        // row was bound.
        ShopAdapter.getListener(adapter).onBuyButtonClicked(skuDetails.getSku());
    }
}
