/*
 * Field holder for a header row: the section title and the button shown beside it.
 */
package unnamed;

import android.widget.TextView;

import com.valrario.soccer.custom.views.CustomImageButton;

/**
 * View holder of a section header row (FollowingAdapter).
 */
public class FollowingAdapterHeaderHolder
{
    public TextView title;
    public CustomImageButton button;
}
