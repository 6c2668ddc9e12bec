/*
 * Public references to the views of one statistics row: container, three texts, bar and divider.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Views of a statistics row of HeadToHeadAdapter.
 */
public class StatRowHolder {
    public ViewGroup container;
    public TextView titleText;
    public TextView valueText;
    public TextView percentText;
    public View bar;
    public View divider;

    public StatRowHolder(Object unused) {
    }
}
