package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * View holder of a push settings row (PushNotificationSettingsAdapter): a title, b check box,
 * c divider.
 */
public class PushSettingsViewHolder
{
    public TextView a;
    public CheckBox b;
    public View c;

    public PushSettingsViewHolder(Object ignored)
    {
    }
}
