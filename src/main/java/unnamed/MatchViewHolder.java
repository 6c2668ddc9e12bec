/*
 * Holds the views of one match row: logos, names, time, score, status, the pin, push and more
 * icons, the click area and the divider.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a match row on the live scores.
 */
public class MatchViewHolder
{
    public ViewGroup background;
    public ImageView pinIcon;
    public ImageView homeLogo;
    public ImageView awayLogo;
    public TextView homeName;
    public TextView awayName;
    public TextView timeText;
    public TextView scoreText;
    public ViewGroup clickArea;
    public TextView statusText;
    public ImageView pushIcon;
    public ImageView moreButton;
    public View dividerView;

    /**
     * The argument is ignored, and the fields stay null until assigned.
     */
    public MatchViewHolder(Object ignored)
    {
    }
}
