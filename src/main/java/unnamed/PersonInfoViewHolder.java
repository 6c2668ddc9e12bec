/*
 * Plain holder of one row's key and value views plus its optional header and footer views.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Views of one person info row, filled by PersonInfoAdapter.
 */
public class PersonInfoViewHolder {
	public ViewGroup mItemRoot;
	public TextView mKey;
	public TextView mValue;
	public View mListHeader;
	public View mListFooter;

	/**
	 * The argument is never read.
	 */
	public PersonInfoViewHolder(Object unused) {
	}
}
