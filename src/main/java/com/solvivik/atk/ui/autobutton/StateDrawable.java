/*
 * Draws a set of layers whose look follows the view's state. onStateChange scans the state array
 * on every change and sets a dark SRC_ATOP color filter and an alpha on the whole drawable.
 * isStateful returns true so that the view sends those state changes at all.
 */
package com.solvivik.atk.ui.autobutton;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Layers that show the pressed, focused and disabled states of a plain drawable: pressed or
 * focused darkens the layers, disabled makes them half transparent.
 */
public class StateDrawable extends LayerDrawable {

  /**
   * Black at alpha 90 of 255. SRC_ATOP paints it only over the layers' own pixels, so transparent
   * areas stay transparent.
   */
  private static final int PRESSED_FILTER_COLOR = Color.argb(90, 0, 0, 0);
  private static final int DISABLED_ALPHA = 100;
  private static final int ENABLED_ALPHA = 255;

  public StateDrawable(Drawable[] layers) {
    super(layers);
  }

  @Override
  protected boolean onStateChange(int[] states) {
    boolean enabled = false;
    boolean pressed = false;

    for (int state : states) {
      if (state == android.R.attr.state_enabled) {
        enabled = true;
      } else if (state == android.R.attr.state_pressed || state == android.R.attr.state_focused) {
        pressed = true;
      }
    }

    // mutate comes before the filter and alpha are set, so these changes are not shared with other
    // drawables built from the same constant state.
    mutate();
    if (enabled && pressed) {
      setColorFilter(PRESSED_FILTER_COLOR, PorterDuff.Mode.SRC_ATOP);
    } else {
      clearColorFilter();
    }
    // A state array without state_enabled counts as disabled, so the layers drop to alpha 100 and
    // the filter is cleared even while pressed.
    setAlpha(enabled ? ENABLED_ALPHA : DISABLED_ALPHA);

    invalidateSelf();
    return super.onStateChange(states);
  }

  @Override
  public boolean isStateful() {
    return true;
  }
}
