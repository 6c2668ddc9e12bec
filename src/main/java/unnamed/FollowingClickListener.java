/*
 * Click listener for a competition row's star. It forwards the button and competition id to the
 * adapter's action listener.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.adapter.CompetitionListAdapter;
import com.valrario.soccer.custom.views.CustomImageButton;

/**
 * Tap on a competition row's star: follows or unfollows the competition.
 */
public class FollowingClickListener implements View.OnClickListener
{
    private final CompetitionListAdapter adapter;
    private final CustomImageButton button;
    private final int compId;

    public FollowingClickListener(CompetitionListAdapter adapter, CustomImageButton button, int compId)
    {
        this.adapter = adapter;
        this.button = button;
        this.compId = compId;
    }

    @Override
    public void onClick(View v)
    {
        // This class holds no follow state; the button and id are passed through unchanged.
        CompetitionListAdapter.getActionListener(adapter).onFollowingClicked(button, compId);
    }
}
