/*
 * Builds a standard toast and centers its text horizontally. It does this by reaching into the
 * toast's default view, which it casts to a LinearLayout whose first child must be a TextView.
 */
package com.solvivik.atk.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class CenteredToast extends Toast {

    public CenteredToast(Context context) {
        super(context);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        CharSequence text = context.getString(resId);
        return makeText(context, text, duration, 0);
    }

    public static Toast makeText(Context context, CharSequence text,
        int duration, int type) {
        // The type argument is not read; only the text and duration shape the toast.
        Toast toast = Toast.makeText(context, text, duration);
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        TextView toastTextView = (TextView) toastLayout.getChildAt(0);
        toastTextView.setGravity(Gravity.CENTER_HORIZONTAL);

        return toast;
    }
}
