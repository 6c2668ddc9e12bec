/*
 * Sends the stored install referrer by starting ReferrerTrackingService with the installation id
 * and the referrer, but only when both are present.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.background.ReferrerTrackingService;

public class ReferrerManager {

    /**
     * Static, so it resets when the process starts again. Within onResume it is set only when
     * there is nothing to send.
     */
    private static boolean referrerHandled = false;


    public static void onResume(Context context) {
        if (!referrerHandled) {
            String installationId = PrefsManager.getInstallationId(context);
            String referrer = PrefsManager.getReferrer(context);
            if (TextUtils.isEmpty(installationId) || TextUtils.isEmpty(referrer)) {
                referrerHandled = true; // all done, nothing to send
                return;
            }
            // Passes both values to the service as intent extras. This method itself leaves
            // referrerHandled false after starting the service.
            Intent intent = new Intent(context, ReferrerTrackingService.class);
            intent.putExtra("EXTRA_INSTALLATION_ID", installationId);
            intent.putExtra("EXTRA_REFERRER", referrer);
            context.startService(intent);
        }
    }

}
