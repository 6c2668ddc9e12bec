/*
 * Plain holder of one person transfer row's views, including a list header view. The constructor
 * ignores its argument, so every field starts null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one person transfer row, filled by PersonTransfersAdapter.
 */
public class TransferViewHolder {
	public ImageView mFromTeamLogo;
	public TextView mFromTeamName;
	public ImageView mToTeamLogo;
	public TextView mToTeamName;
	public TextView mTransferPeriod;
	public TextView mTransferType;
	public TextView mTransferValue;
	public TextView mTransferDate;
	public View mListHeader;

	public TransferViewHolder(Object unused) {
	}
}
