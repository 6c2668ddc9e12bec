package com.valrario.soccer.fragments.dialog;

/**
 * Host activities of TeamPushWarningDialogFragment must implement this. onAttach casts the
 * activity to it.
 */
public interface TeamPushWarningDialogFragment$OnTeamPushWarningActionListener {
    public void onPushWarningConfirm();
}
