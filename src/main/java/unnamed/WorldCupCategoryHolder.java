/*
 * Plain holder of a category name view and its divider; both start null until assigned.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Views of one World Cup video category row.
 */
public class WorldCupCategoryHolder {

	public TextView name;
	public View divider;
}
