/*
 * Plain holder with public fields; the constructor argument is never read.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * View holder of the line under an overridden match push event (PushSettingsMatchAdapter): its
 * reason text and divider.
 */
public class PushSettingsMatchChildHolder
{
    public TextView reasonText;
    public View divider;

    public PushSettingsMatchChildHolder(Object ignored)
    {
    }
}
