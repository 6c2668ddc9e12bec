/*
 * Carries one editorial's title, text and link into the three share actions. Each action reads the
 * fragment's activity at the moment the item is picked.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.fragments.MatchInfoMediaFragment;
import com.valrario.soccer.helper.ClipboardManager;
import com.valrario.soccer.helper.ShareManager;

/**
 * Share popup of an editorial (preview or review): Facebook, copy the link, or send the text and
 * link.
 */
public class ShareTextListener implements ShareManager.OnShareActionListener {
	private final MatchInfoMediaFragment fragment;
	private final String title;
	private final String text;
	private final String link;

	public ShareTextListener(MatchInfoMediaFragment fragment, String title, String text, String link) {
		this.fragment = fragment;
		this.title = title;
		this.text = text;
		this.link = link;
	}

	@Override
	public void onCopyToClipboard() {
		// The popup can fire after the fragment is detached; then getActivity is null and nothing
		// is copied or shared.
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			// Only the link goes to the clipboard, not the title or text.
			ClipboardManager.CopyText(activity, link);
		}
	}

	@Override
	public void onShareToFacebook() {
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			ShareManager.shareToFacebook(activity, title, text, link, null, fragment.getFacebookUiHelper());
		}
	}

	@Override
	public void onShareTextIntent() {
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			// The title is also the subject, and the body joins three lines: title "Preview" and
			// text "Good match" give "Preview\nGood match\n" followed by the link.
			ShareManager.shareTextIntent(activity, title, title + "\n" + text + "\n" + link);
		}
	}
}
