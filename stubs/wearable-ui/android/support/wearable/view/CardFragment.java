/*
 * Stand-in for the Wear UI library's CardFragment (com.google.android.support:wearable, not
 * served): a page showing a card with a title and a text.
 */
package android.support.wearable.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CardFragment extends Fragment {

	private static final String KEY_TITLE = "CardFragment_title";
	private static final String KEY_TEXT = "CardFragment_text";

	public static CardFragment create(CharSequence title, CharSequence text) {
		Bundle args = new Bundle();
		args.putCharSequence(KEY_TITLE, title);
		args.putCharSequence(KEY_TEXT, text);
		CardFragment fragment = new CardFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A plain vertical LinearLayout with no card background or scrolling, unlike the library's
		// CardFragment, which lays the card out in a scrolling card frame.
		LinearLayout card = new LinearLayout(getActivity());
		card.setOrientation(LinearLayout.VERTICAL);
		card.setGravity(Gravity.BOTTOM);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		card.setPadding(padding, padding, padding, padding);
		TextView title = new TextView(getActivity());
		title.setTextSize(18);
		title.setText(getArguments().getCharSequence(KEY_TITLE));
		TextView text = new TextView(getActivity());
		text.setText(getArguments().getCharSequence(KEY_TEXT));
		card.addView(title);
		card.addView(text);
		return card;
	}
}
