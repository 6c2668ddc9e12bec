/*
 * Holds the views of one competition row on the live scores so they are looked up once and reused.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a competition row on the live scores.
 */
public class GroupViewHolder
{
    public ViewGroup background;
    public TextView nameText;
    public ImageView flagImage;
    public ViewGroup clickArea;
    public ImageView expandIcon;
    public View topPadding;
    public View dividerView;

    /**
     * The argument is never read, and every field starts as null until it is assigned.
     */
    public GroupViewHolder(Object ignored)
    {
    }
}
