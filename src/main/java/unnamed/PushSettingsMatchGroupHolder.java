/*
 * Plain holder with public fields assigned and read directly; the constructor argument is never
 * read.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * View holder of a match push event row (PushSettingsMatchAdapter): title, check box and
 * divider.
 */
public class PushSettingsMatchGroupHolder
{
    public TextView title;
    public CheckBox checkBox;
    public View divider;

    public PushSettingsMatchGroupHolder(Object ignored)
    {
    }
}
