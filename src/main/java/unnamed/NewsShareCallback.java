/*
 * Captures one entry's name, text, link and image URL when the popup opens. Each action reads the
 * fragment's activity only when it fires, so once the fragment has no activity every action does
 * nothing.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.fragments.BaseNewsFragment;
import com.valrario.soccer.helper.ClipboardManager;
import com.valrario.soccer.helper.ShareManager;

/**
 * Share popup of a news row: Facebook, copy the link, or send the headline and link as text.
 */
public class NewsShareCallback implements ShareManager.OnShareActionListener {

	private final BaseNewsFragment fragment;
	private final String name;
	private final String text;
	private final String link;
	private final String imageUrl;

	public NewsShareCallback(BaseNewsFragment fragment, String name, String text, String link, String imageUrl) {
		this.fragment = fragment;
		this.name = name;
		this.text = text;
		this.link = link;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onCopyToClipboard() {
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			// Only the link is copied, not the headline.
			ClipboardManager.CopyText(activity, link);
		}
	}

	@Override
	public void onShareToFacebook() {
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			// This is the only action that uses text and imageUrl, and it also needs the
			// fragment's UI helper.
			ShareManager.shareToFacebook(activity, name, text, link, imageUrl, fragment.getFacebookUiHelper());
		}
	}

	@Override
	public void onShareTextIntent() {
		FragmentActivity activity = fragment.getActivity();
		if (activity != null) {
			// name serves as the subject and as the first line of the body; for example, name
			// "Win" and link L give the body "Win\nL".
			ShareManager.shareTextIntent(activity, name, name + "\n" + link);
		}
	}
}
