/*
 * Holds the text view of a drawer group header row.
 */
package unnamed;

import android.widget.TextView;

/**
 * View holder of a drawer group header row (DrawerAdapter).
 */
public class HeaderHolder
{
    public TextView text;
}
