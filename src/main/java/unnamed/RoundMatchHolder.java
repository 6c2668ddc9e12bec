/*
 * Holds the views of one match row so they are looked up once per row rather than on every bind.
 * The fields are public and assigned from outside, since the constructor sets none.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one match row of RoundAdapter: the row, its status line, score, kick-off time, team
 * logos and names, top padding and bottom divider.
 */
public class RoundMatchHolder {
	public ViewGroup row;
	public TextView statusText;
	public TextView scoreText;
	public TextView timeText;
	public ImageView logoA;
	public ImageView logoB;
	public TextView nameA;
	public TextView nameB;
	public View paddingTop;
	public View bottomDivider;

	public RoundMatchHolder(Object unused) {
	}
}
