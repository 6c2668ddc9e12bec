/*
 * Connects the share action to ShareManager. A tap opens the popup with this object as its
 * listener, and each popup choice calls back here with the subject, text, referral link and image
 * captured at construction. Copying puts only the referral on the clipboard, Facebook gets all
 * four values, and the plain text intent gets the text and link joined by one space.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.base.AbstractBaseActivity;
import com.valrario.soccer.custom.widget.CustomShareActionProvider;
import com.valrario.soccer.helper.ClipboardManager;
import com.valrario.soccer.helper.ShareManager;

/**
 * Share button of a screen: the share popup offers copying the link, Facebook and the other apps
 * that take text. The text shared is the screen's text followed by its link.
 */
public class ShareActionListener implements CustomShareActionProvider.OnShareActionProviderListener,
        ShareManager.OnShareActionListener
{
    private final AbstractBaseActivity activity;
    private final String subject;
    private final String text;
    private final String referral;
    private final String image;

    public ShareActionListener(AbstractBaseActivity activity, String subject, String text, String referral, String image)
    {
        this.activity = activity;
        this.subject = subject;
        this.text = text;
        this.referral = referral;
        this.image = image;
    }

    @Override
    public void onShareButtonClicked(View actionShareView)
    {
        // The popup calls back into this object, so the choice handlers below run only after this
        // call.
        ShareManager.shareTextPopup(activity, actionShareView, true, this);
    }

    @Override
    public void onCopyToClipboard()
    {
        ClipboardManager.CopyText(activity, referral);
    }

    @Override
    public void onShareToFacebook()
    {
        ShareManager.shareToFacebook(activity, subject, text, referral, image, activity.getFacebookUiHelper());
    }

    @Override
    public void onShareTextIntent()
    {
        // E.g. text A and referral B are shared as "A B".
        ShareManager.shareTextIntent(activity, subject, text + " " + referral);
    }
}
