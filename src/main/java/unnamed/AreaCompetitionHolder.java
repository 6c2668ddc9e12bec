/*
 * Holds the row views of one competition entry, so the adapter can reuse a row without finding its
 * views again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * View holder of a competition row in the drawer's competition picker (DrawerSelectCompAdapter).
 */
public class AreaCompetitionHolder
{
    public View container;
    public TextView name;
    public View divider;
}
