package com.valrario.soccer.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A filled rectangle in one color. PRESSED adds a full overlay, and FOCUSED adds the overlay plus
 * a border in the fill color.
 */
public class TextButton$TextButtonDrawable extends Drawable {
    private Paint fillPaint;
    private Paint pressedPaint;
    private Paint focusPaint;
    private float strokeInset;
    private TextButton$TextButtonDrawable$ButtonState state;

    public TextButton$TextButtonDrawable(Context context, TextButton$TextButtonDrawable$ButtonState buttonState,
            int color) {
        state = buttonState;
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(color);

        // pressedPaint and focusPaint are created only for the states that use them. draw checks
        // the same states, so it never reaches a null paint.
        if (state == TextButton$TextButtonDrawable$ButtonState.PRESSED
                || state == TextButton$TextButtonDrawable$ButtonState.FOCUSED) {
            pressedPaint = new Paint();
            pressedPaint.setAntiAlias(true);
            int pressedColor = context.getResources().getColor(2131165242);
            pressedPaint.setColor(pressedColor);
            if (state == TextButton$TextButtonDrawable$ButtonState.FOCUSED) {
                float gap = context.getResources().getDimensionPixelSize(2131230849);
                focusPaint = new Paint();
                focusPaint.setAntiAlias(true);
                focusPaint.setStyle(Paint.Style.STROKE);
                focusPaint.setStrokeWidth(gap);
                focusPaint.setColor(color);
                // A stroke is centered on its path, so insetting by half its width keeps the whole
                // border inside the bounds. For example, a width of 4 px gives an inset of 2 px.
                strokeInset = gap / 2f;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing starts at 0,0, so only the size of the bounds is used, not their offset.
        int width = getBounds().width();
        int height = getBounds().height();
        canvas.drawRect(0, 0, width, height, fillPaint);
        if (state == TextButton$TextButtonDrawable$ButtonState.PRESSED
                || state == TextButton$TextButtonDrawable$ButtonState.FOCUSED) {
            // The overlay is painted over the fill, so the alpha of its color decides how much of
            // the fill shows through.
            canvas.drawRect(0, 0, width, height, pressedPaint);
            if (state == TextButton$TextButtonDrawable$ButtonState.FOCUSED) {
                canvas.drawRect(strokeInset, strokeInset, width - strokeInset, height - strokeInset, focusPaint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
