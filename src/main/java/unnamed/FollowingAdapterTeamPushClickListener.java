/*
 * Click listener for a followed team's push button. It builds the team push-settings dialog from
 * the entry's id and name and shows it through the adapter's fragment manager.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.adapter.FollowingAdapter;
import com.valrario.soccer.fragments.dialog.PushNotificationSettingsTeamDialogFragment;
import com.valrario.soccer.item.ItemFollowing.ItemFollowingTeamEntry;

/**
 * Push button of a followed team: opens the team's push settings dialog.
 */
public class FollowingAdapterTeamPushClickListener implements View.OnClickListener
{
    private final FollowingAdapter adapter;
    private final ItemFollowingTeamEntry entry;

    public FollowingAdapterTeamPushClickListener(FollowingAdapter adapter, ItemFollowingTeamEntry entry)
    {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v)
    {
        // Shares its tag with the competition push listeners, so both dialogs sit under the same
        // fragment manager tag.
        PushNotificationSettingsTeamDialogFragment.newInstance(entry.id, entry.name)
            .show(FollowingAdapter.getFragmentManager(adapter), "TAG_PUSH_SETTINGS_DIALOG");
    }
}
