/*
 * Every broadcast it receives resets the activity's dates and reloads. The intent's action is
 * never checked, so the filter it is registered with decides which changes arrive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrario.soccer.LiveScoresActivity;

/**
 * A change of the date, the time or the time zone moves the day pages of the live scores.
 */
public class DateTimeChangeReceiver extends BroadcastReceiver
{
    private final LiveScoresActivity activity;

    public DateTimeChangeReceiver(LiveScoresActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        LiveScoresActivity.resetDatesAndReload(activity);
    }
}
