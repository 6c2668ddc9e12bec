package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * View holder of the line under an overridden match push event (PushSettingsMatchAdapter):
 * a reason text, b divider.
 */
public class PushSettingsMatchChildHolder
{
    public TextView a;
    public View b;

    public PushSettingsMatchChildHolder(Object ignored)
    {
    }
}
