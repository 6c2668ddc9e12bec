/*
 * Callback pair for horizontal swipes, each receiving the swiped View.
 */
package com.solvivik.atk.input;

import android.view.View;

public interface OnSwipeListener {
    void onRightToLeft(View view);
    void onLeftToRight(View view);
}
