/*
 * Keeps the selection marker and title views of one tab title row together.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * View holder of a tab title row (TabTitlesDialogAdapter).
 */
public class TabTitleHolder
{
    public View selectedIndicator;
    public TextView titleText;
}
