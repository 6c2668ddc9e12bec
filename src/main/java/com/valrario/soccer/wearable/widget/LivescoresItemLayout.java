/*
 * Serves as a row in a wearable list that is told whether it sits at the center, and holds
 * references to two team image views found once its children have been inflated.
 */
package com.valrario.soccer.wearable.widget;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrario.soccer.R;

public class LivescoresItemLayout extends LinearLayout implements WearableListView.OnCenterProximityListener {

    private ImageView mIvTeamA, mIvTeamB;

    private final float mFadedTextAlpha = 0.3f;

    public LivescoresItemLayout(Context context) {
        this(context, null);
    }

    /**
     * Each shorter constructor passes on a null attribute set and a default style of 0 to the
     * three-argument one.
     */
    public LivescoresItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivescoresItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children exist only after inflation completes, so both fields stay null until this runs.
        mIvTeamA = (ImageView) findViewById(R.id.ivLivescoresTeamA);
        mIvTeamB = (ImageView) findViewById(R.id.ivLivescoresTeamB);
    }

    @Override
    public void onCenterPosition(boolean animate) {
    }

    @Override
    public void onNonCenterPosition(boolean animate) {
    }
}
