/*
 * Starts SelectCompetitionActivity for a result under REQUEST_SELECT_COMPETITION. The activity has
 * to check that code in its result handling to apply the pick.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valrario.soccer.AbstractBaseCompetitionActivity;
import com.valrario.soccer.RequestCode;
import com.valrario.soccer.SelectCompetitionActivity;

/**
 * Tap on the "select competition" placeholder: opens the competition picker, whose result the
 * drawer activity applies.
 */
public class CompetitionActivityPlaceholderClickListener implements View.OnClickListener
{
    private final AbstractBaseCompetitionActivity activity;

    public CompetitionActivityPlaceholderClickListener(AbstractBaseCompetitionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The request code is what tells this result apart from others the activity receives.
        activity.startActivityForResult(new Intent(activity, SelectCompetitionActivity.class),
                RequestCode.REQUEST_SELECT_COMPETITION);
    }
}
