/*
 * Plain holder of the four TextViews of a transfer detail row; it has only the default
 * constructor, so every field starts null.
 */
package unnamed;

import android.widget.TextView;

/**
 * Views of the detail row (the child) of a transfer of TransfersAdapter.
 */
public class TransferChildHolder {
	public TextView transferType;
	public TextView transferValue;
	public TextView announcedDate;
	public TextView activeDate;
}
