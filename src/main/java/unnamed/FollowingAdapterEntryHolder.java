/*
 * Has no behaviour; its public fields are set and read directly by whatever code holds the holder
 * for one entry row.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrario.soccer.custom.views.CustomImageButton;

/**
 * View holder of a followed team or competition row (FollowingAdapter).
 */
public class FollowingAdapterEntryHolder
{
    public ViewGroup container;
    public ImageView logo;
    public TextView name;
    public CustomImageButton pushButton;
    public CustomImageButton removeButton;
    public View divider;
}
