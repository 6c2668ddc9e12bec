/*
 * Pins header views inside a ScrollView by drawing a second copy of them. onLayout collects the
 * tagged views and onScrollChanged forces a redraw. dispatchDraw picks the last tagged view above
 * the scroll position and draws it again at the top of the visible area. The real views never
 * move; only the canvas repeats them, so touches on the pinned copy reach whatever lies
 * underneath.
 */
package com.valrario.android;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * A ScrollView that keeps a header pinned: a descendant tagged "sticky" (android:tag="sticky")
 * stays drawn at the top once it is scrolled past, until the next sticky view pushes it out.
 */
public class StickyScrollView extends ScrollView {

    public static final String STICKY_TAG = "sticky";

    private final ArrayList<View> stickyViews = new ArrayList<View>();

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rebuilt after every layout, since views may be added, removed or retagged between
        // layouts.
        stickyViews.clear();
        if (getChildCount() > 0) {
            // A ScrollView holds one direct child, so the search starts there.
            findStickyViews(getChildAt(0));
        }
    }

    private void findStickyViews(View view) {
        // A tagged view is taken whole and its descendants are not searched, so tagged views
        // nested inside a tagged view are ignored.
        if (STICKY_TAG.equals(view.getTag())) {
            stickyViews.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findStickyViews(group.getChildAt(i));
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The pinned copy is drawn in dispatchDraw, at the new scroll position.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        final int scrollY = getScrollY();
        View current = null;
        int currentTop = 0;
        int nextTop = Integer.MAX_VALUE;
        for (View view : stickyViews) {
            // Hidden sticky views neither pin nor push.
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            int top = getTopInContent(view);
            // current ends as the lowest tagged view whose top has scrolled above the visible top.
            // nextTop ends as the nearest top still at or below it.
            if (top < scrollY) {
                if (current == null || top > currentTop) {
                    current = view;
                    currentTop = top;
                }
            } else if (top < nextTop) {
                nextTop = top;
            }
        }

        if (current != null) {
            // The next sticky view pushes the pinned one up as it arrives.
            int offset = Math.min(0, nextTop - scrollY - current.getHeight());
            canvas.save();
            // The canvas in dispatchDraw already carries the scroll offset, so content coordinates
            // plus scrollY place the copy at the visible top.
            canvas.translate(getLeftInContent(current), scrollY + offset);
            // The clip keeps the copy within its own bounds.
            canvas.clipRect(0, 0, current.getWidth(), current.getHeight());
            current.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Sums getTop up the parent chain, stopping at this view or at a parent that is not a View, to
     * give the top in the scroll content's coordinates.
     */
    private int getTopInContent(View view) {
        int top = 0;
        View v = view;
        while (v != null && v != this) {
            top += v.getTop();
            v = (v.getParent() instanceof View) ? (View) v.getParent() : null;
        }
        return top;
    }

    private int getLeftInContent(View view) {
        int left = 0;
        View v = view;
        while (v != null && v != this) {
            left += v.getLeft();
            v = (v.getParent() instanceof View) ? (View) v.getParent() : null;
        }
        return left;
    }
}
