/*
 * Each click of the refresh button calls ShopOfferActivity.loadTapPoints for the activity given to
 * the constructor; the clicked view is not read.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.ShopOfferActivity;

/**
 * Refresh button: reads the coin balance again.
 */
public class RefreshClickListener implements View.OnClickListener {

	private final ShopOfferActivity activity;

	public RefreshClickListener(ShopOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShopOfferActivity.loadTapPoints(activity);
	}
}
