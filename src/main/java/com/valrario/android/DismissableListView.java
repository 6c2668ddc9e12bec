/*
 * Adds swipe-to-dismiss to a ListView. onTouchEvent tracks a row from ACTION_DOWN, decides on
 * ACTION_MOVE whether the gesture is a horizontal swipe, and on ACTION_UP either animates the row
 * back or slides it off. When a slide ends, DismissAnimatorListener hands the position to the
 * dismiss callback and shifts the positions of other running slides. Any Undoable returned goes
 * into pendingUndoable and the popup, and HideUndoRunnable, dispatchTouchEvent and discardUndo
 * together decide when it is dropped.
 */
package com.valrario.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.valrario.soccer.R;

/**
 * A ListView whose rows can be swiped away. Swiping is off until enableSwipeToDismiss is called.
 * A row swiped past half the list width (or flung) is handed to the OnDismissCallback, which
 * removes it from the adapter; the Undoable it returns is offered in an undo popup at the bottom
 * of the list until the hide delay passes, discardUndo is called or another row is dismissed.
 */
public class DismissableListView extends ListView {

    /**
     * Directions a row may be swiped in; START is towards the left edge.
     */
    public enum SwipeDirection {
        BOTH, START, END
    }

    /**
     * SINGLE_POPUP: the popup offers to undo the last dismissal only; a new dismissal discards
     * the one before.
     */
    public enum UndoStyle {
        SINGLE_POPUP
    }

    public interface OnDismissCallback {
        /**
         * Removes the row at position from the adapter. Returns how to put it back, or null when
         * the removal cannot be undone.
         */
        Undoable onDismiss(DismissableListView listView, int position);
    }

    public interface OnShouldSwipeCallback {
        /**
         * Whether the row at position may be swiped.
         */
        boolean onShouldSwipe(DismissableListView listView, int position);
    }

    /**
     * A dismissal that can still be undone.
     */
    public static abstract class Undoable {

        /**
         * Puts the dismissed row back.
         */
        public abstract void undo();

        /**
         * Text shown in the undo popup, or null for the button alone.
         */
        public String getTitle() {
            return null;
        }

        /**
         * Called when undo is no longer possible; commit the removal here if it was kept open.
         */
        public void discard() {
        }
    }

    private OnDismissCallback dismissCallback;
    private OnShouldSwipeCallback shouldSwipeCallback;
    private SwipeDirection swipeDirection = SwipeDirection.BOTH;
    private UndoStyle undoStyle = UndoStyle.SINGLE_POPUP;
    /**
     * Default 5000 ms before the popup is hidden or, with requireTouchBeforeDismiss, marked as
     * overdue.
     */
    private int undoHideDelay = 5000;
    private boolean requireTouchBeforeDismiss = false;
    /**
     * Only enableSwipeToDismiss sets this. Until then, and while dismissCallback is null,
     * onTouchEvent passes every event straight to ListView.
     */
    private boolean swipeEnabled = false;

    /**
     * Read once from ViewConfiguration, so gestures are measured in this screen's pixels.
     */
    private final int slop;
    /**
     * Raised 16 times above the platform minimum, so only a much faster flick counts as a
     * dismissing fling. maxFlingVelocity caps computeCurrentVelocity.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * config_shortAnimTime, used for both the slide-back and the slide-off animations.
     */
    private final long animationTime;

    // swipe in progress
    private float downX;
    /**
     * Raw screen coordinates of ACTION_DOWN, so movement is measured independently of list
     * scrolling.
     */
    private float downY;
    private boolean swiping;
    /**
     * Set to +slop or -slop when a swipe starts and subtracted from deltaX, so the row starts
     * moving from zero instead of jumping by the slop distance.
     */
    private int swipingSlop;
    /**
     * Non-null only between an ACTION_DOWN on a swipable row and the end of that gesture. The
     * MOVE, UP and CANCEL branches use it as the sign that a row is being tracked.
     */
    private VelocityTracker velocityTracker;
    private int downPosition;
    private View downView;
    /**
     * Listeners of slide-off animations that have not finished. Their positions are lowered as
     * rows above them are removed.
     */
    private final List<DismissAnimatorListener> runningDismisses = new ArrayList<>();

    // undo
    private final Handler handler = new Handler();
    /**
     * Built on the first showUndo and reused for later ones.
     */
    private PopupWindow undoPopup;
    private TextView undoText;
    private Undoable pendingUndoable;
    /**
     * Both flags are reset for each new undo. The popup is dropped once both are true, by
     * whichever of touch or timer comes second.
     */
    private boolean touchedSinceUndoShown;
    private boolean undoDelayPassed;
    private final Runnable hideUndoRunnable = new HideUndoRunnable();

    public DismissableListView(Context context) {
        this(context, null);
    }

    public DismissableListView(Context context, AttributeSet attrs) {
        // listViewStyle as the default style keeps the look of a plain ListView when inflated from
        // XML.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DismissableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        slop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        animationTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public void setDismissCallback(OnDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setShouldSwipeCallback(OnShouldSwipeCallback shouldSwipeCallback) {
        this.shouldSwipeCallback = shouldSwipeCallback;
    }

    public void setSwipeDirection(SwipeDirection swipeDirection) {
        this.swipeDirection = swipeDirection;
    }

    public void setUndoStyle(UndoStyle undoStyle) {
        this.undoStyle = undoStyle;
    }

    /**
     * Milliseconds the undo popup stays up.
     */
    public void setUndoHideDelay(int undoHideDelay) {
        this.undoHideDelay = undoHideDelay;
    }

    /**
     * With true, the undo popup outlives its hide delay until the user touches the list, so it is
     * not missed by someone who looked away.
     */
    public void setRequireTouchBeforeDismiss(boolean requireTouchBeforeDismiss) {
        this.requireTouchBeforeDismiss = requireTouchBeforeDismiss;
    }

    public void enableSwipeToDismiss() {
        swipeEnabled = true;
    }

    /**
     * Drops the pending undo and hides the popup.
     */
    public void discardUndo() {
        // The timer is cancelled first so it cannot fire later against a newer undo.
        handler.removeCallbacks(hideUndoRunnable);
        if (pendingUndoable != null) {
            // The field is cleared before discard is called, so a discard that leads back into
            // this method finds nothing to discard twice.
            Undoable undoable = pendingUndoable;
            pendingUndoable = null;
            undoable.discard();
        }
        if (undoPopup != null && undoPopup.isShowing()) {
            undoPopup.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The popup is shown against this view's window, so it is hidden here before detaching,
        // and the pending Undoable gets its discard call.
        discardUndo();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before onTouchEvent and before any row sees the touch, so every touch on the list
        // counts toward hiding the undo.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && pendingUndoable != null) {
            touchedSinceUndoShown = true;
            if (undoDelayPassed) {
                discardUndo();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || dismissCallback == null) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Hit-test among the visible children; getX and getY are relative to this view,
                // like the children's hit rects.
                downView = findChildAt((int) ev.getX(), (int) ev.getY());
                if (downView != null) {
                    downPosition = getPositionForView(downView);
                    // A row without an adapter position, or one the shouldSwipe callback rejects,
                    // is not tracked, so later moves fall through to normal scrolling.
                    if (downPosition == INVALID_POSITION || (shouldSwipeCallback != null
                            && !shouldSwipeCallback.onShouldSwipe(this, downPosition))) {
                        downView = null;
                    }
                }
                if (downView != null) {
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                }
                // The down event still goes to ListView, so taps, long presses and scrolling keep
                // working until a swipe takes over.
                return super.onTouchEvent(ev);
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.addMovement(ev);
                float deltaX = ev.getRawX() - downX;
                float deltaY = ev.getRawY() - downY;
                // A swipe starts only when horizontal travel beats the slop and vertical travel
                // stays under half of it. With slop 16, deltaX 40 and deltaY 15 start a swipe,
                // while deltaY 25 leaves the gesture to scrolling.
                if (!swiping && Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2
                        && isDirectionAllowed(deltaX)) {
                    swiping = true;
                    swipingSlop = deltaX > 0 ? slop : -slop;
                    // Keeps parents from taking the rest of the gesture.
                    requestDisallowInterceptTouchEvent(true);
                    // The list stops scrolling and pressing the row.
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    // super is called directly, so the cancel reaches ListView without passing
                    // through this method's swipe logic again.
                    super.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    // Dragging back past the start into a forbidden direction pins the row at 0
                    // rather than moving it the other way.
                    float offset = isDirectionAllowed(deltaX) ? deltaX - swipingSlop : 0;
                    downView.setTranslationX(offset);
                    // Alpha falls linearly to 0 at half the width; a 200px offset on an 800px list
                    // gives 1 - 400/800 = 0.5.
                    downView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(offset) / getWidth())));
                    // Consumed so ListView does not scroll while the row moves.
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }
                float deltaX = ev.getRawX() - downX;
                velocityTracker.addMovement(ev);
                // Units of 1000 give pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityX = velocityTracker.getXVelocity();
                float velocityY = velocityTracker.getYVelocity();

                boolean dismiss = false;
                boolean dismissRight = false;
                // Distance is checked first: a drag past half the width in an allowed direction
                // dismisses towards the drag.
                if (swiping && Math.abs(deltaX) > getWidth() / 2 && isDirectionAllowed(deltaX)) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (swiping && Math.abs(velocityX) >= minFlingVelocity && Math.abs(velocityY) < Math.abs(velocityX)
                        && (velocityX > 0) == (deltaX > 0) && isDirectionAllowed(velocityX)) {
                    // A fast, mostly horizontal fling dismisses only if it points the same way as
                    // the drag and in an allowed direction, so flicking back toward the start
                    // cancels.
                    dismiss = true;
                    dismissRight = velocityX > 0;
                }

                if (swiping) {
                    if (dismiss) {
                        animateDismiss(downView, downPosition, dismissRight);
                    } else {
                        animateBack(downView);
                    }
                }
                // swiping is saved because resetSwipe clears it. A finished swipe consumes the UP,
                // so the row gets no click.
                boolean wasSwiping = swiping;
                resetSwipe();
                if (wasSwiping) {
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }
                if (swiping) {
                    // A cancelled swipe, such as one whose gesture a parent took, always returns
                    // the row.
                    animateBack(downView);
                }
                resetSwipe();
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private boolean isDirectionAllowed(float deltaX) {
        // A deltaX of exactly 0 is allowed only for BOTH.
        if (swipeDirection == SwipeDirection.START) {
            return deltaX < 0;
        } else if (swipeDirection == SwipeDirection.END) {
            return deltaX > 0;
        }
        return true;
    }

    /**
     * Checks children in order and returns the first whose hit rect holds the point, or null when
     * none does.
     */
    private View findChildAt(int x, int y) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    /**
     * recycle returns the VelocityTracker to its pool, so the field is nulled to prevent reuse.
     */
    private void resetSwipe() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = null;
        downView = null;
        downPosition = INVALID_POSITION;
        swiping = false;
    }

    private void animateBack(View view) {
        // The view's ViewPropertyAnimator keeps its listener between animations, so null is set to
        // stop a stale dismiss listener from firing when the row slides back.
        view.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
    }

    private void animateDismiss(View view, int position, boolean right) {
        // Each slide gets its own listener holding the row's position at swipe time. It is
        // registered in runningDismisses so that earlier removals can shift it.
        DismissAnimatorListener listener = new DismissAnimatorListener(view, position);
        runningDismisses.add(listener);
        // The row slides a full list width off in the swipe direction while fading to 0.
        view.animate().translationX(right ? getWidth() : -getWidth()).alpha(0).setDuration(animationTime)
                .setListener(listener);
    }

    /**
     * Resets the row (its view will be reused for other items), then lets the callback remove the
     * item and offers its undo.
     */
    private void performDismiss(View view, int position) {
        // Done before onDismiss, since the callback's adapter change may rebind this view to
        // another item at once.
        view.animate().setListener(null);
        view.setTranslationX(0);
        view.setAlpha(1);

        // position has already been lowered for each earlier row whose dismissal finished during
        // this slide.
        Undoable undoable = dismissCallback.onDismiss(this, position);
        if (undoable != null) {
            showUndo(undoable);
        }
    }

    private void showUndo(Undoable undoable) {
        // A single popup undoes only the latest dismissal.
        if (undoStyle == UndoStyle.SINGLE_POPUP) {
            // discardUndo also cancels the previous timer, so the earlier Undoable gets discard
            // before the new one takes its place.
            discardUndo();
        }
        pendingUndoable = undoable;
        touchedSinceUndoShown = false;
        undoDelayPassed = false;

        if (undoPopup == null) {
            createUndoPopup();
        }
        String title = undoable.getTitle();
        // A null title hides the text view, leaving the undo button alone.
        undoText.setText(title == null ? "" : title);
        undoText.setVisibility(title == null ? View.GONE : View.VISIBLE);

        // Without a window token the popup is not shown, yet the Undoable stays pending and the
        // timer below still starts.
        if (getWindowToken() != null && !undoPopup.isShowing()) {
            // Shown centered, 16dp up from the bottom of the window.
            int margin = dpToPx(16);
            undoPopup.showAtLocation(this, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, margin);
        }
        handler.postDelayed(hideUndoRunnable, undoHideDelay);
    }

    /**
     * Builds the popup in code: a dark translucent horizontal bar holding the title and a
     * borderless undo button. undoText is kept in a field so showUndo can change it for each
     * dismissal.
     */
    private void createUndoPopup() {
        Context context = getContext();
        int padding = dpToPx(8);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.argb(0xE0, 0x33, 0x33, 0x33));
        layout.setPadding(padding * 2, 0, padding, 0);

        undoText = new TextView(context);
        undoText.setTextColor(Color.WHITE);
        undoText.setPadding(0, padding, padding * 2, padding);
        layout.addView(undoText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button undoButton = new Button(context);
        undoButton.setText(R.string.undo);
        undoButton.setTextColor(Color.WHITE);
        undoButton.setBackgroundColor(Color.TRANSPARENT);
        undoButton.setOnClickListener(new UndoClickListener());
        layout.addView(undoButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        undoPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dpToPx(int dp) {
        // Truncates to int, so 8dp at density 1.5 gives 12px and 16dp at 1.33 gives 21 rather than
        // 21.28.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class DismissAnimatorListener extends AnimatorListenerAdapter {
        private final View view;
        /**
         * Not final: other listeners lower it as rows above this one are removed.
         */
        private int position;

        DismissAnimatorListener(View view, int position) {
            this.view = view;
            this.position = position;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Removed first so the shift loop below skips this listener.
            runningDismisses.remove(this);
            performDismiss(view, position);
            // Every slide still running on a later row moves up by one. With slides on positions 3
            // and 7, if 3 ends first, the other continues at 6.
            for (DismissAnimatorListener other : runningDismisses) {
                if (other.position > position) {
                    other.position--;
                }
            }
        }
    }

    private class UndoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The timer is cancelled and the field cleared before undo runs, so undo replaces
            // discard, and a later touch or timer finds nothing pending.
            handler.removeCallbacks(hideUndoRunnable);
            Undoable undoable = pendingUndoable;
            pendingUndoable = null;
            if (undoPopup != null && undoPopup.isShowing()) {
                undoPopup.dismiss();
            }
            if (undoable != null) {
                undoable.undo();
            }
        }
    }

    /**
     * Hides the popup when its delay passes, or marks the delay as passed when a touch is still
     * required first.
     */
    private class HideUndoRunnable implements Runnable {
        @Override
        public void run() {
            // The popup stays, and undoDelayPassed lets the next ACTION_DOWN in dispatchTouchEvent
            // drop it.
            if (requireTouchBeforeDismiss && !touchedSinceUndoShown) {
                undoDelayPassed = true;
            } else {
                discardUndo();
            }
        }
    }
}
