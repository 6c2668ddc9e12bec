/*
 * Keeps a TextView's text on one line by shrinking it. After a normal measure, if the text wrapped
 * to more than one line, the font size drops in 2px steps until the whole text fits the measured
 * width, then the view is measured again at that size.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class CustomTextViewResizeUntilFit extends TextView {
    public CustomTextViewResizeUntilFit(Context context) {
        super(context);
    }

    public CustomTextViewResizeUntilFit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextViewResizeUntilFit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int lineCount = this.getLineCount();
        int currentTextSize = (int) this.getTextSize();
        // Line count comes from the layout made by the first measure; single-line text is left at
        // its current size.
        if (lineCount > 1) {
            // The cast means the text must be a plain String; a styled CharSequence would throw
            // ClassCastException.
            final String text = (String) getText();
            int desiredWidth = this.getMeasuredWidth();
            float textSize = this.getPaint().measureText(text);
            while (textSize > desiredWidth) {
                // Example: 30px text measuring 330 wide in a 300px view steps to 28, 26 and so on
                // until the measured width is at most 300; the smaller size stays set for later
                // measures.
                currentTextSize -= 2;
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
                textSize = this.getPaint().measureText(text);
            }
            // Measures again so the reported size matches the reduced text size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
