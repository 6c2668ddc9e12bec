/*
 * Public holder of six TextView references for one shop row. Its constructor ignores its argument.
 */
package unnamed;

import android.widget.TextView;

/**
 * Shop row: a title, b description, c discounted price, d price, e buy button, f view button.
 */
public class ShopViewHolder {
    public TextView a;
    public TextView b;
    public TextView c;
    public TextView d;
    public TextView e;
    public TextView f;

    public ShopViewHolder(Object ignored) {
    }
}
