/*
 * A Runnable that calls setSelectionFromTop on the fragment's expandable list. It passes the first
 * visible position and the top offset, both read through TransfersFragment's static getters when
 * it runs.
 */
package unnamed;

import com.valrario.soccer.fragments.TransfersFragment;

/**
 * Puts the transfer list back at the row and offset saved before recreation.
 */
public class TransfersScrollRunnable implements Runnable {

    private final TransfersFragment fragment;

    public TransfersScrollRunnable(TransfersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mExpListContent.setSelectionFromTop(TransfersFragment.getFirstVisiblePosition(fragment),
                TransfersFragment.getScrollTop(fragment));
    }
}
