package com.valrario.soccer.fragments.dialog;

/**
 * Host activities of SubscriptionWarningDialogFragment must implement this. onAttach casts the
 * activity to it.
 */
public interface SubscriptionWarningDialogFragment$OnSubscriptionWarningDialogConfirmListener {
    public void onSubscriptionWarningDialogConfirm(String base_plan_id);
}
