package com.valrario.soccer.background;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.valrario.soccer.R;
import com.valrario.soccer.helper.CacheManager;
import com.valrario.soccer.helper.ToastManager;

/**
 * Clears the cache files off the main thread. Extras: CLEAR_OPTION (CacheManager.CLEAR_ALL,
 * CLEAR_IMAGE or CLEAR_DATA; CLEAR_ALL when absent) and SHOW_TOAST (true when absent), which tells
 * the user when the cache is cleared.
 */
public class ClearCacheService extends IntentService {

	private Handler mHandler;

	public ClearCacheService() {
		super("ClearCacheService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Created on the main thread, so the toast can be shown from there.
		mHandler = new Handler();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) return;

		int clearOption = intent.getIntExtra("CLEAR_OPTION", CacheManager.CLEAR_ALL);
		boolean showToast = intent.getBooleanExtra("SHOW_TOAST", true);

		CacheManager.clearCacheFiles(this, clearOption);

		if (showToast) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					ToastManager.makeCenterText(getApplicationContext(), R.string.message_cache_cleared, Toast.LENGTH_SHORT);
				}
			});
		}
	}
}
