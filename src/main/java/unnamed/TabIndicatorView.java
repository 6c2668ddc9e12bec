/*
 * Draws a filled white bar whose left edge and width are interpolated between two tabs.
 * updatePosition and updateScroll only store values and request a redraw, and onDraw paints from
 * those stored values.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The bar under the selected tab of CustomTabPageIndicator. Positions are given in the tab
 * strip's content, and the bar is drawn shifted by the strip's scroll.
 */
public class TabIndicatorView extends View {
	private final Paint paint = new Paint();
	private float left;
	private float width;
	private int scrollX;

	public TabIndicatorView(Context context) {
		super(context);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Places the bar between the current and the next tab, positionOffset (0 to 1) of the way.
	 */
	public void updatePosition(int currentTabWidth, int nextTabWidth, int currentTabX, int nextTabX, int scrollX, float positionOffset) {
		// This is linear interpolation. For example, with the current tab at x 100 and width 80,
		// the next tab at x 180 and width 120, and offset 0.5, the bar gets left 140 and width
		// 100.
		this.left = currentTabX + (nextTabX - currentTabX) * positionOffset;
		this.width = currentTabWidth + (nextTabWidth - currentTabWidth) * positionOffset;
		this.scrollX = scrollX;
		invalidate();
	}

	/**
	 * Follows a scroll of the tab strip.
	 */
	public void updateScroll(int scrollX) {
		this.scrollX = scrollX;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Width stays 0 until the first updatePosition, so nothing is drawn before then.
		if (width > 0) {
			float x = left - scrollX;
			canvas.drawRect(x, 0, x + width, getHeight(), paint);
		}
	}
}
