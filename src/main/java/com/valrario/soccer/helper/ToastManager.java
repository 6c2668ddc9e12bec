/*
 * Shows toasts one at a time through a shared static reference, cancelling any previous toast
 * before the new one is shown.
 */
package com.valrario.soccer.helper;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

public class ToastManager {
    public static Toast currentToast;

    public static void makeCenterText(Context context, int resid, int duration) {
        makeCenterText(context, context.getString(resid), duration);
    }

    public static void makeCenterText(Context context, String message, int duration) {
        if (currentToast != null) {
            // Cancel is called only on API 11 and above, but the reference is dropped in every
            // case.
            if (Build.VERSION.SDK_INT >= 11)
                currentToast.cancel();
            currentToast = null;
        }

        // The application context is used so that the static field holds it instead of the
        // caller's context.
        currentToast = Toast.makeText(context.getApplicationContext(), message, duration);
        currentToast.show();
    }
}
