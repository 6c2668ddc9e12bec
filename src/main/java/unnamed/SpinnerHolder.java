/*
 * Holds one Spinner reference. Its constructor ignores its argument.
 */
package unnamed;

import android.widget.Spinner;

/**
 * View of a section spinner row of HeadToHeadAdapter.
 */
public class SpinnerHolder {
    public Spinner spinner;

    public SpinnerHolder(Object unused) {
    }
}
