/*
 * Starts a new shop load from the error view.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.ShopActivity;

/**
 * Retry on the shop's error view: shows the loading view and queries the shop again.
 */
public class ShopRetryClickListener implements View.OnClickListener {

	private final ShopActivity activity;

	public ShopRetryClickListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The loading view is shown before the reload starts, so the error view is replaced at
		// once.
		ShopActivity.showLoadingFor(activity);
		ShopActivity.reloadShopFor(activity);
	}
}
