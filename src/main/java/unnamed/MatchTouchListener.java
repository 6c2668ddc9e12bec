/*
 * Tracks a touch gesture on a match row's icon area and opens the match's actions when it ends
 * there. ACTION_DOWN sets the icon pressed, and ACTION_UP or ACTION_CANCEL clears it. Only an
 * ACTION_UP inside the touched view calls the adapter's item selection listener.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.valrario.soccer.adapter.LiveScoresAdapter;
import com.valrario.soccer.item.ItemLiveScoresMatch;

/**
 * Touches on the icon area of a match row: the icon shows pressed while touched, and a touch
 * that ends on it asks the screen for the match's actions.
 */
public class MatchTouchListener implements View.OnTouchListener
{
    private final LiveScoresAdapter adapter;
    private final View icon;
    private final ItemLiveScoresMatch match;

    public MatchTouchListener(LiveScoresAdapter adapter, View icon, ItemLiveScoresMatch match)
    {
        this.adapter = adapter;
        this.icon = icon;
        this.match = match;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                icon.setPressed(true);
                // Consuming ACTION_DOWN is required for Android to deliver the gesture's later UP
                // or CANCEL, which reset the icon.
                return true;
            case MotionEvent.ACTION_UP:
                icon.setPressed(false);
                // A release beyond the view's bounds, for example y greater than getHeight after a
                // drag downward, only clears the pressed state.
                if (event.getX() >= 0 && event.getX() <= v.getWidth() && event.getY() >= 0 && event.getY() <= v.getHeight())
                {
                    LiveScoresAdapter.getItemSelectionListener(adapter).onMatchMoreActionSelected(match);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                icon.setPressed(false);
                return true;
        }
        // Other actions such as ACTION_MOVE are consumed too, so the row never handles part of
        // this gesture.
        return true;
    }
}
