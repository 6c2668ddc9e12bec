/*
 * Checked-change handler that saves the new mode and then rebuilds the drawer items through one of
 * two static builders, chosen by the new state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.base.AbstractDrawerActivity;

/**
 * World Cup mode switch in the drawer: stores the mode and rebuilds the drawer items for it.
 */
public class WorldCupModeChangeListener implements CompoundButton.OnCheckedChangeListener
{
    private final AbstractDrawerActivity activity;

    public WorldCupModeChangeListener(AbstractDrawerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The mode is saved before the rebuild, so the stored value already matches when the
        // drawer is rebuilt.
        PrefsManager.saveWorldCupMode(activity, isChecked);

        // Checked builds the World Cup items, unchecked the regular ones.
        if (isChecked)
        {
            AbstractDrawerActivity.buildWorldCupDrawerItems(activity);
        }
        else
        {
            AbstractDrawerActivity.buildDrawerItems(activity);
        }
    }
}
