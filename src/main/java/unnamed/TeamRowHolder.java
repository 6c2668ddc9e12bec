/*
 * Keeps the icon, name and follow button of a FollowTeamAdapter row, plus the content group and
 * the top and bottom padding views; the constructor argument is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrario.soccer.custom.views.CustomImageButton;

/**
 * View holder of a team row with its follow toggle (FollowTeamAdapter).
 */
public class TeamRowHolder
{
    public ViewGroup content;
    public ImageView icon;
    public TextView name;
    public CustomImageButton followButton;
    public View topPadding;
    public View bottomPadding;

    public TeamRowHolder(Object ignored)
    {
    }
}
