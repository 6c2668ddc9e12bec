/*
 * Keeps the base group, logo, name and the two reference views of one team row; the constructor
 * argument is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one team row of CompetitionTeamAdapter.
 */
public class TeamViewHolder {
	public ViewGroup baseView;
	public ImageView logoImageView;
	public TextView nameTextView;
	public View referenceView;
	public View referenceBelowView;

	public TeamViewHolder(Object unused) {
	}
}
