/*
 * Previews feedback before it is sent. The feedback arrives as a JSON string argument, is parsed
 * in onCreate into key/value pairs, and is listed one row per pair, in the order the map keeps.
 * When requested and available, a screenshot scaled to a third of its size is added as a list
 * footer. onStart then widens the dialog window to the display width minus padding on both sides.
 */
package com.valrario.soccer.fragments.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valrario.soccer.FeedbackActivity.FeedbackData;
import com.valrario.soccer.FeedbackActivity.FeedbackHelper;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.FeedbackPreviewAdapter;
import com.valrario.soccer.base.AbstractDialogFragment;
import com.valrario.soccer.custom.views.SupportDialogBuilder;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.item.FeedbackItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FeedbackPreviewDialogFragment extends AbstractDialogFragment {

	/**
	 * Starts as an empty string so parsing never receives null when there are no arguments.
	 */
	private String feedbackJson = "";
	private LinkedHashMap<String, String> feedbackData;
	private boolean showScreenshot = false;

	/**
	 * Values travel in the arguments bundle, so onCreate can read them again when the fragment is
	 * recreated.
	 */
	public static FeedbackPreviewDialogFragment newInstance(String feedbackJson, boolean showScreenshot) {
		Bundle args = new Bundle();
		args.putString("EXTRA_FEEDBACK_DATA", feedbackJson);
		args.putBoolean("EXTRA_SHOW_SCREENSHOT", showScreenshot);
		
		FeedbackPreviewDialogFragment instance = new FeedbackPreviewDialogFragment();
		instance.setArguments(args);
		return instance;
	}
	
	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		
		Bundle args = getArguments();
		if (args != null) {
			feedbackJson = args.getString("EXTRA_FEEDBACK_DATA");
			if (feedbackJson == null) {
				feedbackJson = "";
			}
			
			showScreenshot = args.getBoolean("EXTRA_SHOW_SCREENSHOT", false);
		}
		
		// If parsing yields null, feedbackData stays null, and onCreateDialog then shows an empty
		// list.
		FeedbackData data = GsonManager.fromJson(feedbackJson, FeedbackData.class);
		feedbackData = (data == null) ? null : data.mFeedbackData;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedState) {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.fragment_feedback_preview, null);
		
		ListView listView = (ListView) view.findViewById(R.id.list);
		// The footer is added only when a screenshot is both requested and returned; otherwise the
		// list has no footer.
		if (showScreenshot) {
			View footer = inflater.inflate(R.layout.item_action, null);
			ImageView screenImage = (ImageView) footer.findViewById(R.id.screen_img);
			Bitmap screen = FeedbackHelper.getScreenshot(getActivity());
			if (screen != null) {
				LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) screenImage.getLayoutParams();
				// Each side is scaled by 0.33 and truncated. For example, a 1080x1920 screenshot
				// is shown at 356x633.
				itemParams.width = (int) (screen.getWidth() * 0.33);
				itemParams.height = (int) (screen.getHeight() * 0.33);
				itemParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.default_padding), 0, 0);
				screenImage.setImageBitmap(screen);
				// The footer is attached before setAdapter is called below.
				listView.addFooterView(footer, null, true);
			}
		}
		FeedbackPreviewAdapter adapter = new FeedbackPreviewAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setClickable(false);
		int size = (feedbackData == null) ? 0 : feedbackData.size();
		ArrayList<FeedbackItem> setData = new ArrayList<FeedbackItem>(size);
		if (feedbackData != null) {
			// Iterating the LinkedHashMap gives the rows in the keys' insertion order.
			for (Map.Entry<String, String> entry : feedbackData.entrySet()) {
				FeedbackItem item = new FeedbackItem(entry.getKey(), entry.getValue());
				setData.add(item);
			}
		}
		adapter.setData(setData);
		adapter.notifyDataSetChanged();
		
		SupportDialogBuilder builder = new SupportDialogBuilder(getActivity());
		builder.setView(view);
		builder.setTitle(getString(R.string.dialog_title_feedback_preview));
		builder.setWindowFeature(Window.FEATURE_NO_TITLE);
		
		Dialog dialog = builder.supportCreate();
		// The close button lives in the inflated content view, so it can be wired after the dialog
		// is built.
		Button buttonClose = (Button) view.findViewById(R.id.btn_close);
		buttonClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		return dialog;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		Display display = getActivity().getWindowManager().getDefaultDisplay(); 
	    // The width is the display width minus default_padding on each side. For example, a 1080
	    // px display with 16 px padding gives 1048 px. The dialog window exists by onStart, so
	    // getDialog().getWindow() can be sized here.
	    int width = display.getWidth() - 2 * getResources().getDimensionPixelSize(R.dimen.default_padding);
	    getDialog().getWindow().setLayout(width, LinearLayout.LayoutParams.MATCH_PARENT);
	}
}
