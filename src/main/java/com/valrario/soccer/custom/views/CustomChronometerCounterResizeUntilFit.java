/*
 * Countdown chronometer that, when its text wraps past one line, shrinks the text size 2 pixels at
 * a time until the text's measured width fits the view. It then measures again with the new size.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.readystatesoftware.countdown.CountdownChronometer;

public class CustomChronometerCounterResizeUntilFit extends CountdownChronometer {

	public CustomChronometerCounterResizeUntilFit(Context context) {
		super(context);
	}

	public CustomChronometerCounterResizeUntilFit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomChronometerCounterResizeUntilFit(Context context, AttributeSet attrs, int defStyle, long baseValue) {
		super(context, attrs, defStyle, baseValue);
	}

	public CustomChronometerCounterResizeUntilFit(Context context, long baseValue) {
		super(context, baseValue);
	}
	
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int lines = getLineCount();
		int pixels = (int)getTextSize();
		
		// Single-line text already fits, so the first measurement is kept.
		if(lines <= 1){
			return;
		} else {
			String text = (String) this.getText();
			Paint paint = this.getPaint();
			int width = this.getMeasuredWidth();
			boolean fit = false;

			// shrink the text until it fits in the measured width
			while (!fit) {
				if (paint.measureText(text) > width) {
					pixels -= 2;
					// COMPLEX_UNIT_PX sets the value as raw pixels, matching getTextSize, instead
					// of scaling it as sp.
					setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels);
				} else {
					fit = true;
				}
			}

			// Measures again so that the reported size reflects the reduced text.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
}
