/*
 * Keeps the time, both team name views and the channel count view of one match row together.
 */
package unnamed;

import android.widget.TextView;

/**
 * View holder of a televised match row (TVScheduleAdaper).
 */
public class TVMatchHolder
{
    public TextView timeText;
    public TextView teamNameAText;
    public TextView teamNameBText;
    public TextView channelCountText;
}
