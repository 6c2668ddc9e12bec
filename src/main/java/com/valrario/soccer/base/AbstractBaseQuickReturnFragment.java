/*
 * Builds a FrameLayout root that holds an optional quick return view and an optional header
 * stacked at the top, and moves them vertically by a shared offset, mStateCurrentTranslation. The
 * offset is 0 when the quick return view is fully shown and goes negative as it moves up toward
 * -mQuickReturnHeight. initView must be called first: it creates the root and sets the swipe
 * thresholds, and the later methods that use mRootView depend on it. setTranslation applies the
 * offset through translationY on API 11 and up, or through top margins below that, placing the
 * header just under the visible part of the quick return view. The offset and the on/off-screen
 * state survive recreation through the saved instance state, and a pre-draw listener is attached
 * to the root view only while the fragment is resumed.
 */
package com.valrario.soccer.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.valrario.soccer.R;

import unnamed.QuickReturnPreDrawListener;

/**
 * Base fragment for Quick Return view which follow Direction Up or Down on a ListView
 * 
 */
public abstract class AbstractBaseQuickReturnFragment extends AbstractLoaderFragment implements
        OnTouchListener {
    protected static final int STATE_ONSCREEN = 0;
    protected static final int STATE_OFFSCREEN = 1;
    /*
     * Thresholds from swipe detection
     */
    protected static int REL_SWIPE_MAX_OFF_PATH;
    /**
     * Static, so every instance shares these pixel values and each initView call overwrites them
     * for the current display.
     */
    protected static int REL_SWIPE_MIN_DISTANCE;
    protected static int REL_SWIPE_THRESHOLD_VELOCITY;
    /*
     * Quick return view is layout visible on top. It follows the list scroll and can be moved off
     * the top of the screen.
     */
    public ViewGroup mQuickReturn;
    /*
     * Header view is the view inner behind the quick return view. Could be null.
     */
    public ViewGroup mHeader;
    /**
     * Null until initView, which is why onResume and onPause check it before touching the view
     * tree.
     */
    protected ViewGroup mRootView;
    protected View mPlaceholder;

    /**
     * Set outside this class; while it is 0, forceQuickReturnViewOffScreen leaves the offset at 0.
     */
    public int mQuickReturnHeight;
    /**
     * Vertical offset in pixels; 0 shows the view fully and negative values move it up.
     */
    protected int mStateCurrentTranslation = 0;
    protected int mStateQuickReturn = STATE_ONSCREEN;
    public static final String TAG = "QUICK_RETURN_TAG";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Uses -1 when the key is missing, not the field's initial 0.
            mStateCurrentTranslation = savedInstanceState.getInt("EXTRA_STATE_TRANSLATION", -1);
            mStateQuickReturn = savedInstanceState.getInt("EXTRA_STATE_VISIBILITY",
                    STATE_ONSCREEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRootView != null) {
            ViewTreeObserver vto = mRootView.getViewTreeObserver();
            if (vto.isAlive()) {
                // Added on each resume and removed in onPause, so the listener runs only while the
                // fragment is resumed. If initView first runs after onResume, nothing is added
                // until the next resume.
                vto.addOnPreDrawListener(preDrawListener);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRootView != null) {
            ViewTreeObserver vto = mRootView.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.removeOnPreDrawListener(preDrawListener);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("EXTRA_STATE_TRANSLATION", mStateCurrentTranslation);
        outState.putInt("EXTRA_STATE_VISIBILITY", mStateQuickReturn);
    }

    /**
     * Call this method to initiate the whole view in fragment.
     */
    public ViewGroup initView(ViewGroup quickReturnView, ViewGroup headerView) {
        /*
         * Transfer dp measurements to pixels
         */
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts dp to px, since densityDpi / 160 is the number of pixels per dp. At 320 dpi
        // this gives 48 * 320 / 160 = 96 px, and 512 px and 600 px for the next two thresholds.
        REL_SWIPE_MIN_DISTANCE = (int) (metrics.densityDpi * 48 / 160f);
        REL_SWIPE_MAX_OFF_PATH = (int) (metrics.densityDpi * 256 / 160f);
        REL_SWIPE_THRESHOLD_VELOCITY = (int) (metrics.densityDpi * 300 / 160f);

        mQuickReturn = quickReturnView;
        mHeader = headerView;

        mRootView = new FrameLayout(getActivity());
        mRootView.setBackgroundColor(getResources().getColor(R.color.fragment_background_default));
        mPlaceholder = new View(getActivity());

        /*
         * QuickReturn view is added to view mark as 1st childView. So we have one variable for header
         */
        if (mQuickReturn == null) {
            // With no view given, an empty zero-size FrameLayout that is never added to the root
            // is used instead, so the rest of the class can use mQuickReturn without null checks.
            mQuickReturn = new FrameLayout(getActivity());
            mQuickReturn.setLayoutParams(new LayoutParams(0, 0, Gravity.TOP));
        } else {
            // Added first, so the header, added afterwards, is drawn above it. The view must
            // already have layout params, whose width and height are kept.
            mRootView.addView(mQuickReturn);
            mQuickReturn.setLayoutParams(new LayoutParams(mQuickReturn.getLayoutParams().width,
                    mQuickReturn.getLayoutParams().height, Gravity.TOP));
        }
        // onTouch consumes every event, so touches on these views are not handled by them or
        // passed to the views underneath.
        mQuickReturn.setOnTouchListener(this);

        if (mHeader != null) {
            mRootView.addView(mHeader);
            mHeader.setLayoutParams(new LayoutParams(mHeader.getLayoutParams().width, mHeader
                    .getLayoutParams().height, Gravity.TOP));
            mHeader.setOnTouchListener(this);
        }

        // Applies the restored offset. getHeight is still 0 before layout, so the header starts at
        // max(0, offset).
        setTranslation();
        return mRootView;
    }

    public void replaceQuickReturnView(ViewGroup newQuickReturn) {
        // Requires initView to have run, since mRootView is used directly.
        mRootView.removeView(mQuickReturn);
        mQuickReturn = newQuickReturn;
        if (mQuickReturn == null) {
            mQuickReturn = new FrameLayout(getActivity());
            mQuickReturn.setLayoutParams(new LayoutParams(0, 0, Gravity.TOP));
        } else {
            mRootView.addView(mQuickReturn, 0);
            mQuickReturn.setLayoutParams(new LayoutParams(mQuickReturn.getLayoutParams().width,
                    mQuickReturn.getLayoutParams().height, Gravity.TOP));
        }
        // bringToFront moves the view to the end of the child order, so it is drawn above the
        // header even though it was inserted at index 0.
        mQuickReturn.bringToFront();
    }

    /* Consume every touch event on the quick return and header views */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @SuppressLint("NewApi")
    protected void setTranslation() {
        if (Build.VERSION.SDK_INT >= 11) {
            if (mHeader != null) {
                // Places the header just below the visible part of the quick return view: with a
                // height of 120 and an offset of -50 it sits at 70, and at -200 it is clamped to
                // 0.
                mHeader.setTranslationY(Math.max(0, mQuickReturn.getHeight()
                        + mStateCurrentTranslation));
            }
            mQuickReturn.setTranslationY(mStateCurrentTranslation);
        } else {
            if (mHeader != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mHeader
                        .getLayoutParams();
                // Below API 11 translationY is not available, so the same positions are set as top
                // margins and the header is moved to the front.
                layoutParams.setMargins(0,
                        Math.max(0, mQuickReturn.getHeight() + mStateCurrentTranslation), 0, 0);
                mHeader.setLayoutParams(layoutParams);
                mHeader.bringToFront();
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mQuickReturn
                    .getLayoutParams();
            layoutParams.setMargins(0, mStateCurrentTranslation, 0, 0);
            mQuickReturn.setLayoutParams(layoutParams);
        }
    }

    /**
     * Call this method if you want to set the placeHolder's width and height.
     */
    public abstract void setPlaceholderParams();

    /**
     * when quick return view is show
     */
    protected void animateShowQuickReturn() {
        // Clamps the start point so the animation never begins more than one bar height off
        // screen: with a height of 120 and an offset of -300, it animates from -120 to 0 over 150
        // ms.
        if (mStateCurrentTranslation < -mQuickReturnHeight) {
            mStateCurrentTranslation = -mQuickReturnHeight;
        }
        Animation a = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, mStateCurrentTranslation, Animation.ABSOLUTE, 0);
        a.setDuration(150);
        mQuickReturn.startAnimation(a);

        if (mHeader != null) {
            Animation a1 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                    0, Animation.ABSOLUTE, mStateCurrentTranslation, Animation.ABSOLUTE, 0);
            a1.setDuration(150);
            mHeader.startAnimation(a1);
        }
        // The offset and state are set right away, before the animations finish.
        mStateCurrentTranslation = 0;
        mStateQuickReturn = STATE_ONSCREEN;

    }

    public void forceQuickReturnViewOnScreen() {
        mStateQuickReturn = STATE_ONSCREEN;
        mStateCurrentTranslation = 0;
        setTranslation();
    }

    public void forceQuickReturnViewOffScreen() {
        mStateQuickReturn = STATE_OFFSCREEN;
        // Applied at once, without animation; the header then sits at max(0, measured height -
        // mQuickReturnHeight).
        mStateCurrentTranslation = -mQuickReturnHeight;
        setTranslation();
    }

    public void setQuickReturnVisibility(int visibility) {
        // Each view may be null before initView, so each is checked on its own.
        if (mPlaceholder != null) {
            mPlaceholder.setVisibility(visibility);
        }
        if (mHeader != null) {
            mHeader.setVisibility(visibility);
        }
        if (mQuickReturn != null) {
            mQuickReturn.setVisibility(visibility);
        }
    }

    protected int getPlaceHolderHeight() {
        // Returns 0 before initView or before the placeholder has been laid out.
        return mPlaceholder != null ? mPlaceholder.getHeight() : 0;
    }

    /**
     * pre-draw listener attached to the root view while the fragment is resumed
     */
    private OnPreDrawListener preDrawListener = new QuickReturnPreDrawListener(this);
}
