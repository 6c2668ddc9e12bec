/*
 * Clickable text span that keeps the default link styling but removes the underline; subclasses
 * supply onClick.
 */
package com.valrario.soccer.custom.views;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ClickableSpanNoUnderline extends ClickableSpan {
	
	@Override
	public void updateDrawState(final TextPaint ds) {                
		super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
	
}
