/*
 * Keeps the name and language text views of one channel row together.
 */
package unnamed;

import android.widget.TextView;

/**
 * View holder of a channel row in the TV schedule dialog (TVSchduleDialogAdapter).
 */
public class TVChannelHolder
{
    public TextView channelNameText;
    public TextView languageText;
}
