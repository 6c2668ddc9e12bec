/*
 * Holds the views of one drawer entry row, so that the adapter can refill a recycled row without
 * searching its view tree again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder of a drawer entry row (DrawerAdapter).
 */
public class DrawerItemHolder
{
    public ViewGroup container;
    public View selectedMark;
    public ImageView icon;
    public TextView title;
    public ImageView extraIcon;
    public View topDivider;
    public View bottomDivider;
}
