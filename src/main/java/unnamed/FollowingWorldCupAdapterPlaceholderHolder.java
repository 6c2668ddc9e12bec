/*
 * Holds the single text view of an empty-section row.
 */
package unnamed;

import android.widget.TextView;

/**
 * View holder of an empty-section row (FollowingWorldCupAdapter).
 */
public class FollowingWorldCupAdapterPlaceholderHolder
{
    public TextView title;
}
