/*
 * Shows a fixed warning about team push subscriptions with confirm and cancel buttons, carrying no
 * data of its own. onAttach requires the host activity to implement the nested interface and
 * stores it. The static getListener exposes that stored listener to other classes, and both button
 * handlers are given this fragment.
 */
package com.valrario.soccer.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.valrario.soccer.R;
import com.valrario.soccer.base.AbstractDialogFragment;
import com.valrario.soccer.custom.views.SupportDialogBuilder;

import unnamed.TeamPushWarningCancelClickListener;
import unnamed.TeamPushWarningConfirmClickListener;

public class TeamPushWarningDialogFragment extends AbstractDialogFragment {

    // region Variables
    private TeamPushWarningDialogFragment.OnTeamPushWarningActionListener listener;
    // endregion Variables

    // region Getter/ Setter
    public static TeamPushWarningDialogFragment.OnTeamPushWarningActionListener getListener(TeamPushWarningDialogFragment fragment) {
        return fragment.listener;
    }
    // endregion Getter/ Setter

    // region Static Methods
    public static TeamPushWarningDialogFragment newInstance() {
        // The arguments bundle is empty; it is set only so getArguments() returns a non-null
        // bundle.
        Bundle bundle = new Bundle();
        TeamPushWarningDialogFragment fragment = new TeamPushWarningDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    // endregion Static Methods

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (TeamPushWarningDialogFragment.OnTeamPushWarningActionListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the interface the host must implement; the original
            // exception is not kept as the cause.
            throw new ClassCastException(activity.toString() + " must implement OnTeamPushWarningActionListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SupportDialogBuilder builder = new SupportDialogBuilder(getActivity());
        builder.setWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setTitle(R.string.dialog_team_push_subscription_warning_title);
        builder.setMessage(R.string.dialog_team_push_subscription_warning_message);
        builder.setPositiveButton(R.string.txt_confirm, new TeamPushWarningConfirmClickListener(this));
        builder.setNegativeButton(R.string.txt_cancel, new TeamPushWarningCancelClickListener(this));
        return builder.supportCreate();
    }

    /**
     * Implemented by the host activity; it has a single confirm callback and no cancel callback.
     */
    public interface OnTeamPushWarningActionListener {
        public void onPushWarningConfirm();
    }
}
