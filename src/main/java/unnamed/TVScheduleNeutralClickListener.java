/*
 * Closes the TV channels dialog when its neutral button is pressed, by dismissing the owning
 * dialog fragment rather than the bare dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.valrario.soccer.fragments.dialog.TVScheduleDialogFragmnet;

/**
 * Close button of the TV channels dialog.
 */
public class TVScheduleNeutralClickListener implements DialogInterface.OnClickListener
{
    private final TVScheduleDialogFragmnet fragment;

    public TVScheduleNeutralClickListener(TVScheduleDialogFragmnet fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Dismissing the fragment also removes it from the fragment manager.
        fragment.dismiss();
    }
}
