/*
 * Provides a TextView whose background is either a flat primary color or a state-dependent
 * drawable built from that color. Every constructor ends in init, either directly with a flag or
 * through initWithAttrs, which reads the flag from the ss_ThemeTextButton styleable. With the
 * selector on, getSelectableTextButton builds a StateListDrawable of TextButtonDrawable instances
 * that paint the primary color, add a resource overlay color when pressed or focused, and add a
 * border stroke when focused.
 */
package com.valrario.soccer.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class TextButton extends TextView {

    public TextButton(Context context, boolean useSelector) {
        super(context);
        init(context, useSelector);
    }

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithAttrs(context, attrs);
    }

    public TextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithAttrs(context, attrs);
    }

    public void initWithAttrs(Context context, AttributeSet attrs) {
        // Attributes come from the XML attrs resolved against the current theme; no default style
        // attribute or default style resource is applied, since both are 0.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ss_ThemeTextButton, 0, 0);
        try {
            // Index 0 is the first attribute of the ss_ThemeTextButton styleable; when the XML
            // omits it, the default true picks the selector background.
            boolean useSelector = a.getBoolean(0, true);
            init(context, useSelector);
        } finally {
            // Recycling in finally returns the TypedArray even if init throws.
            a.recycle();
        }
    }

    /**
     * Sets the background only; it runs after super in every constructor, so it replaces any
     * background the XML attributes or style supplied.
     */
    public void init(Context context, boolean useSelector) {
        if (!useSelector) {
            int color = ColorManager.getPrimaryColor(context);
            setBackgroundColor(color);
        } else {
            StateListDrawable selector = getSelectableTextButton(context);
            setBackgroundDrawable(selector);
        }
    }

    /**
     * Builds new drawables on each call, all tinted with the current primary color.
     * StateListDrawable uses the first entry whose state set matches the view's state, so the
     * order of the addState calls decides priority.
     */
    public static StateListDrawable getSelectableTextButton(Context context) {
        int color = ColorManager.getPrimaryColor(context);
        StateListDrawable states = new StateListDrawable();
        TextButton.TextButtonDrawable pressed = new TextButton.TextButtonDrawable(context,
                TextButton.TextButtonDrawable.ButtonState.PRESSED, color);
        TextButton.TextButtonDrawable focusNpressed = new TextButton.TextButtonDrawable(context,
                TextButton.TextButtonDrawable.ButtonState.PRESSED, color);
        TextButton.TextButtonDrawable focused = new TextButton.TextButtonDrawable(context,
                TextButton.TextButtonDrawable.ButtonState.FOCUSED, color);
        TextButton.TextButtonDrawable normal = new TextButton.TextButtonDrawable(context,
                TextButton.TextButtonDrawable.ButtonState.NORMAL, color);
        // Focused and pressed is checked first so it wins over the focus-only entry below; it uses
        // the pressed look, with no focus border.
        states.addState(new int[] {
                android.R.attr.state_focused,
                android.R.attr.state_pressed
        } , focusNpressed);
        // The minus sign requires the state to be absent, so this entry means pressed without
        // focus.
        states.addState(new int[] {
                -android.R.attr.state_focused,
                android.R.attr.state_pressed
        } , pressed);
        states.addState(new int[] {android.R.attr.state_focused}, focused);
        // The empty set matches every state, so it must stay last or it would hide any entry added
        // after it. Example: an unfocused, unpressed view fails all three earlier sets and lands
        // here.
        states.addState(new int[] {}, normal);
        return states;
    }

    public static class TextButtonDrawable extends Drawable {
        private Paint fillPaint;
        private Paint pressedPaint;
        private Paint focusPaint;
        private float strokeInset;
        private TextButtonDrawable.ButtonState state;

        /**
         * Only PRESSED and FOCUSED create pressedPaint, and only FOCUSED creates focusPaint and
         * strokeInset; draw reads each paint under the same state checks.
         */
        public TextButtonDrawable(Context context, TextButtonDrawable.ButtonState buttonState,
                int color) {
            state = buttonState;
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(color);

            if (state == TextButtonDrawable.ButtonState.PRESSED
                    || state == TextButtonDrawable.ButtonState.FOCUSED) {
                pressedPaint = new Paint();
                pressedPaint.setAntiAlias(true);
                int pressedColor = context.getResources().getColor(R.color.text_button_pressed_overlay);
                pressedPaint.setColor(pressedColor);
                if (state == TextButtonDrawable.ButtonState.FOCUSED) {
                    float gap = context.getResources().getDimensionPixelSize(R.dimen.text_button_focus_gap);
                    focusPaint = new Paint();
                    focusPaint.setAntiAlias(true);
                    focusPaint.setStyle(Paint.Style.STROKE);
                    focusPaint.setStrokeWidth(gap);
                    focusPaint.setColor(color);
                    // A stroke is centered on its path, so insetting by half its width keeps the
                    // whole border inside the bounds. Example: a 4 px gap gives an inset of 2, so
                    // the rectangle runs from 2 to width minus 2 and the stroke covers pixels 0 to
                    // 4 along each edge.
                    strokeInset = gap / 2f;
                }
            }
        }

        @Override
        public void draw(Canvas canvas) {
            // Layers are painted in order: the fill, then the overlay over the same area, then the
            // focus border on top.
            int width = getBounds().width();
            int height = getBounds().height();
            canvas.drawRect(0, 0, width, height, fillPaint);
            if (state == TextButtonDrawable.ButtonState.PRESSED
                    || state == TextButtonDrawable.ButtonState.FOCUSED) {
                canvas.drawRect(0, 0, width, height, pressedPaint);
                if (state == TextButtonDrawable.ButtonState.FOCUSED) {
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
            // TRANSLUCENT reports that pixels may be partly transparent, so the framework does not
            // treat this drawable as opaque.
            return PixelFormat.TRANSLUCENT;
        }

        public enum ButtonState {
            NORMAL,
            PRESSED,
            FOCUSED
        }
    }
}
