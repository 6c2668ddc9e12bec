/*
 * Horizontal tab strip whose children, declared in XML, must all be TextViews. The selected tab
 * gets layout weight 3 and the others share a total weight of 2, so with two or more tabs the
 * selected one takes three fifths of the width. onFinishInflate checks the children, wires their
 * clicks and marks the first tab as selected. init stores the section id and listener and jumps to
 * a requested index without animation. selectTab reports each change to the listener, and the
 * static helpers let the click and animation classes reach private state and start the weight
 * animation.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrario.soccer.R;

import unnamed.StatisticsTabClickListener;
import unnamed.TabTextColorRunnable;
import unnamed.TabWeightAnimation;

public class CustomStatisticsTab extends LinearLayout {

    /**
     * Starts at 0, matching the first tab that onFinishInflate styles as selected.
     */
    private int selectedIndex;
    private int selectedColor;
    private int tabPadding;
    private int sectionId;

    private CustomStatisticsTab.OnTabSelectedListener tabSelectedListener;

    private View.OnClickListener tabClickListener = new StatisticsTabClickListener(this);

    // Accessors used by the click listener and animation helper classes
    public static CustomStatisticsTab.OnTabSelectedListener getTabSelectedListener(CustomStatisticsTab tab) {
        return tab.tabSelectedListener;
    }

    public static int getSectionId(CustomStatisticsTab tab) {
        return tab.sectionId;
    }

    public static void setSelectedIndex(CustomStatisticsTab tab, int selectedIndex) {
        tab.selectedIndex = selectedIndex;
    }

    public static int getSelectedIndex(CustomStatisticsTab tab) {
        return tab.selectedIndex;
    }

    public CustomStatisticsTab(Context context) {
        super(context);
        readAttributes();
    }

    public CustomStatisticsTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes();
    }

    private void readAttributes() {
        int[] attrs = new int[] { R.attr.statistics_tab_selected_color };
        TypedArray ta = getContext().obtainStyledAttributes(attrs);
        selectedColor = ta.getColor(0, Color.WHITE);
        ta.recycle();

        tabPadding = getResources().getDimensionPixelSize(R.dimen.statistics_tab_padding);
    }

    public void init(int sectionId, int selectedIndex, CustomStatisticsTab.OnTabSelectedListener listener) {
        this.sectionId = sectionId;
        this.tabSelectedListener = listener;
        // When the requested index already matches, nothing is restyled and the listener is not
        // called.
        if (this.selectedIndex != selectedIndex) {
            selectTab(selectedIndex, false);
        }
    }

    /**
     * The index is clamped into the child range, so -1 becomes 0 and 7 with four tabs becomes 3,
     * and the listener receives the clamped value.
     */
    private void selectTab(int index, boolean animated) {
        int count = this.getChildCount();
        if (index < 0) {
            index = 0;
        }
        if (index > count - 1) {
            index = count - 1;
        }
        this.selectedIndex = index;

        if (animated) {
            animateToTab(this.getChildAt(this.selectedIndex));
        } else {
            for (int i = 0; i < count; ++i) {
                View child = this.getChildAt(i);
                boolean selected = (i == this.selectedIndex);

                float weight = 0;
                if (selected) {
                    weight = 3;
                } else {
                    // With four tabs, each unselected one gets 2/3, so the weights total 3 + 3 ×
                    // 2/3 = 5 and the selected tab holds 60% of the width. This branch runs only
                    // when there are at least two children, so the divisor is never zero here.
                    weight = 2f / (this.getChildCount() - 1);
                }

                styleTab(child, selected);

                LayoutParams params = (LayoutParams)child.getLayoutParams();
                params.weight = weight;
                // Setting the params back makes the layout pick up the new weight.
                child.setLayoutParams(params);
            }
        }

        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(sectionId, index);
        }
    }

    @Override
    protected void onFinishInflate() {
        int count = this.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            if (!(child instanceof TextView)) {
                // Inflation fails on any child that is not a TextView, since the cast and text
                // color handling below need TextViews.
                throw new ClassCastException("All view in Tab must be TextView!");
            }

            TextView tv = (TextView)child;
            final ColorStateList stateList = tv.getTextColors();
            // The original colors are saved and the text is hidden; the posted runnable, which
            // runs later on the UI thread, receives the saved list.
            tv.setTextColor(Color.TRANSPARENT);

            tv.setOnClickListener(tabClickListener);
            tv.post(new TabTextColorRunnable(this, tv, stateList));

            boolean selected = (i == 0);

            LinearLayout.LayoutParams params = (LayoutParams)tv.getLayoutParams();
            params.weight = 0;
            if (selected) {
                params.weight = 3;
            } else {
                params.weight = 2f / (this.getChildCount() - 1);
            }

            styleTab(tv, selected);
        }

        super.onFinishInflate();
    }

    public static void startTabAnimation(CustomStatisticsTab tab, View tabView) {
        tab.animateToTab(tabView);
    }

    private void animateToTab(View tabView) {
        // A view that is not a child gives -1, and then no tab is styled as selected.
        int newSelectedIndex = this.indexOfChild(tabView);
        int count = this.getChildCount();

        for (int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            boolean selected = (i == newSelectedIndex);

            LayoutParams params = (LayoutParams)child.getLayoutParams();
            // Each tab animates over 200 ms from the weight now stored in its params to its
            // target, so a click made mid-animation starts from the current weights.
            float oldWeight = params.weight;
            float newWeight = 0;
            if (selected) {
                newWeight = 3;
            } else {
                newWeight = 2f / (this.getChildCount() - 1);
            }

            styleTab(child, selected);
            Animation animation = new TabWeightAnimation(this, child, oldWeight, newWeight);
            animation.setDuration(200);
            child.startAnimation(animation);
        }
    }

    private void styleTab(View tab, boolean selected) {
        if (selected) {
            tab.setBackgroundColor(selectedColor);
        } else {
            tab.setBackgroundDrawable(getResources().getDrawable(R.drawable.statistics_tab));
        }

        // Padding is applied after the background because setting a background drawable can
        // replace the view's padding with the drawable's own, and both states need the same
        // padding.
        tab.setPadding(this.tabPadding, 0, this.tabPadding, 0);
    }

    public interface OnTabSelectedListener {
        public void onTabSelected(int sectionId, int tabIndex);
    }
}
