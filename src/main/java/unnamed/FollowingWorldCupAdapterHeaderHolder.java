/*
 * Field holder for a World Cup header row: the section title and its button.
 */
package unnamed;

import android.widget.TextView;

import com.valrario.soccer.custom.views.CustomImageButton;

/**
 * View holder of a section header row (FollowingWorldCupAdapter).
 */
public class FollowingWorldCupAdapterHeaderHolder
{
    public TextView title;
    public CustomImageButton button;
}
