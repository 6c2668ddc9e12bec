/*
 * Flat list entry background: an opaque white body, an optional state overlay and, for FOCUSED, an
 * outline. These sit above a bottom strip dividerHeight pixels tall. Only the two end pieces of
 * that strip are painted, leaving its middle unpainted as the divider. getPadding reserves the
 * strip so content stays above it.
 */
package com.valrario.soccer.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.valrario.soccer.R;

/**
 * List item divider drawable, produced by ListEntryHelper.
 */
public class ListEntryDrawable extends Drawable {
	
	/**
	 * edgeWidth comes from divider_edge_width and sets the width of each painted piece at the ends
	 * of the divider strip.
	 */
	private int edgeWidth, dividerHeight;
	private ListEntryHelper.ListState state;
	
	private Paint fillPaint, overlayPaint, strokePaint;
	private float strokeInset;
	
	protected ListEntryDrawable(Context context, int dividerHeight) {
		// Uses the NORMAL state with base colour 0. No overlay paint is built for NORMAL, so the
		// colour has no effect.
		this(context, ListEntryHelper.ListState.NORMAL, 0, dividerHeight);
	}
	
	protected ListEntryDrawable(Context context, ListEntryHelper.ListState state, int baseColor, int dividerHeight) {
		edgeWidth = context.getResources().getDimensionPixelSize(R.dimen.divider_edge_width);
		this.dividerHeight = dividerHeight;
		this.state = state;

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(ListEntryHelper.COLOR_ITEM);

		// The overlay and stroke paints exist only for these states and stay null otherwise. draw
		// checks the same states before using them.
		if (state == ListEntryHelper.ListState.PRESSED || state == ListEntryHelper.ListState.FOCUSED
				|| state == ListEntryHelper.ListState.HIGHLIGHT) {
			overlayPaint = new Paint();
			overlayPaint.setAntiAlias(true);

			if (state == ListEntryHelper.ListState.PRESSED) {
				overlayPaint.setColor(ListEntryHelper.COLOR_PRESSED);
			} else if (state == ListEntryHelper.ListState.FOCUSED) {
				overlayPaint.setColor(baseColor);
				// Calling setAlpha after setColor replaces the base colour's own alpha. FOCUSED is
				// drawn at 77/255 (about 30%) and HIGHLIGHT at 153/255 (60%).
				overlayPaint.setAlpha(ListEntryHelper.ALPHA_FOCUSED);
				
				float width = context.getResources().getDimensionPixelSize(R.dimen.theme_item_stroke_width);
				strokePaint = new Paint();
				strokePaint.setAntiAlias(true);
				strokePaint.setStyle(Paint.Style.STROKE);
				strokePaint.setStrokeWidth(width);
				strokePaint.setColor(baseColor);
				
				// The stroke is centred on the rectangle edge. Insetting by half its width keeps
				// the whole outline inside the body.
				strokeInset = width / 2f;
			} else if (state == ListEntryHelper.ListState.HIGHLIGHT) {
				overlayPaint.setColor(baseColor);
				overlayPaint.setAlpha(ListEntryHelper.ALPHA_HIGHLIGHT);
			}
		}
	}

	@Override
	public void setAlpha(int alpha) {
		// unsupported
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// unsupported
	}

	@Override
	public int getOpacity() {
		return PixelFormat.OPAQUE;
	}
	
	@Override
	public boolean getPadding(Rect padding) {
		// The bottom padding equals the divider height, which is 0 for ListStyle.NONE.
		padding.set(0, 0, 0, dividerHeight);
		return true;
	}
	
	@Override
	public void draw(Canvas canvas) {
		// Only the size of the bounds is used; shapes are drawn from the canvas origin.
		final int width = getBounds().width();
		final int height = getBounds().height();

		// Draw the main body of this drawable.
		canvas.drawRect(0, 0, width, height - dividerHeight, fillPaint);
		
		if (state == ListEntryHelper.ListState.PRESSED || state == ListEntryHelper.ListState.FOCUSED
				|| state == ListEntryHelper.ListState.HIGHLIGHT) {
			// The overlay covers the same body rectangle as the fill and leaves the divider strip
			// untouched.
			canvas.drawRect(0, 0, width, height - dividerHeight, overlayPaint);

			// Example: a 4 px stroke gives strokeInset 2. With 100×50 bounds and a 1 px divider,
			// the outline runs from (2,2) to (98,47).
			if (state == ListEntryHelper.ListState.FOCUSED)
				canvas.drawRect(strokeInset, strokeInset, width - strokeInset, height - (dividerHeight + strokeInset), strokePaint);
		}
		
		canvas.save();
		// Moves the origin to the top of the divider strip, so the end pieces are drawn from y 0
		// to dividerHeight.
		canvas.translate(0, height - dividerHeight);
		
		canvas.drawRect(0, 0, edgeWidth, dividerHeight, fillPaint);
		canvas.drawRect(width - edgeWidth, 0, width, dividerHeight, fillPaint);
		
		canvas.restore();
	}
}
