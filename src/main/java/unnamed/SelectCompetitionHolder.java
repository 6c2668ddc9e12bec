/*
 * Three text views cached per row so the adapter skips repeated lookups.
 */
package unnamed;

import android.widget.TextView;

/**
 * View holder of the drawer's competition picker row (DrawerAdapter).
 */
public class SelectCompetitionHolder
{
    public TextView name;
    public TextView area;
    public TextView label;
}
