/*
 * Opens the global news screen when the drawer header is tapped, through the same path as the
 * drawer entry.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.base.AbstractDrawerActivity;
import com.valrario.soccer.base.AbstractDrawerActivity.ActivityID;

/**
 * The drawer's news button: opens the global news like its drawer entry.
 */
public class DrawerHeaderClickListener implements View.OnClickListener
{
    private final AbstractDrawerActivity activity;

    public DrawerHeaderClickListener(AbstractDrawerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The drawer closes even when the news screen is already showing, and in that case nothing
        // else happens.
        DrawerItemClickListener.openDrawerActivity(activity, ActivityID.NEWS);
    }
}
