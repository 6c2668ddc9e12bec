package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one match row of RoundAdapter: a the row, b the status line, c the score, d the
 * kick-off time, e/f the team logos, g/h the team names, i the top padding and j the bottom
 * divider.
 */
public class RoundMatchHolder {
	public ViewGroup a;
	public TextView b;
	public TextView c;
	public TextView d;
	public ImageView e;
	public ImageView f;
	public TextView g;
	public TextView h;
	public View i;
	public View j;

	public RoundMatchHolder(Object unused) {
	}
}
