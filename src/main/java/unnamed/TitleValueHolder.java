/*
 * Holds the two TextViews of a title row; the constructor ignores its argument, so both fields
 * start null.
 */
package unnamed;

import android.widget.TextView;

/**
 * Views of a column title row of HeadToHeadAdapter.
 */
public class TitleValueHolder {
    public TextView titleView;
    public TextView valueView;

    public TitleValueHolder(Object unused) {
    }
}
