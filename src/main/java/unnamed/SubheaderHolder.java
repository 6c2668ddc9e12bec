/*
 * Holds one TextView reference. Its constructor ignores its argument.
 */
package unnamed;

import android.widget.TextView;

/**
 * View of a subheader row of HeadToHeadAdapter.
 */
public class SubheaderHolder {
    public TextView textView;

    public SubheaderHolder(Object unused) {
    }
}
