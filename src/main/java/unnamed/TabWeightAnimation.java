/*
 * Rewrites the child's LinearLayout weight on every animation frame and asks CustomStatisticsTab
 * to lay out again, so the tab grows or shrinks smoothly.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.valrario.soccer.custom.views.CustomStatisticsTab;

/**
 * Changes the layout weight of a CustomStatisticsTab tab from oldWeight to newWeight.
 */
public class TabWeightAnimation extends Animation {
	private final CustomStatisticsTab tab;
	private final View child;
	private final float oldWeight;
	private final float newWeight;

	public TabWeightAnimation(CustomStatisticsTab tab, View child, float oldWeight, float newWeight) {
		this.tab = tab;
		this.child = child;
		this.oldWeight = oldWeight;
		this.newWeight = newWeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
		// Example: going from weight 1 to 3 at interpolated time 0.25 gives 1.5. The child's
		// layout params must be LinearLayout.LayoutParams or the cast throws.
		params.weight = oldWeight + (newWeight - oldWeight) * interpolatedTime;
		child.setLayoutParams(params);
		tab.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		// Tells the animation framework that the view's bounds change on each frame.
		return true;
	}
}
