package com.valrario.soccer.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;

/**
 * A TextView whose background is either a flat primary color or a state selector built from that
 * same color.
 */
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
        // No default style attribute or resource is passed, so only attributes set directly or
        // through the theme apply.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ss_ThemeTextButton, 0, 0);
        try {
            // Index 0 of the ss_ThemeTextButton styleable; when the attribute is absent, the
            // selector is used.
            boolean useSelector = a.getBoolean(0, true);
            init(context, useSelector);
        } finally {
            // Recycled in finally so the TypedArray is released even if init throws.
            a.recycle();
        }
    }

    public void init(Context context, boolean useSelector) {
        if (!useSelector) {
            int color = ColorManager.getPrimaryColor(context);
            setBackgroundColor(color);
        } else {
            StateListDrawable selector = getSelectableTextButton(context);
            setBackgroundDrawable(selector);
        }
    }

    public static StateListDrawable getSelectableTextButton(Context context) {
        int color = ColorManager.getPrimaryColor(context);
        StateListDrawable states = new StateListDrawable();
        TextButton$TextButtonDrawable pressed = new TextButton$TextButtonDrawable(context,
                TextButton$TextButtonDrawable$ButtonState.PRESSED, color);
        TextButton$TextButtonDrawable focusNpressed = new TextButton$TextButtonDrawable(context,
                TextButton$TextButtonDrawable$ButtonState.PRESSED, color);
        TextButton$TextButtonDrawable focused = new TextButton$TextButtonDrawable(context,
                TextButton$TextButtonDrawable$ButtonState.FOCUSED, color);
        TextButton$TextButtonDrawable normal = new TextButton$TextButtonDrawable(context,
                TextButton$TextButtonDrawable$ButtonState.NORMAL, color);
        // StateListDrawable uses the first entry that matches. The focused+pressed entry must come
        // before the plain focused one, and the empty set matches every state, so it must stay
        // last.
        states.addState(new int[] {
                android.R.attr.state_focused,
                android.R.attr.state_pressed
        } , focusNpressed);
        states.addState(new int[] {
                -android.R.attr.state_focused,
                android.R.attr.state_pressed
        } , pressed);
        states.addState(new int[] {android.R.attr.state_focused}, focused);
        states.addState(new int[] {}, normal);
        return states;
    }
}
