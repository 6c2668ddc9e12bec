/*
 * Starts SelectCompetitionActivity for a result under REQUEST_SELECT_COMPETITION. The pager
 * activity has to match that code when the result returns in order to apply the pick.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valrario.soccer.AbstractBaseCompetitionPagerActivity;
import com.valrario.soccer.RequestCode;
import com.valrario.soccer.SelectCompetitionActivity;

/**
 * Tap on the "select competition" placeholder: opens the competition picker, whose result the
 * drawer activity applies.
 */
public class CompetitionPagerActivityPlaceholderClickListener implements View.OnClickListener
{
    private final AbstractBaseCompetitionPagerActivity activity;

    public CompetitionPagerActivityPlaceholderClickListener(AbstractBaseCompetitionPagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The request code tells this result apart from any other result the activity receives.
        activity.startActivityForResult(new Intent(activity, SelectCompetitionActivity.class),
                RequestCode.REQUEST_SELECT_COMPETITION);
    }
}
