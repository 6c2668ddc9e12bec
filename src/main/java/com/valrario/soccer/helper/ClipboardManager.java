/*
 * Copies text to the system clipboard, using the android.text clipboard before Honeycomb and, on
 * later versions, a plain-text ClipData labelled with the app name.
 */
package com.valrario.soccer.helper;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;

import com.valrario.soccer.R;

public class ClipboardManager {

    /**
     * Copy string into clipboard
     * @param strToCopy
     */
    @SuppressLint("NewApi")
    public static void CopyText(Context context, CharSequence strToCopy) {

        // Both branches fetch the same CLIPBOARD_SERVICE; only the cast and the call used to set
        // the text differ.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            android.text.ClipboardManager cManager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cManager.setText(strToCopy);
        }
        else
        {
            android.content.ClipboardManager cManager = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(context.getString(R.string.app_name), strToCopy);
            cManager.setPrimaryClip(clip);
        }
    }
}
