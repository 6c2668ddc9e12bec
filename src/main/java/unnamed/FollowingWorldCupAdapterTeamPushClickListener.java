/*
 * Click listener for a followed team's push button in the World Cup list. It builds the team
 * push-settings dialog from the entry's id and name and shows it through that adapter's fragment
 * manager.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.adapter.FollowingWorldCupAdapter;
import com.valrario.soccer.fragments.dialog.PushNotificationSettingsTeamDialogFragment;
import com.valrario.soccer.item.ItemFollowing.ItemFollowingTeamEntry;

/**
 * Push button of a followed team: opens the team's push settings dialog.
 */
public class FollowingWorldCupAdapterTeamPushClickListener implements View.OnClickListener
{
    private final FollowingWorldCupAdapter adapter;
    private final ItemFollowingTeamEntry entry;

    public FollowingWorldCupAdapterTeamPushClickListener(FollowingWorldCupAdapter adapter, ItemFollowingTeamEntry entry)
    {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v)
    {
        // Shares its tag with the other push listeners, so every push dialog sits under the same
        // fragment manager tag.
        PushNotificationSettingsTeamDialogFragment.newInstance(entry.id, entry.name)
            .show(FollowingWorldCupAdapter.getFragmentManager(adapter), "TAG_PUSH_SETTINGS_DIALOG");
    }
}
