/*
 * Holds the views of one result row, with names and logos for both teams, the score, the penalty
 * text and a divider.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a latest result row of HeadToHeadAdapter.
 */
public class MatchHolder {
    public ViewGroup container;
    public TextView teamAText;
    public TextView teamBText;
    public TextView penaltyText;
    public TextView scoreText;
    public ImageView logoA;
    public ImageView logoB;
    public View divider;

    /**
     * The argument is ignored, and every field starts as null.
     */
    public MatchHolder(Object unused) {
    }
}
