/*
 * Draws a horizontal two-part bar in which a left and a right segment split the width in
 * proportion to two values, with a thin divider between them when both are nonzero. The two-value
 * constructor reads both segment colors from theme attributes, turns the values into layout
 * weights and then calls setupView, which builds the children from those fields.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.LinearLayout;

import com.valrario.soccer.R;

public class CustomMatchStatisticsBarChart extends LinearLayout {
    private int leftColor;
    private int rightColor;
    private float leftWeight;
    private float rightWeight;

    private View leftBar;
    private View rightBar;
    private View divider;

    public CustomMatchStatisticsBarChart(Context context) {
        super(context);
    }

    public CustomMatchStatisticsBarChart(Context context, float left, float right) {
        super(context);

        int[] attrs = new int[] { R.attr.match_statistics_left_color, R.attr.match_statistics_right_color };
        TypedArray ta = this.getContext().obtainStyledAttributes(attrs);
        leftColor = ta.getColor(0, R.color.match_statistics_left);
        rightColor = ta.getColor(1, R.color.match_statistics_right);
        ta.recycle();

        leftBar = new View(context);
        divider = new View(context);
        rightBar = new View(context);

        // The values are used directly as weights, so only their ratio matters: left 3 and right 1
        // give the left segment three quarters of the width not taken by the divider.
        leftWeight = left;
        rightWeight = right;
        // -1 stands for a missing value
        if(left == -1) {
            leftWeight = 0;
        }
        if(right == -1) {
            rightWeight = 0;
        }
        // This tests the raw arguments, not the adjusted weights, so only a real zero on both
        // sides gets the even split.
        if(left == 0 && right == 0) {
            leftWeight = 50;
            rightWeight = 50;
        }

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.HORIZONTAL);

        setupView();
    }

    public void setupView() {
        // Children are cleared first so that calling setupView again replaces the three views
        // instead of adding them twice.
        this.removeAllViews();

        // A zero width plus a weight lets the LinearLayout share out the remaining width in
        // proportion to the weights.
        LinearLayout.LayoutParams leftBarParams =
                new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.match_statistics_item_bar_height), leftWeight);

        LinearLayout.LayoutParams dividerParams =
                new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.divider_line), LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams rightBarParams =
                new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.match_statistics_item_bar_height), rightWeight);

        leftBar.setLayoutParams(leftBarParams);
        divider.setLayoutParams(dividerParams);
        rightBar.setLayoutParams(rightBarParams);

        leftBar.setBackgroundColor(leftColor);
        rightBar.setBackgroundColor(rightColor);

        this.addView(leftBar);
        // The divider is added only when both segments have width, so a one-sided bar fills the
        // row with no stray line.
        if(Float.compare(leftWeight, 0) != 0 && Float.compare(rightWeight, 0) != 0){
            this.addView(divider);
        }
        this.addView(rightBar);
    }
}
