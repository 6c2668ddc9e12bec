/*
 * Rebuilds the drawer items of an activity when the location broadcast arrives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.base.AbstractDrawerActivity;

/**
 * Receives the location change broadcast and rebuilds the drawer items, whose TV schedule entry
 * depends on the country.
 */
public class LocationChangeReceiver extends BroadcastReceiver
{
    private final AbstractDrawerActivity activity;

    /**
     * The second argument is not used.
     */
    public LocationChangeReceiver(AbstractDrawerActivity activity, Object unused)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The items exist only once the drawer has been initialised
        if (AbstractDrawerActivity.getDrawerList(activity) == null)
        {
            return;
        }

        // World cup mode decides which item set is built. Otherwise the same broadcast gives the
        // regular items.
        if (PrefsManager.isWorldCupModeActive(activity))
        {
            AbstractDrawerActivity.buildWorldCupDrawerItems(activity);
        }
        else
        {
            AbstractDrawerActivity.buildDrawerItems(activity);
        }
    }
}
