/*
 * Shows a spinning loading indicator whose content depends on the platform version: up to
 * Gingerbread MR1 it stacks two images rotating in opposite directions, and on later versions it
 * holds a single indeterminate ProgressBar. Each constructor sets width and height first and only
 * then calls setupIndicator, which sizes the children from those fields, so that order must be
 * kept.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valrario.soccer.R;

public class CustomProgressBar extends RelativeLayout {

    private int width = 0;
    private int height = 0;

    public CustomProgressBar(Context context) {
        super(context);
        // With no attributes, both sides use the progress_indicator dimension.
        width = height = getContext().getResources().getDimensionPixelSize(R.dimen.progress_indicator);
        setupIndicator();
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomProgressBar, 0, 0);
        try {
            int size = getContext().getResources().getDimensionPixelSize(R.dimen.progress_indicator);
            // Entries 0 and 1 of the CustomProgressBar styleable are read, falling back to the
            // progress_indicator size when an entry is absent; getLayoutDimension also accepts
            // match_parent and wrap_content.
            width = a.getLayoutDimension(0, size);
            height = a.getLayoutDimension(1, size);
        } finally {
            // Recycling in finally returns the TypedArray even when reading it throws.
            a.recycle();
        }

        setupIndicator();
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomProgressBar, 0, 0);
        try {
            int size = getContext().getResources().getDimensionPixelSize(R.dimen.progress_indicator);
            width = a.getLayoutDimension(0, size);
            height = a.getLayoutDimension(1, size);
        } finally {
            a.recycle();
        }

        setupIndicator();
    }


    private void setupIndicator() {
        this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            ImageView ivClockwise = new ImageView(getContext());
            ImageView ivCounterClockwise = new ImageView(getContext());

            // Both rotations pivot on the image center. The clockwise one covers 1080 degrees and
            // the other 720 in the same 3000 ms, so they turn at 360 and 240 degrees per second
            // and keep shifting against each other.
            RotateAnimation clockwise = new RotateAnimation(0, 1080f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            clockwise.setInterpolator(new LinearInterpolator());
            clockwise.setRepeatCount(Animation.INFINITE);
            clockwise.setDuration(3000);
            RotateAnimation counterClockwise = new RotateAnimation(720f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            counterClockwise.setInterpolator(new LinearInterpolator());
            counterClockwise.setRepeatCount(Animation.INFINITE);
            counterClockwise.setDuration(3000);

            ivClockwise.setLayoutParams(new LayoutParams(width, height));
            ivClockwise.setImageDrawable(getResources().getDrawable(R.drawable.clockwise));
            ivCounterClockwise.setLayoutParams(new LayoutParams(width, height));
            ivCounterClockwise.setImageDrawable(getResources().getDrawable(R.drawable.counter_clockwise));

            ivClockwise.startAnimation(clockwise);
            ivCounterClockwise.startAnimation(counterClockwise);

            // Added without layout rules, both images sit at the top-left of the RelativeLayout,
            // with the counter-clockwise one drawn over the clockwise one.
            this.addView(ivClockwise);
            this.addView(ivCounterClockwise);
        } else {
            ProgressBar progressBar = new ProgressBar(getContext());
            progressBar.setLayoutParams(new LayoutParams(width, height));
            progressBar.setIndeterminate(true);

            this.addView(progressBar);
        }
    }
}
