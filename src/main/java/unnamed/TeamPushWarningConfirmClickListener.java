/*
 * Passes a confirm press of the team push warning to the dialog fragment's listener, which is
 * looked up from the fragment when the button is pressed and called with no arguments.
 */
package unnamed;

import android.content.DialogInterface;

import com.valrario.soccer.fragments.dialog.TeamPushWarningDialogFragment;

/**
 * Confirm button of the team push warning: tells the host activity.
 */
public class TeamPushWarningConfirmClickListener implements DialogInterface.OnClickListener
{
    private final TeamPushWarningDialogFragment fragment;

    public TeamPushWarningConfirmClickListener(TeamPushWarningDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        TeamPushWarningDialogFragment.getListener(fragment).onPushWarningConfirm();
    }
}
