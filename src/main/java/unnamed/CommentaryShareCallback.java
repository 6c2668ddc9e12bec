/*
 * Holds one commentary line's title, text and link and serves the three actions of the share
 * popup. Each action first gets the fragment's activity and does nothing if the fragment is
 * detached.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.fragments.MatchInfoCommentaryFragment;
import com.valrario.soccer.helper.ClipboardManager;
import com.valrario.soccer.helper.ShareManager;

/**
 * Share popup of a commentary line: Facebook, copy the link, or send the line and link as text.
 */
public class CommentaryShareCallback implements ShareManager.OnShareActionListener {
	private final MatchInfoCommentaryFragment fragment;
	private final String title;
	private final String commentary;
	private final String url;

	public CommentaryShareCallback(MatchInfoCommentaryFragment fragment, String title, String commentary, String url) {
		this.fragment = fragment;
		this.title = title;
		this.commentary = commentary;
		this.url = url;
	}

	@Override
	public void onCopyToClipboard() {
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			// Only the link is copied, not the commentary text.
			ClipboardManager.CopyText(activity, url);
		}
	}

	@Override
	public void onShareToFacebook() {
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			// The fragment supplies its own UI helper for this share.
			ShareManager.shareToFacebook(activity, title, commentary, url, null, fragment.getFacebookUiHelper());
		}
	}

	@Override
	public void onShareTextIntent() {
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			// The text body has three lines: title, commentary and link. The title is also passed
			// on its own.
			ShareManager.shareTextIntent(activity, title, title + "\n" + commentary + "\n" + url);
		}
	}
}
