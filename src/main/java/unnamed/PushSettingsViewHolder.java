/*
 * Plain holder with public fields assigned directly; the constructor argument is never read.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * View holder of a push settings row (PushNotificationSettingsAdapter): title, check box and
 * divider.
 */
public class PushSettingsViewHolder
{
    public TextView title;
    public CheckBox checkBox;
    public View divider;

    public PushSettingsViewHolder(Object ignored)
    {
    }
}
