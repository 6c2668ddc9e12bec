/*
 * Each constructor wraps the button's background and image drawables in StateDrawable, so
 * drawables set from XML are wrapped as soon as the view is built.
 */
package com.solvivik.atk.ui.autobutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Auto Image Button.
 */
public class AutoImageButton extends ImageButton {
  public AutoImageButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    createStateDrawables();
  }

  public AutoImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    createStateDrawables();
  }

  public AutoImageButton(Context context) {
    super(context);
    createStateDrawables();
  }

  protected void createStateDrawables() {
    // Drawables that are absent or already stateful, such as a selector, are left as they are, so
    // a drawable is never wrapped twice here.
    if (getBackground() != null && !getBackground().isStateful()) {
      this.setBackgroundDrawable(new StateDrawable(new Drawable[]{getBackground()}));
    }

    if (getDrawable() != null && !getDrawable().isStateful()) {
      this.setImageDrawable(new StateDrawable(new Drawable[]{getDrawable()}));
    }
  }
}
