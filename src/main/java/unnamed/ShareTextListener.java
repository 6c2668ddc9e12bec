package unnamed;

import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.fragments.MatchInfoMediaFragment;
import com.valrario.soccer.helper.ClipboardManager;
import com.valrario.soccer.helper.ShareManager;

/**
 * Share popup of an editorial (preview or review): Facebook, copy the link, or send the text and
 * link. The text comes as urlSuffix, the match's editorial link as content.
 */
public class ShareTextListener implements ShareManager.OnShareActionListener {
	private final MatchInfoMediaFragment fragment;
	private final String title;
	private final String urlSuffix;
	private final String content;

	public ShareTextListener(MatchInfoMediaFragment fragment, String title, String urlSuffix, String content) {
		this.fragment = fragment;
		this.title = title;
		this.urlSuffix = urlSuffix;
		this.content = content;
	}

	@Override
	public void onCopyToClipboard() {
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			ClipboardManager.CopyText(activity, content);
		}
	}

	@Override
	public void onShareToFacebook() {
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			ShareManager.shareToFacebook(activity, title, urlSuffix, content, null, fragment.getFacebookUiHelper());
		}
	}

	@Override
	public void onShareTextIntent() {
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			ShareManager.shareTextIntent(activity, title, title + "\n" + urlSuffix + "\n" + content);
		}
	}
}
