/*
 * Holds the single text view of a placeholder row and no other state.
 */
package unnamed;

import android.widget.TextView;

/**
 * View holder of an empty-section row (FollowingAdapter).
 */
public class FollowingAdapterPlaceholderHolder
{
    public TextView title;
}
