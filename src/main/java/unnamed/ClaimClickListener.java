/*
 * Reads the offer's expiry timestamp from the activity and formats it as day, month, year, time
 * and zone in the device locale. It shows the result in the success message as a long centred
 * toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.valrario.soccer.R;
import com.valrario.soccer.ShopOfferActivity;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Claim button (shown while the offer runs): tells until when the app stays free of ads.
 */
public class ClaimClickListener implements View.OnClickListener {

	private final ShopOfferActivity activity;

	public ClaimClickListener(ShopOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String formattedTime = DateTimeHelper.convertTimestampToString(ShopOfferActivity.getExpiredTime(activity),
				new SimpleDateFormat("dd MMM yyyy, HH:mm z", Locale.getDefault()));
		// The formatted time fills the success string's format argument.
		ToastManager.makeCenterText(activity, activity.getString(R.string.shop_offer_transaction_success_message, formattedTime),
				Toast.LENGTH_LONG);
	}
}
