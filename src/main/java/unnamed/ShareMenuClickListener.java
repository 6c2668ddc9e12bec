/*
 * Maps a chosen popup item id to one call on whichever listener the constructor received. Each
 * instance holds only one of the two listeners and the other field stays null. The shareListener
 * branch is tested first, so an instance built with an OnShareListener recognises only the social
 * ids. An instance built with an OnShareActionListener recognises only Facebook, copy and share.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.valrario.soccer.R;
import com.valrario.soccer.helper.ShareManager;

/**
 * Passes the item picked in a ShareManager share popup to the caller's listener: Facebook, copy
 * link or share as text for R.menu.menu_popup_share, the four services for the social popup.
 */
public class ShareMenuClickListener implements PopupMenu.OnMenuItemClickListener {
	private ShareManager.OnShareActionListener actionListener;
	private ShareManager.OnShareListener shareListener;

	public ShareMenuClickListener(ShareManager.OnShareActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public ShareMenuClickListener(ShareManager.OnShareListener shareListener) {
		this.shareListener = shareListener;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int itemId = item.getItemId();

		// Facebook uses the same R.id.miFacebook in both menus, while the other social ids are
		// ShareManager constants.
		if (shareListener != null) {
			if (itemId == R.id.miFacebook) {
				shareListener.onShareFacebookSelected();
			} else if (itemId == ShareManager.MENU_ID_TWITTER) {
				shareListener.onShareTwitterSelected();
			} else if (itemId == ShareManager.MENU_ID_GOOGLEPLUS) {
				shareListener.onShareGoogleplusSelected();
			} else if (itemId == ShareManager.MENU_ID_LINE) {
				shareListener.onShareLineSelected();
			} else {
				// An id outside this menu returns false, so the click counts as not handled here.
				return false;
			}
			return true;
		}

		if (itemId == R.id.miFacebook) {
			actionListener.onShareToFacebook();
		} else if (itemId == R.id.miCopy) {
			actionListener.onCopyToClipboard();
		} else if (itemId == R.id.miShare) {
			actionListener.onShareTextIntent();
		} else {
			return false;
		}
		return true;
	}
}
