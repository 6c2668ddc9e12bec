/*
 * Holds the key and value text views of one details grid row.
 */
package unnamed;

import android.widget.TextView;

/**
 * Row of the product details grid: key and value.
 */
public class KeyValueHolder {
    public TextView keyText;
    public TextView valueText;
}
