/*
 * Plain holder of the views of a transfer group row. It has only the default constructor, so every
 * field is null until the adapter assigns it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one transfer row (the group) of TransfersAdapter.
 */
public class TransferGroupHolder {
	public ViewGroup container;
	public ImageView fromTeamImage;
	public TextView fromTeamName;
	public ImageView teamImage;
	public TextView teamName;
	public ImageView flagImage;
	public TextView personName;
	public TextView personPosition;
	public View topDivider;
	public View bottomDivider;
	public View bottomPadding;
}
