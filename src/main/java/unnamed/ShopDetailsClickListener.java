/*
 * Sends the purchase held by an owned row to the adapter's listener when its view button is
 * tapped.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.adapter.ShopAdapter;
import com.valrario.soccer.billing.Purchase;

/**
 * View button of an owned shop row: shows the purchase's details.
 */
public class ShopDetailsClickListener implements View.OnClickListener {

    private final ShopAdapter adapter;
    private final Purchase purchase;

    public ShopDetailsClickListener(ShopAdapter adapter, Purchase purchase) {
        this.adapter = adapter;
        this.purchase = purchase;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener is fetched on every click rather than kept, so the call goes to
        // the one the adapter holds now.
        ShopAdapter.getListener(adapter).onDetailsButtonClicked(purchase);
    }
}
