/*
 * Dismisses the team push warning dialog fragment when cancel is pressed, making no call on the
 * host's listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.valrario.soccer.fragments.dialog.TeamPushWarningDialogFragment;

/**
 * Cancel button of the team push warning: only closes the dialog.
 */
public class TeamPushWarningCancelClickListener implements DialogInterface.OnClickListener
{
    private final TeamPushWarningDialogFragment fragment;

    public TeamPushWarningCancelClickListener(TeamPushWarningDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Dismissing through the fragment rather than the DialogInterface also removes the
        // fragment.
        fragment.dismiss();
    }
}
