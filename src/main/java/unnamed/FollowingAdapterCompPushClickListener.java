/*
 * Click listener for a followed competition's push button. It builds the competition push-settings
 * dialog from the entry's compId and shows it through the adapter's fragment manager.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.adapter.FollowingAdapter;
import com.valrario.soccer.fragments.dialog.PushNotificationSettingsCompDialogFragment;
import com.valrario.soccer.item.ItemFollowing.ItemFollowingCompetitionEntry;

/**
 * Push button of a followed competition: opens the competition's push settings dialog.
 */
public class FollowingAdapterCompPushClickListener implements View.OnClickListener
{
    private final FollowingAdapter adapter;
    private final ItemFollowingCompetitionEntry entry;

    public FollowingAdapterCompPushClickListener(FollowingAdapter adapter, ItemFollowingCompetitionEntry entry)
    {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v)
    {
        // The tag names the dialog inside the fragment manager; the team push listeners use the
        // same tag.
        PushNotificationSettingsCompDialogFragment.newInstance(entry.compId)
            .show(FollowingAdapter.getFragmentManager(adapter), "TAG_PUSH_SETTINGS_DIALOG");
    }
}
