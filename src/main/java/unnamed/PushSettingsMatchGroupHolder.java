package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * View holder of a match push event row (PushSettingsMatchAdapter): a title, b check box,
 * c divider.
 */
public class PushSettingsMatchGroupHolder
{
    public TextView a;
    public CheckBox b;
    public View c;

    public PushSettingsMatchGroupHolder(Object ignored)
    {
    }
}
