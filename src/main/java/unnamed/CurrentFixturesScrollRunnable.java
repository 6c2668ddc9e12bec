/*
 * Reads the index the fragment keeps for the current fixtures and acts on it only when run.
 */
package unnamed;

import com.valrario.soccer.fragments.FixturesFragment;

/**
 * Opens the date of the current fixtures and scrolls it to the top of the list.
 */
public class CurrentFixturesScrollRunnable implements Runnable {

    private final FixturesFragment fragment;

    public CurrentFixturesScrollRunnable(FixturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int index = fragment.mCurrentFixturesIndex;
        // An index outside the adapter's groups, such as -1 or one past a shrunken list, makes
        // this do nothing.
        if (index < 0 || index >= fragment.mAdapter.getGroupCount()) return;
        // The group is expanded before it is selected, so it shows its matches once it is scrolled
        // to the top.
        fragment.mExpListContent.expandGroup(index);
        fragment.mExpListContent.setSelectedGroup(index);
    }
}
