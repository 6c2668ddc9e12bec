/*
 * Fetches the item at the clicked position from the adapter's list, flips its push flag in place
 * and redraws the list; the change is made only on that item object.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.adapter.PushNotificationSettingsAdapter;
import com.valrario.soccer.item.ItemPushSettings;

/**
 * Tap on a push settings row: switches its event on or off in the dialog's rows.
 */
public class PushSettingsItemClickListener implements AdapterView.OnItemClickListener
{
    private final PushNotificationSettingsAdapter adapter;

    public PushSettingsItemClickListener(PushNotificationSettingsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ItemPushSettings item = (ItemPushSettings) PushNotificationSettingsAdapter.getItems(adapter).get(position);
        // A null entry at that position is skipped, and the list is not redrawn.
        if (item != null) {
            item.setPushEnabled(!item.isPushEnabled());
            adapter.notifyDataSetChanged();
        }
    }
}
