/*
 * Acts as a trampoline: an incoming intent names a destination activity plus its extras and flags,
 * and this activity starts it. When no destination is named, it falls back to the class from
 * getDefaultDestinationClass. onCreate and onNewIntent both route through followIntentDestination.
 * onResume then finishes the proxy when the user comes back to it from the destination.
 */
package com.valrario.soccer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseIntentProxyActivity extends Activity {

	public static final String EXTRA_PROXY_FORCE_FINISH = "EXTRA_PROXY_FORCE_FINISH";
	public static final String EXTRA_PROXY_DEST_CLASS_NAME = "EXTRA_PROXY_DEST_CLASS_NAME";
	public static final String EXTRA_PROXY_DEST_EXTRAS = "EXTRA_PROXY_DEST_EXTRAS";
	public static final String EXTRA_PROXY_DEST_FLAGS = "EXTRA_PROXY_DEST_FLAGS";

	/**
	 * True until the first onResume. Any later resume means the user has returned from the
	 * destination, so the proxy closes itself.
	 */
	protected boolean isFirstResume = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Follow intent destination
		followIntentDestination(getIntent(), getDefaultDestinationClass());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Handle if resumed after destination activity closed
		if (isFirstResume) {
			isFirstResume = false;
		} else {
			finish();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Follow new intent destination
		followIntentDestination(intent, null);
	}

	/**
	 * If no destination resolves, nothing is started. The proxy finishes right away only when
	 * EXTRA_PROXY_FORCE_FINISH is true; otherwise it waits for the next resume.
	 */
	public void followIntentDestination(Intent intent,
			Class<? extends Activity> defaultDest) {
		
		boolean forceFinish = intent.getBooleanExtra(EXTRA_PROXY_FORCE_FINISH, false);
		Class<? extends Activity> destClass = getDestinationClass(intent);

		// Use default dest if first is null
		if (destClass == null) {
			destClass = getDefaultDestinationClass();
		}

		if (destClass != null) {
			// The destination's extras travel as one nested Bundle, which is copied into the new
			// intent's own extras.
			Bundle destExtras = intent.getParcelableExtra(EXTRA_PROXY_DEST_EXTRAS);
			// -1 means no flags were given, and the new intent then keeps its default flags.
			int destFlags = intent.getIntExtra(EXTRA_PROXY_DEST_FLAGS, -1);
			Intent destIntent = new Intent(this, destClass);
			if (destExtras != null) {
				destIntent.putExtras(destExtras);
			}
			if (destFlags != -1) {
				destIntent.setFlags(destFlags);
			}
			startActivity(destIntent);
		}

		if (forceFinish) {
			finish();
		}
	}

	public Class<? extends Activity> getDestinationClass(Intent intent) {
		Class<? extends Activity> destClass = null;
		// Expects a fully qualified class name. An unknown name logs the stack trace and returns
		// null, which sends the caller to the default class.
		String destClassName = intent.getStringExtra(EXTRA_PROXY_DEST_CLASS_NAME);
		if (destClassName != null) {
			try {
				destClass = (Class<? extends Activity>) Class.forName(destClassName);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return destClass;
	}

	public abstract Class<? extends Activity> getDefaultDestinationClass();
}
