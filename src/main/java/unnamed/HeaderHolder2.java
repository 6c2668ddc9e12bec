/*
 * Holds the text view of one header row.
 */
package unnamed;

import android.widget.TextView;

/**
 * View of a header row of HeadToHeadAdapter.
 */
public class HeaderHolder2 {
    public TextView textView;

    public HeaderHolder2(Object unused) {
    }
}
