/*
 * Reloads a loader activity when the retry button on its failure placeholder is tapped, going
 * through the activity's normal refresh.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.base.AbstractLoaderActivity;

/**
 * Retry button of the failed placeholder of a loader activity.
 */
public class FailedRetryClickListener implements View.OnClickListener
{
    private final AbstractLoaderActivity activity;

    public FailedRetryClickListener(AbstractLoaderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.refresh();
    }
}
