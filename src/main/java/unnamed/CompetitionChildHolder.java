/*
 * Caches a competition row's views: base layout, filter and following buttons, active icon, name,
 * and a view below it. The constructor argument is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrario.soccer.custom.views.CustomImageButton;

/**
 * View holder of a competition row in the competition list (CompetitionListAdapter).
 */
public class CompetitionChildHolder
{
    public ViewGroup baseView;
    public CustomImageButton filterButton;
    public CustomImageButton followingButton;
    public ImageView activeImageView;
    public TextView nameTextView;
    public View referenceBelowView;

    public CompetitionChildHolder(Object ignored)
    {
    }
}
