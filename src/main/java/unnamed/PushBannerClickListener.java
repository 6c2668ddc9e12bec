/*
 * Stores the close flag on the activity before hiding the banner. GONE also frees the banner's
 * layout space, unlike INVISIBLE.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.valrario.soccer.LiveScoresActivity;

/**
 * Close button of the "push disabled" banner: hides it until the push preferences change.
 */
public class PushBannerClickListener implements View.OnClickListener
{
    private final LiveScoresActivity activity;
    private final ViewGroup banner;

    public PushBannerClickListener(LiveScoresActivity activity, ViewGroup banner)
    {
        this.activity = activity;
        this.banner = banner;
    }

    @Override
    public void onClick(View v)
    {
        LiveScoresActivity.setPushActiveClose(activity, true);
        banner.setVisibility(View.GONE);
    }
}
