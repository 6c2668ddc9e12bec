/*
 * Card-like list entry background: a white body with rounded bottom corners, ending bottomInset
 * pixels above the bottom. Below it, a grey shadow fades to transparent. The same overlay and
 * FOCUSED outline rules as ListEntryDrawable apply, and getPadding reserves the shadow strip. All
 * sizes are fixed dp values converted with the display density.
 */
package com.valrario.soccer.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.valrario.soccer.R;

/** List item shadow drawables, produced by ListEntryHelper. */ 
public class ListEntryShadowDrawable extends Drawable {
	
	private float cornerRadius, shadowHeight, bottomInset, sideInset;
	private ListEntryHelper.ListState state;
	
	private Paint fillPaint, overlayPaint, strokePaint, shadowPaint;
	private float strokeInset;
	/**
	 * Reused for each shape in draw; it only matters between a set call and the following draw
	 * call.
	 */
	private RectF rect;
	
	protected ListEntryShadowDrawable(Context context) {
		this(context, ListEntryHelper.ListState.NORMAL, 0);
	}
	
	protected ListEntryShadowDrawable(Context context, ListEntryHelper.ListState state, int baseColor) {
		this.state = state;
		
		// At density 2, cornerRadius is 6 px, bottomInset 4 px, sideInset 2 px and shadowHeight 12
		// px.
		cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				context.getResources().getDisplayMetrics());
		bottomInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				context.getResources().getDisplayMetrics());
		sideInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics());
		// The shadow shape is twice the corner radius tall, so both of its rounded bottom corners
		// fit.
		shadowHeight = cornerRadius * 2;
		
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(ListEntryHelper.COLOR_ITEM);

		if (state == ListEntryHelper.ListState.PRESSED || state == ListEntryHelper.ListState.FOCUSED
				|| state == ListEntryHelper.ListState.HIGHLIGHT) {
			overlayPaint = new Paint();
			overlayPaint.setAntiAlias(true);

			if (state == ListEntryHelper.ListState.PRESSED) {
				overlayPaint.setColor(ListEntryHelper.COLOR_PRESSED);
			} else if (state == ListEntryHelper.ListState.FOCUSED) {
				overlayPaint.setColor(baseColor);
				overlayPaint.setAlpha(ListEntryHelper.ALPHA_FOCUSED);
				
				float width = context.getResources().getDimensionPixelSize(R.dimen.theme_item_stroke_width);
				strokePaint = new Paint();
				strokePaint.setAntiAlias(true);
				strokePaint.setStyle(Paint.Style.STROKE);
				strokePaint.setStrokeWidth(width);
				strokePaint.setColor(baseColor);
				
				strokeInset = width / 2f;
			} else if (state == ListEntryHelper.ListState.HIGHLIGHT) {
				overlayPaint.setColor(baseColor);
				overlayPaint.setAlpha(ListEntryHelper.ALPHA_HIGHLIGHT);
			}
		}
		
		shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setDither(true);
		// The gradient runs in the translated shadow coordinates from shadowHeight - bottomInset
		// to shadowHeight, from opaque grey to transparent grey. CLAMP keeps everything above its
		// start opaque grey. At density 2 it fades from y 8 to 12, which is the view's last 4 px.
		shadowPaint.setShader(new LinearGradient(0f, shadowHeight - bottomInset,
				0f, shadowHeight, Color.argb(255, 128, 128, 128),
				Color.argb(0, 128, 128, 128), Shader.TileMode.CLAMP));
		
		rect = new RectF();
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
		// The int cast drops any fractional pixel of bottomInset.
		padding.set(0, 0, 0, (int) bottomInset);
		return true;
	}
	
	@Override
	public void draw(Canvas canvas) {
		final int width = getBounds().width();
		final int height = getBounds().height();
		
		canvas.save();
		// The shadow occupies the bottom shadowHeight pixels, inset by sideInset at each side. In
		// a 100 px tall view at density 2, it spans y 88 to 100.
		canvas.translate(0, height - shadowHeight);
		
		rect.set(sideInset, 0, width - sideInset, shadowHeight);
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
		
		canvas.restore();
		
		// Draw the main body of this drawable.
		rect.set(0, -cornerRadius, width, height - bottomInset);
		// The body starts at -cornerRadius, so its top corners fall outside the view and only the
		// bottom ones look rounded. It ends bottomInset above the bottom and hides the shadow
		// except its fading strip: y 0 to 96 in the example.
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
		
		if (state == ListEntryHelper.ListState.PRESSED || state == ListEntryHelper.ListState.FOCUSED
				|| state == ListEntryHelper.ListState.HIGHLIGHT) {
			// The overlay reuses the body's rounded rectangle.
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, overlayPaint);

			if (state == ListEntryHelper.ListState.FOCUSED) {
				// The FOCUSED outline is a plain rectangle inset by half the stroke width, ending
				// above the shadow strip.
				rect.set(strokeInset, strokeInset, width - strokeInset, height - (bottomInset + strokeInset));
				canvas.drawRect(rect, strokePaint);
			}
		}
	}
}
