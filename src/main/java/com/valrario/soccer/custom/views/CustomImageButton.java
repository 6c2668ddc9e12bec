/*
 * Builds an icon button entirely in code: an inner frame holding a centred ImageView, a hairline
 * divider at the start edge and a bar along the bottom. The constructor reads android:src before
 * the children exist and applies it once initView has built them. The two states live in altState.
 * toggle, forceAltState and forceNormalState change it, and applyState copies it onto the icon's
 * selected flag, which makes a selector drawable swap images. Callers set the indicator and the
 * icon's padding on their own, apart from the state.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrario.soccer.R;

/**
 * Clickable icon button with two states. The alt state marks the icon selected, so an icon given
 * as a selector with state_selected shows its alt image (push off, unfollow, exit full screen).
 * An indicator bar along the bottom marks the current choice in a row of buttons.
 *
 * Children: R.id.container_frame holds R.id.iconview; R.id.icon_divider is a hairline at the
 * start edge that callers use as an anchor. The icon can be set in XML with android:src.
 */
public class CustomImageButton extends FrameLayout {

    private FrameLayout containerFrame;
    private ImageView iconView;
    private View dividerView;
    private View indicatorView;

    /**
     * The state set by toggle and the force methods; false, the normal image, until one of them is
     * called.
     */
    private boolean altState = false;

    public CustomImageButton(Context context) {
        this(context, null);
    }

    public CustomImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Drawable image = null;
        if (attrs != null) {
            // Asks only for android:src, so index 0 of the TypedArray is that attribute; a layout
            // without it leaves image null and the icon empty.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.src });
            image = a.getDrawable(0);
            a.recycle();
        }

        // The drawable is held until here because iconView is only created inside initView.
        initView(context);

        if (image != null) {
            iconView.setImageDrawable(image);
        }
    }

    private void initView(Context context) {
        setClickable(true);
        setLongClickable(true);

        // Pressed feedback from the theme, unless the layout gave a background.
        if (getBackground() == null) {
            TypedValue value = new TypedValue();
            // Passing true resolves references. A resourceId of 0 means the theme gave no drawable
            // resource, so no background is set.
            if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)
                    && value.resourceId != 0) {
                setBackgroundResource(value.resourceId);
            }
        }

        containerFrame = new FrameLayout(context);
        containerFrame.setId(R.id.container_frame);
        // The inner frame fills the button, so padding set on it by setCustomClickableArea shrinks
        // only the icon's room, not the clickable area.
        addView(containerFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        iconView = new ImageView(context);
        iconView.setId(R.id.iconview);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        containerFrame.addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Rounds 1dp down to whole pixels but never below one, e.g. a density of 0.75 gives (int)
        // 0.75 = 0, raised to 1.
        final int hairline = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        dividerView = new View(context);
        dividerView.setId(R.id.icon_divider);
        // INVISIBLE rather than GONE keeps the divider laid out with real bounds, so callers
        // anchoring to it get a valid position.
        dividerView.setVisibility(View.INVISIBLE);
        addView(dividerView, new LayoutParams(hairline, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        // 3dp in pixels, e.g. 6 at density 2; it has no one-pixel minimum like the hairline.
        final int indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        indicatorView = new View(context);
        indicatorView.setBackgroundColor(resolveIndicatorColor(context));
        indicatorView.setVisibility(View.GONE);
        // Added last, so it is drawn above the icon frame where they overlap at the bottom edge.
        addView(indicatorView, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight, Gravity.BOTTOM));
    }

    /**
     * The theme's accent colour.
     */
    private static int resolveIndicatorColor(Context context) {
        TypedValue value = new TypedValue();
        // A non-zero resourceId means the attribute points at a colour resource, which getColor
        // looks up. Otherwise value.data already holds the colour itself.
        if (context.getTheme().resolveAttribute(R.attr.colorAccent, value, true)) {
            if (value.resourceId != 0) {
                return context.getResources().getColor(value.resourceId);
            }
            return value.data;
        }
        // Used when the theme does not define the attribute at all.
        return context.getResources().getColor(android.R.color.holo_blue_dark);
    }

    public void setCustomImageDrawable(int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * Space in pixels between the button's edges and its icon; the whole button stays clickable.
     */
    public void setCustomClickableArea(int padding) {
        containerFrame.setPadding(padding, padding, padding, padding);
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps an id under a resource key, read back with getTag(key).
     */
    public void setTagId(int key, int value) {
        // Stored boxed as an Integer, so a reader of getTag(key) casts it back to Integer.
        setTag(key, Integer.valueOf(value));
    }

    public void toggle() {
        altState = !altState;
        applyState();
    }

    public void forceAltState() {
        altState = true;
        applyState();
    }

    public void forceNormalState() {
        altState = false;
        applyState();
    }

    private void applyState() {
        // Only the icon gets the flag. dispatchSetSelected below keeps a parent's selection from
        // reaching it, so altState alone decides the image.
        iconView.setSelected(altState);
    }

    /**
     * The icon's selected state is the alt state, so a row selecting or deselecting this button
     * does not pass it on.
     */
    @Override
    public void dispatchSetSelected(boolean selected) {
    }
}
