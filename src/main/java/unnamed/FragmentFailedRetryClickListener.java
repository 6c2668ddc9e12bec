/*
 * Click listener for the retry button that restarts loading of its fragment.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.base.AbstractLoaderFragment;

/**
 * Retry button of the failed placeholder of a loader fragment: shows the progress placeholder and
 * requests the page again.
 */
public class FragmentFailedRetryClickListener implements View.OnClickListener
{
    private final AbstractLoaderFragment fragment;

    public FragmentFailedRetryClickListener(AbstractLoaderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.showLoadingPlaceholer();
        // The placeholder is switched first so that progress shows while the request runs; true is
        // passed through to requestData.
        fragment.requestData(true);
    }
}
