/*
 * Public references to the views of one squad cell: container, photo, flag, name, number and
 * divider.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one squad person cell, filled by TeamInfoSquadsAdaper.
 */
public class SquadPersonHolder {
	public ViewGroup container;
	public ImageView personImage;
	public ImageView flagImage;
	public TextView nameText;
	public TextView numberText;
	public View divider;
}
