/*
 * Caches an area row's base layout, flag, name and two reference views. The constructor argument
 * is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder of an area row in the competition list (CompetitionListAdapter).
 */
public class CompetitionGroupHolder
{
    public ViewGroup baseView;
    public ImageView flagImageView;
    public TextView nameTextView;
    public View referenceView;
    public View referenceBelowView;

    public CompetitionGroupHolder(Object ignored)
    {
    }
}
