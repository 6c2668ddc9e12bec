/*
 * Image view that keeps a 1.4 to 1 width-to-height shape by measuring normally and then replacing
 * the height with one derived from the measured width.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomMediaThumbnail extends ImageView {

    public CustomMediaThumbnail(Context context) {
        super(context);
    }

    public CustomMediaThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMediaThumbnail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // For example, a width of 700 px gives a height of 500; the int cast drops any fraction.
        int height = (int)(width / 1.4f);

        setMeasuredDimension(width, height);
    }
}
