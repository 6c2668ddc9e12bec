/*
 * Opens the feedback flow from the shop's help footer.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.FeedbackActivity;
import com.valrario.soccer.ShopActivity;

/**
 * Help footer of the shop: writes to support through the feedback screen.
 */
public class ShopFooterClickListener implements View.OnClickListener {

	private final ShopActivity activity;

	public ShopFooterClickListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The activity and its root content view (android.R.id.content) are both passed to the
		// feedback helper.
		FeedbackActivity.FeedbackHelper.sendFeedback(activity, activity.findViewById(android.R.id.content));
	}
}
