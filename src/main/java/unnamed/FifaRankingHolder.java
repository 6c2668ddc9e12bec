/*
 * Holds the views of one ranking row, so that the adapter can rebind a recycled row without
 * looking its views up again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder of a ranking row (FifaRankingAdapter).
 */
public class FifaRankingHolder
{
    public ViewGroup container;
    public TextView position;
    public ImageView teamImage;
    public TextView teamName;
    public TextView points;
    public View topDivider;
    public View bottomDivider;
}
