/*
 * Holds the single title view of a section title row.
 */
package unnamed;

import android.widget.TextView;

/**
 * View holder of a section title in the drawer's competition picker (DrawerSelectCompAdapter).
 */
public class GroupHolder
{
    public TextView title;
}
