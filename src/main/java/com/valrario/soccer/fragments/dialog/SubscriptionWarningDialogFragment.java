/*
 * Shows a title-less warning dialog, built from the dialog_warning layout, with confirm and cancel
 * buttons for one product id. newInstance stores the id in the arguments. onAttach requires the
 * host activity to implement the nested confirm interface and keeps it as the listener.
 * onCreateDialog reads the id back and hands it, with this fragment, to the confirm click handler.
 */
package com.valrario.soccer.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.valrario.soccer.R;
import com.valrario.soccer.custom.views.SupportDialogBuilder;

import unnamed.SubscriptionWarningCancelClickListener;
import unnamed.SubscriptionWarningConfirmClickListener;

public class SubscriptionWarningDialogFragment extends DialogFragment {

    /**
     * Arguments key written by newInstance and read back in onCreateDialog.
     */
    private static final String EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID";

    // region Variables
    private SubscriptionWarningDialogFragment.OnSubscriptionWarningDialogConfirmListener listener;
    // endregion Variables

    // region Getter/ Setter
    public static SubscriptionWarningDialogFragment.OnSubscriptionWarningDialogConfirmListener getListener(SubscriptionWarningDialogFragment fragment) {
        // Static accessor so code outside the class can read the private listener; it is null
        // until onAttach has run.
        return fragment.listener;
    }
    // endregion Getter/ Setter

    // region Static Methods
    public static SubscriptionWarningDialogFragment newInstance(String productId) {
        // The id goes in the arguments bundle rather than a field, so it is restored when the
        // framework recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PRODUCT_ID, productId);
        SubscriptionWarningDialogFragment fragment = new SubscriptionWarningDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    // endregion Static Methods

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (SubscriptionWarningDialogFragment.OnSubscriptionWarningDialogConfirmListener) activity;
        } catch (ClassCastException e) {
            // The rethrown exception names the required interface but does not carry the original
            // exception as its cause.
            throw new ClassCastException(activity.toString() + " must implement OnSubscriptionWarningDialogConfirmListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get bundle arguments
        String productId = getArguments().getString(EXTRA_PRODUCT_ID);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_warning, null);

        SupportDialogBuilder builder = new SupportDialogBuilder(getActivity());
        builder.setWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setView(view);
        builder.setPositiveButton(R.string.txt_confirm, new SubscriptionWarningConfirmClickListener(this, productId));
        builder.setNegativeButton(R.string.txt_cancel, new SubscriptionWarningCancelClickListener(this));
        return builder.supportCreate();
    }

    public interface OnSubscriptionWarningDialogConfirmListener {
        public void onSubscriptionWarningDialogConfirm(String base_plan_id);
    }
}
