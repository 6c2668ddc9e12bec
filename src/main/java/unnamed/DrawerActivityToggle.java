/*
 * Drawer toggle that keeps the activity's action bar in step with the drawer and records the first
 * drawer opening after an automatic open. The open, close and slide callbacks each call the base
 * toggle first, which updates the indicator. The activity's shared state is then updated through
 * its static accessors.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.base.AbstractDrawerActivity;

/**
 * Drawer toggle of AbstractDrawerActivity: switches the action bar between drawer and activity
 * mode, and remembers that the drawer has been opened once, so it no longer opens by itself.
 */
public class DrawerActivityToggle extends ActionBarDrawerToggle
{
    private final AbstractDrawerActivity drawerActivity;

    public DrawerActivityToggle(AbstractDrawerActivity drawerActivity, Activity activity, DrawerLayout drawerLayout,
            int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes)
    {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.drawerActivity = drawerActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView)
    {
        super.onDrawerOpened(drawerView);
        // The first flag means drawer mode and is true here, while onDrawerClosed passes false.
        drawerActivity.prepareDrawerActionBar(true, false);

        if (AbstractDrawerActivity.isDrawerAutoOpened(drawerActivity))
        {
            // The flag is cleared before the preference is saved, so the save happens once for
            // each automatic open.
            AbstractDrawerActivity.setDrawerAutoOpened(drawerActivity, false);
            PrefsManager.saveDrawerActivelyOpened(drawerActivity);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView)
    {
        super.onDrawerClosed(drawerView);
        drawerActivity.prepareDrawerActionBar(false, false);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset)
    {
        super.onDrawerSlide(drawerView, slideOffset);
        // The offset DrawerLayout reports runs from 0 when closed to 1 when fully open, and it is
        // stored on the activity for its own use.
        AbstractDrawerActivity.setSlideOffset(drawerActivity, slideOffset);
    }
}
