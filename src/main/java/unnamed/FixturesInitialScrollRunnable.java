/*
 * Posted runnable that makes the fixtures fragment's expandable list visible when it runs.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.fragments.FixturesFragment;

/**
 * Shows the fixtures list, hidden until the first jump to the current fixtures has been made.
 */
public class FixturesInitialScrollRunnable implements Runnable {

    private final FixturesFragment fragment;

    public FixturesInitialScrollRunnable(FixturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Reads the fragment's public list field at run time, not at construction, so whichever
        // list the fragment holds then is shown.
        fragment.mExpListContent.setVisibility(View.VISIBLE);
    }
}
