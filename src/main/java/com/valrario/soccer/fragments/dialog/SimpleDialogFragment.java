/*
 * Builds a generic message dialog with up to three buttons and reports clicks and dismissal to the
 * host activity under a request id the caller chooses. Callers fill a Builder, whose Build packs
 * every value into the fragment's arguments, and onCreate unpacks and checks them. onAttach
 * captures the host as OnSimpleDialogActionListener, and onCreateDialog adds only the buttons
 * whose text is non-empty. Each click passes the request id and a ButtonCode, and onDismiss passes
 * the request id, so one host can tell several dialogs apart.
 */
package com.valrario.soccer.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Window;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.custom.views.SupportDialogBuilder;

public class SimpleDialogFragment extends DialogFragment {

    public static final int REQUEST_CODE_NONE = 0;

    /**
     * Host activity, cast in onAttach; every button click and the dismissal report to it.
     */
    private OnSimpleDialogActionListener listener;

    /**
     * Sent back in every callback so the host can tell which dialog answered.
     */
    private int requestId;
    private String title, message, positiveText, neutralText, negativeText;

    public static class Builder {
        private Context context;
        /**
         * -1 means unset. Build does not check it, but onCreate throws if setRequestId was never
         * called.
         */
        private int requestId = -1;
        private String title, message, positiveText, neutralText, negativeText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRequestId(int requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * The resource overloads resolve the string at once with the builder's context and store
         * plain text.
         */
        public Builder setTitle(int titleResId) {
            return this.setTitle(context.getString(titleResId));
        }
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int messageResId) {
            return this.setMessage(context.getString(messageResId));
        }
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int positiveTextResId) {
            return this.setPositiveButton(context.getString(positiveTextResId));
        }
        public Builder setPositiveButton(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNeutralButton(int neutralTextResId) {
            return this.setNeutralButton(context.getString(neutralTextResId));
        }
        public Builder setNeutralButton(String neutralText) {
            this.neutralText = neutralText;
            return this;
        }

        public Builder setNegativeButton(int negativeTextResId) {
            return this.setNegativeButton(context.getString(negativeTextResId));
        }
        public Builder setNegativeButton(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * Returns a new fragment that is not yet shown. Texts that were never set are stored as
         * null and later count as empty.
         */
        public DialogFragment Build() {
            Bundle args = new Bundle();
            args.putInt("EXTRA_REQUEST_ID", requestId);
            args.putString("EXTRA_TITLE", title);
            args.putString("EXTRA_MESSAGE", message);
            args.putString("EXTRA_POSITIVE_TEXT", positiveText);
            // This key must match the one read in onCreate, or the neutral text is lost.
            args.putString("EXTRA_NETURAL_TEXT", neutralText);
            args.putString("EXTRA_NEGATIVE_TEXT", negativeText);

            SimpleDialogFragment dialogFragment = new SimpleDialogFragment();
            dialogFragment.setArguments(args);

            return dialogFragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve extras
        Bundle args = getArguments();
        if (args != null) {
            requestId = args.getInt("EXTRA_REQUEST_ID", -1);

            title = args.getString("EXTRA_TITLE");
            message = args.getString("EXTRA_MESSAGE");
            positiveText = args.getString("EXTRA_POSITIVE_TEXT");
            neutralText = args.getString("EXTRA_NETURAL_TEXT");
            negativeText = args.getString("EXTRA_NEGATIVE_TEXT");
        }

        // Sanity-check
        if (requestId == -1 || TextUtils.isEmpty(message)) {
            throw new IllegalArgumentException("Both RequestID and Message must be set.");
        }

        // Passes as long as any one of the three texts is non-empty.
        if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(neutralText) && TextUtils.isEmpty(negativeText)) {
            throw new IllegalArgumentException("At least one button must be set.");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.listener = (OnSimpleDialogActionListener) activity;
        } catch (ClassCastException e) {
            ((BaseApplication)activity.getApplication()).getTracker().send(new HitBuilders.ExceptionBuilder().setDescription(new StandardExceptionParser(activity, null)
                    .getDescription(Thread.currentThread().getName(), e)).setFatal(true).build());

            throw new ClassCastException(activity.toString() + " must implement OnSimpleDialogActionListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Build dialog
        SupportDialogBuilder builder = new SupportDialogBuilder(getActivity());
        // Each button is added only when its text is non-empty, so a dialog set up with only a
        // negative text shows one button.
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onSimpleDialogButtonClicked(requestId, ButtonCode.POSITIVE);
                }
            });
        }
        if (!TextUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onSimpleDialogButtonClicked(requestId, ButtonCode.NEUTRAL);
                }
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onSimpleDialogButtonClicked(requestId, ButtonCode.NEGATIVE);
                }
            });
        }

        // With no title the title area is removed rather than shown empty.
        if (TextUtils.isEmpty(title)) {
            builder.setWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(message);

        return builder.supportCreate();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Carries only the request id, so this callback does not say which button, if any, closed
        // the dialog.
        this.listener.onSimpleDialogDismissed(requestId);
    }

    /**
     * Contract the host activity must implement; onAttach throws otherwise.
     */
    public interface OnSimpleDialogActionListener {
        void onSimpleDialogDismissed(int requestId);
        void onSimpleDialogButtonClicked(int requestId, ButtonCode buttonCode);
    }

    /**
     * Tells the host which of the three buttons was pressed.
     */
    public enum ButtonCode {
        POSITIVE, NEUTRAL, NEGATIVE
    }
}
