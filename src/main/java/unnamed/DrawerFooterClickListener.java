/*
 * Opens the global video screen when the drawer footer is tapped, through the same path as the
 * drawer entry.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.base.AbstractDrawerActivity;
import com.valrario.soccer.base.AbstractDrawerActivity.ActivityID;

/**
 * The drawer's video button: opens the global video like its drawer entry.
 */
public class DrawerFooterClickListener implements View.OnClickListener
{
    private final AbstractDrawerActivity activity;

    public DrawerFooterClickListener(AbstractDrawerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The drawer closes even when the video screen is already showing, and in that case
        // nothing else happens.
        DrawerItemClickListener.openDrawerActivity(activity, ActivityID.VIDEO);
    }
}
