/*
 * Runnable that puts the ranking list back at the first visible row and pixel offset that the
 * fragment restored from saved state. It reads the list view and both values from the fragment
 * when it runs, not when it is created.
 */
package unnamed;

import android.widget.ListView;

import com.valrario.soccer.fragments.FifaRankingFragment;

/**
 * Scrolls the ranking list back to the row and offset saved before the fragment was re-created.
 */
public class FifaRankingScrollRestoreRunnable implements Runnable
{
    private final FifaRankingFragment fragment;

    public FifaRankingScrollRestoreRunnable(FifaRankingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        ListView listView = FifaRankingFragment.getListView(fragment);
        // The list view may be gone by the time this runs, for example after the fragment's view
        // has been destroyed, and then nothing happens.
        if (listView != null)
        {
            // setSelectionFromTop places the saved row that many pixels below the top edge. For
            // example, row 12 with offset -30 puts row 12 partly scrolled off, just as it was.
            listView.setSelectionFromTop(FifaRankingFragment.getRestoredFirstVisible(fragment),
                FifaRankingFragment.getRestoredScrollTop(fragment));
        }
    }
}
