/*
 * Implements the ads mediation CustomEventBanner hook so mediation can load this class; destroy
 * and requestBannerAd have empty bodies, so the listener is never called.
 */
package com.valrario.soccer.ads;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

public class AdFanServ implements CustomEventBanner {

	@Override
	public void destroy() {
	}

	@Override
	public void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label,
			String serverParameter, AdSize as, MediationAdRequest mar, Object customObject) {
	}
	
}
