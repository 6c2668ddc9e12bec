/*
 * TextView that switches to a Roboto Light typeface loaded from the app's assets, applied in each
 * of its three constructors.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewRobotoLight extends TextView {
    public CustomTextViewRobotoLight(Context context) {
        super(context);
        applyRobotoFont();
    }

    public CustomTextViewRobotoLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRobotoFont();
    }

    public CustomTextViewRobotoLight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyRobotoFont();
    }

    /**
     * Loads a new Typeface from fonts/Roboto-Light.ttf for every view created; createFromAsset
     * throws if that asset is missing.
     */
    private void applyRobotoFont() {
        final String path = "fonts/Roboto-Light.ttf";
        final Typeface font = Typeface.createFromAsset(getContext().getAssets(), path);
        this.setTypeface(font);
    }
}
