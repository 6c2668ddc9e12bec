/*
 * Collects a feedback message, device and app details, an optional screenshot and a chosen
 * account, then posts them as an HTML mail through an HTTP API. Other screens call the nested
 * FeedbackHelper.sendFeedback. It saves the current window as a JPEG in the temp cache folder, or
 * deletes an old one when no view is given, and then starts this activity with the screen's label.
 * onCreate reads that JPEG back, builds the account list in prepareLayout and then fills the
 * ordered details map. The chosen account index survives recreation through the saved state, is
 * set from outside through the static setter, and is copied into the map by updateFeedbackAccount
 * before each preview or send.
 */
package com.valrario.soccer;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders.ExceptionBuilder;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solvivik.atk.utils.StringUtils;
import com.valrario.soccer.base.AbstractBaseActivity;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.fragments.dialog.FeedbackPreviewDialogFragment;
import com.valrario.soccer.helper.CacheManager;
import com.valrario.soccer.helper.DeviceLocationManager;
import com.valrario.soccer.helper.ImageManager;
import com.valrario.soccer.helper.LocalizationManager;
import com.valrario.soccer.helper.NetworkStateHelper;
import com.valrario.soccer.helper.PrettyClassNameHelper;
import com.valrario.soccer.helper.SystemManager;
import com.valrario.soccer.helper.ToastManager;
import com.urbanairship.push.PushManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import unnamed.AccountChoiceListener;
import unnamed.FeedbackResponseHandler;
import unnamed.DebugInfo;
import unnamed.NotificationState;

public class FeedbackActivity extends AbstractBaseActivity
		implements View.OnClickListener {

	/**
	 * Holds the label of the screen the feedback was started from; FeedbackHelper.sendFeedback
	 * fills it from the calling context's class.
	 */
	public static final String EXTRA_PAGE_NAME = "EXTRA_PAGE_NAME";

	/**
	 * Bundle key for selectedAccountIndex, so the chosen account survives recreation.
	 */
	private static final String STATE_CURRENT_ACCOUNT = "STATE_CURRENT_ACCOUNT";

	private String pageName;
	
	private EditText messageInput;
	private CheckBox attachScreenshotBox;
	/**
	 * Entry 0 is always the anonymous title, and Google account names follow from index 1.
	 */
	private ArrayList<String> accountNames;
	private TextView accountLabel;
	/**
	 * -1 means nothing is chosen yet, and prepareLayout then replaces it with a default.
	 */
	private int selectedAccountIndex = -1;
	/**
	 * When this is null, the screenshot row is hidden and nothing is attached. It is recycled in
	 * onDestroy.
	 */
	private Bitmap screenshot;
	/**
	 * Insertion order is kept, so the mail body lists the details in the order
	 * collectFeedbackDetails puts them.
	 */
	private LinkedHashMap<String, String> feedbackDetails;
	
	@Override
	protected void onCreate(Bundle savedInstState) {
		super.onCreate(savedInstState);

		if (savedInstState != null) {
			
			// Restored before prepareLayout runs, so the default choice there does not overwrite
			// the user's earlier pick.
			selectedAccountIndex = savedInstState.getInt(STATE_CURRENT_ACCOUNT, -1);
		}
		
		Bundle bundle = getIntent().getExtras();
		
		if (bundle != null) {
			pageName = bundle.getString(EXTRA_PAGE_NAME);
		}
		
		// Falls back to an empty string so the "Page name" entry never holds null.
		if (pageName == null) {
			pageName = "";
		}
		
		// Must be loaded before prepareLayout, which hides the screenshot row when this is null.
		screenshot = FeedbackHelper.getScreenshot(this);
		feedbackDetails = new LinkedHashMap<String, String>();
		
		setContentView(R.layout.layout_feedback);
		prepareLayout();
		// Runs after prepareLayout because it reads accountNames at selectedAccountIndex, and both
		// are only set up there.
		collectFeedbackDetails();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (screenshot != null) {
			// Frees the bitmap's pixel memory once the screen is gone.
			screenshot.recycle();
		}
	}
	
	protected void prepareLayout() {
		accountNames = new ArrayList<String>();
		accountNames.add(getString(R.string.title_account_selection_anonymous));
		// Only accounts of type "com.google" are offered.
		Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");

		for (int i = 0; i < accounts.length; ++i) {
			accountNames.add(accounts[i].name);
		}
		
		messageInput = (EditText) findViewById(R.id.txtfieldFeedbackMessageInput);
		attachScreenshotBox = (CheckBox) findViewById(R.id.chboxFeedbackEnableScreenshot);
		accountLabel = (TextView) findViewById(R.id.lblFeedbackAccountLabel);
		
		View layoutAccountSelection = findViewById(R.id.layoutFeedbackAccountSelection);
		View layoutScreenshotSelection = findViewById(R.id.layoutFeedbackScreenshotSelection);
		Button btnCancel = (Button) findViewById(R.id.btnFeedbackCancel);
		Button btnPreview = (Button) findViewById(R.id.btnFeedbackSend);
		Button btnSendWhenConnected = (Button) findViewById(R.id.btnFeedbackSendWhenConnected);
		
		layoutAccountSelection.setOnClickListener(this);
		layoutScreenshotSelection.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnPreview.setOnClickListener(this);
		btnSendWhenConnected.setOnClickListener(this);
		
		if (screenshot == null) {
			layoutScreenshotSelection.setVisibility(View.GONE);
		}
		
		if (selectedAccountIndex == -1) {
			// Picks the first real account when one exists, or else the anonymous entry. For
			// example, two Google accounts make a list of three, and index 1 is chosen.
			selectedAccountIndex = accountNames.size() > 1 ? 1 : 0;
		}
		
		accountLabel.setText(accountNames.get(selectedAccountIndex));
		
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	@Override
	public void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt(STATE_CURRENT_ACCOUNT, selectedAccountIndex);
	}
	
	@Override
	public boolean isRootLevelActivity() {
		return false;
	}
	
	@Override
	public String getActivityName() {
		return getString(R.string.title_activity_feedback);
	}
	
	private void collectFeedbackDetails() {
		// Gives day-of-week, day/month/year, 24-hour time and time zone. Locale.US keeps the day
		// names in English on any device.
		SimpleDateFormat sdf = new SimpleDateFormat("EE, dd/MM/yyyy HH:mm:ss z", Locale.US);
		String time = sdf.format(new Date());
		// These stay "Unknown" when the lookups below throw.
		String carrier = "Unknown";
		String networkType = "Unknown";
		String networkSpeed = "Unknown";
		// When never set, notifications count as enabled and not muted.
		boolean notificationEnabled = mDefaultPrefs.getBoolean("PREF_NOTIFICATIONS_ENABLE", true);
		boolean notificationMuted = mDefaultPrefs.getBoolean("PREF_NOTIFICATIONS_MUTE", false);
		NotificationState notificationState = new NotificationState(
				notificationEnabled, notificationMuted, PushManager.shared().getTags().toString());
		DebugInfo debugInfo = new DebugInfo(notificationState, PrefsManager.getHiddenComps(this));
		
		// A failure is reported to the analytics tracker as a non-fatal exception, and the default
		// value is kept.
		try {
			carrier = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
		} catch (Exception exception) {
			Tracker tracker = ((BaseApplication) getApplication()).getTracker();
			tracker.send(new ExceptionBuilder()
					.setDescription(new StandardExceptionParser(
							this, null)
					.getDescription(Thread.currentThread().getName(), exception))
					.setFatal(false)
					.build());
		}
		
		// If getConnectionType succeeds but isConnectedFast throws, the type found is kept and
		// only the speed stays "Unknown".
		try {
			networkType = NetworkStateHelper.getConnectionType(this);
			networkSpeed = NetworkStateHelper.isConnectedFast(this) ? "Fast" : "Slow";
		} catch (Exception exception) {
			Tracker tracker = ((BaseApplication) getApplication()).getTracker();
			tracker.send(new ExceptionBuilder()
					.setDescription(new StandardExceptionParser(
							this, null)
					.getDescription(Thread.currentThread().getName(), exception))
					.setFatal(false)
					.build());
		}
		
		// This entry is put first. updateFeedbackAccount later replaces its value, but a
		// LinkedHashMap keeps the original position when a key is put again.
		feedbackDetails.put("Feedback account", accountNames.get(selectedAccountIndex));
		feedbackDetails.put("Package name", getPackageName());
		feedbackDetails.put("Package version", SystemManager.getCurrentVersionName(this));
		feedbackDetails.put("Package code", Integer.toString(SystemManager.getCurrentVersionCode(this)));
		feedbackDetails.put("Page name", pageName);
		feedbackDetails.put("Runtime", SystemManager.getCurrentRuntime());
		feedbackDetails.put("Android SDK", Integer.toString(android.os.Build.VERSION.SDK_INT));
		feedbackDetails.put("Android release", android.os.Build.VERSION.RELEASE);
		feedbackDetails.put("Android incremental", android.os.Build.VERSION.INCREMENTAL);
		feedbackDetails.put("Manufacturer", android.os.Build.MANUFACTURER);
		feedbackDetails.put("Build ID", android.os.Build.ID);
		feedbackDetails.put("Build type", android.os.Build.TYPE);
		feedbackDetails.put("Model", android.os.Build.MODEL);
		feedbackDetails.put("Device", android.os.Build.DEVICE);
		feedbackDetails.put("Product", android.os.Build.PRODUCT);
		feedbackDetails.put("Board", android.os.Build.BOARD);
		feedbackDetails.put("Brand", android.os.Build.BRAND);
		feedbackDetails.put("Fingerprint", android.os.Build.FINGERPRINT);
		feedbackDetails.put("Country", DeviceLocationManager.getCountryCode(this));
		feedbackDetails.put("Language", LocalizationManager.getPreferLocale(this).getDisplayLanguage());
		feedbackDetails.put("Carrier name", carrier);
		// For example, type "mobile" with a slow link gives "mobile (Slow)".
		feedbackDetails.put("Network type", new StringBuilder(String.valueOf(networkType)).append(" (").append(networkSpeed).append(")").toString());
		feedbackDetails.put("Time", time);
		feedbackDetails.put("Installation ID", PrefsManager.getInstallationId(this));
		feedbackDetails.put("Notification ID", PushManager.shared().getAPID());
		// The notification state and hidden components are sent as one JSON string.
		feedbackDetails.put("Debug", GsonManager.toJson(debugInfo, DebugInfo.class));
	}
	
	private void updateFeedbackAccount() {
		// Putting an existing key only replaces its value, so the account stays the first line of
		// the mail body.
		feedbackDetails.put("Feedback account", accountNames.get(selectedAccountIndex));
	}
	
	private void showPreview() {
		FragmentManager fragManager = getSupportFragmentManager();
		// An open preview is dismissed first, so only one is on screen at a time.
		DialogFragment fragPreview = (DialogFragment) fragManager.findFragmentByTag("TAG_PREVIEW_DIALOG_FRAGMENT");
		
		if (fragPreview != null) {
			fragPreview.dismiss();
		}
		
		// The map holds the device details and account but not the typed message. It goes to the
		// dialog as Gson JSON together with the screenshot checkbox state.
		fragPreview = FeedbackPreviewDialogFragment.newInstance(
				new Gson().toJson(new FeedbackData(feedbackDetails)),
				attachScreenshotBox.isChecked());
		fragPreview.show(fragManager, "TAG_PREVIEW_DIALOG_FRAGMENT");
	}

	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		
		// Opens a single-choice list with the current index checked. AccountChoiceListener handles
		// a pick, and Cancel just closes the list.
		if (id == R.id.layoutFeedbackAccountSelection) { // account selection clicked
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			builder.setTitle(getString(R.string.title_send_feedback_prompt));
			builder.setSingleChoiceItems(accountNames.toArray(new String[accountNames.size()]), selectedAccountIndex, new AccountChoiceListener(this));
			builder.setNegativeButton(R.string.action_cancel, null);
			builder.show();
		} else if (id == R.id.layoutFeedbackScreenshotSelection) { // screenshot checkbox clicked
			// A tap anywhere on the row flips the checkbox.
			attachScreenshotBox.setChecked(!attachScreenshotBox.isChecked());
		} else if (id == R.id.btnFeedbackCancel) { // cancel button clicked
			finish();
		} else if (id == R.id.btnFeedbackSend) { // preview button clicked
			// Refreshes the account entry so the preview shows the current choice. No minimum
			// message length is checked on this path.
			updateFeedbackAccount();
			showPreview();
		} else if (id == R.id.btnFeedbackSendWhenConnected) { // send when connected button clicked
			String message = messageInput.getText().toString();
			
			// Messages under 20 characters are refused with a toast showing the current length.
			// For example, 12 typed characters shows 12 and sends nothing.
			if (message == null || message.length() < 20) { // tell user to enter more words
				ToastManager.makeCenterText(getApplicationContext(),
						getString(R.string.message_short_feedback, message.length()),
						Toast.LENGTH_LONG);
			} else {
				sendFeedback();
			}
		}
	}
	
	private void sendFeedback() {
		updateFeedbackAccount();
		
		// Offline, nothing is built or sent, and the activity stays open behind a toast.
		if (NetworkStateHelper.isConnected(this)) {

			File attachment = null;
			
			// The file is written only when the box is checked and a bitmap exists. It reuses the
			// helper's file name and is written at JPEG quality 85.
			if (attachScreenshotBox.isChecked() && screenshot != null) {
				File file = new File(CacheManager.getTempCacheFolder(getApplicationContext()));
				
				if (file != null) {
					file.mkdirs();
					try {
						attachment = new File(file, "feedback_screenshot.jpg");
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(attachment));
	
						screenshot.compress(CompressFormat.JPEG, 85, bos);
	
						bos.flush();
						bos.close();
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			}

			// For example, account "acct" at index 2 gives "[Soccer]acct / " followed by the
			// notification ID. Index 0 always shows "Anonymous".
			String subject = new StringBuilder("[Soccer]")
					.append((selectedAccountIndex > 0) ? feedbackDetails.get("Feedback account") : "Anonymous")
					.append(" / ")
					.append(feedbackDetails.get("Notification ID"))
					.toString();
			// Newlines become <br/> because the body is sent as HTML.
			String detailText = messageInput.getText().toString().replace("\n", "<br/>");
			// An empty message leaves out the user-message section entirely.
			String body = StringUtils.isEmpty(detailText)
					? ""
					: new StringBuilder("<b>User message</b>: ").append(detailText).append("<br/><br/>").toString();
			
			// Follows the map's insertion order and appends one bold "key: value" line per entry.
			Iterator<String> keys = feedbackDetails.keySet().iterator();

			while (keys.hasNext()) {
				String key = keys.next();
				String value = feedbackDetails.get(key);
				body = new StringBuilder(body).append("<b>").append(key).append("</b>: ").append(value).append("<br/>").toString();
			}
			
			body = "<html>" + body + "</html>";
			
			try {
				AsyncHttpClient client = new AsyncHttpClient();
				
		        String apiKey = "api:YOUR_MAILGUN_API_KEY";
		        // HTTP Basic authentication: the "user:key" string is Base64-encoded on one line,
		        // with no wrapping.
		        String headerString = "Basic " + Base64.encodeToString(apiKey.getBytes(), Base64.NO_WRAP);
		        Header header = new BasicHeader("Authorization", headerString);
		        RequestParams params = new RequestParams();
		        
		        params.put("from", "Feedback Android <feedback_android@mail.example>");
		        params.put("to", "support@mail.example");
		        params.put("subject", subject);
		        params.put("html", body);

		        if (attachment != null) {
		        	params.put("attachment", attachment);
		        }

		        // The post runs asynchronously and FeedbackResponseHandler receives the result.
		        // The toast below appears as soon as the request is queued, before any reply.
		        client.post(getApplicationContext(),
		        		"https://api.mailgun.net/v2/mail.example/messages",
		        		new Header[]{header},
		        		params,
		        		null,
		        		new FeedbackResponseHandler(this));
		        ToastManager.makeCenterText(getApplicationContext(), R.string.network_message_send_feedback_finish, Toast.LENGTH_SHORT);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
	        // Finishes whether or not setting up the request threw.
	        finish();
		} else { // tell user to turn on internet connection
			ToastManager.makeCenterText(getApplicationContext(), R.string.network_error_turnon_internet, Toast.LENGTH_SHORT);
        }
	}
	
	/**
	 * Let other classes read the private account list and label of a given instance.
	 */
	public static ArrayList getAccountNames(FeedbackActivity parent) {
		return parent.accountNames;
	}
	
	public static TextView getAccountLabel(FeedbackActivity parent) {
		return parent.accountLabel;
	}
	
	/**
	 * This only stores the index. The label and the "Feedback account" entry are updated
	 * elsewhere, and updateFeedbackAccount picks the index up on send.
	 */
	public static void setSelectedAccountIndex(FeedbackActivity parent, int index) {
		parent.selectedAccountIndex = index;
	}
	
	/**
	 * Wraps the map so Gson writes it under the field mFeedbackData. The same map instance is
	 * held, not a copy.
	 */
	public static class FeedbackData {
		
		public LinkedHashMap<String, String> mFeedbackData;
		
		public FeedbackData(LinkedHashMap<String, String> feedbackData) {
			mFeedbackData = feedbackData;
		}
	}

	public static class FeedbackHelper {

		/**
		 * A non-null view has its whole root captured. A null view deletes any old screenshot
		 * file, so the feedback screen then shows no screenshot option.
		 */
		public static void sendFeedback(Context context, View feedbackView) {
			
			if (feedbackView != null) {
				View root = feedbackView.getRootView();
				// Capture current screen layout
				root.setDrawingCacheEnabled(true);
				Bitmap bitmap = null;
				// Rows to cut from the top. They come from the visible frame's top, or from the
				// platform's status_bar_height dimension if reading the window throws, and stay 0
				// if neither gives a value.
				int y = 0;
				
				try {
					Rect rectangle = new Rect();
					Window window = ((Activity) context).getWindow();
		
					window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
					y = rectangle.top;
				} catch (Exception exception) {
					int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
					
					if (resourceId > 0) {
						y = context.getResources().getDimensionPixelSize(resourceId);
					}
				}
				
				// Create bitmap file from current screen layout
				Bitmap screenshot = root.getDrawingCache();
				
				if (screenshot != null) {
					// For example, a 1080x1920 cache with y 75 gives a 1080x1845 bitmap starting
					// at row 75.
					bitmap = Bitmap.createBitmap(screenshot, 0, y, screenshot.getWidth(), screenshot.getHeight() - y);
				}
				
				if ((bitmap != null) && (!bitmap.isRecycled())) {
					try {
						File dir = new File(CacheManager.getTempCacheFolder(context));
						
						if (dir != null && !dir.exists()) {
							dir.mkdir();
						}

						FileOutputStream out = new FileOutputStream(
								new StringBuilder(String.valueOf(CacheManager.getTempCacheFolder(context)))
								.append("/feedback_screenshot.jpg").toString());

						// Written at quality 25 to the fixed path that getScreenshot reads back.
						bitmap.compress(CompressFormat.JPEG, 25, out);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

					// The cropped copy is freed here, and the feedback screen reloads the image
					// from the file.
					bitmap.recycle();
				}
				// Release drawing cache
				root.setDrawingCacheEnabled(false);
			} else { 
				// Delete old screenshot if exist
				File file = new File(new StringBuilder(String.valueOf(CacheManager.getTempCacheFolder(context)))
						.append("/feedback_screenshot.jpg").toString());

				if (file != null) {
					file.delete();
				}
			}
			// Start feedback activity
			Intent intent = new Intent(context, FeedbackActivity.class);
			
			// The label comes from the calling context's class, which is then shown as the "Page
			// name".
			intent.putExtra(FeedbackActivity.EXTRA_PAGE_NAME,
					PrettyClassNameHelper.getScreenLabel(context.getClass()));
			context.startActivity(intent);
		}
		
		public static Bitmap getScreenshot(Context context) {
			// Reads the same fixed file that sendFeedback writes.
			return ImageManager.readBitmapFromFile(
					new StringBuilder(String.valueOf(CacheManager.getTempCacheFolder(context)))
					.append("/feedback_screenshot.jpg")
					.toString());
		}
	}
}
