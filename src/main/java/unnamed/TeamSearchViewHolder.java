/*
 * Keeps the logo and name views of one team suggestion row; the constructor argument is ignored.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder of a team search suggestion (TeamSearchArrayAdapter).
 */
public class TeamSearchViewHolder
{
    public ImageView logo;
    public TextView nameView;

    public TeamSearchViewHolder(Object ignored)
    {
    }
}
