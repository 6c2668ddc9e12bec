/*
 * One holder class serves two row layouts. Each adapter fills only its own group of fields, so the
 * other group stays null for that row. The constructor ignores its argument.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one top player row. CompetitionTopPlayerAdapter and TeamInfoTopPlayerAdapter each fill
 * the fields of their own row layout.
 */
public class TopPlayerViewHolder {

	// CompetitionTopPlayerAdapter
	public ViewGroup baseView;
	public ImageView teamLogoImageView;
	public TextView nameTextView;
	public TextView teamNameTextView;
	public TextView timesTextView;
	public View referenceView;
	public View referenceBelowView;

	// TeamInfoTopPlayerAdapter
	public ViewGroup container;
	public TextView nameView;
	public TextView timesView;
	public View topDivider;
	public View bottomDivider;

	public TopPlayerViewHolder(Object unused) {
	}
}
