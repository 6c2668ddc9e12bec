package com.valrario.soccer.custom.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;

import com.valrario.soccer.R;

/**
 * Inflates R.layout.action_share and reports clicks on its inner share view to the listener.
 */
public class CustomShareActionProvider extends ActionProvider {

    private final Context mHostContext;
    private OnShareActionProviderListener mShareListener;
    private OnShareListener mShareIntentListener;

    /**
     * Callback for {@link CustomShareActionProvider} action click
     *
     */
    public interface OnShareActionProviderListener {

        /**
         * Callback when share button of {@link CustomShareActionProvider}
         * is clicked
         */
        public void onShareButtonClicked (View actionShareView);

    }

    /**
     * Callback that fills in the intent shared when the share button of
     * {@link CustomShareActionProvider} is clicked
     */
    public interface OnShareListener {

        /**
         * Receives a plain-text ACTION_SEND intent and returns the intent to share, which is
         * offered in a chooser
         */
        public Intent onPrepareShareIntent (Intent shareIntent);

    }

    public CustomShareActionProvider (Context context) {
        super(context);
        mHostContext = context;
    }

    /**
     * This must be set before the share view is clicked, because the click handler calls it
     * without a null check.
     */
    public void setOnShareListener (OnShareActionProviderListener listener) {
        mShareListener = listener;
    }

    /**
     * Takes the place of an OnShareActionProviderListener: a click then shares the intent the
     * listener returns.
     */
    public void setOnShareListener (OnShareListener listener) {
        mShareIntentListener = listener;
    }

    @Override
    public View onCreateActionView () {
        LayoutInflater layoutInflater = (LayoutInflater) mHostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root layout parameters from the XML are not applied.
        View viewLayout = layoutInflater.inflate(R.layout.action_share, null);
        final View actionShareView = viewLayout.findViewById(R.id.action_share_view);
        actionShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                if (mShareIntentListener != null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent = mShareIntentListener.onPrepareShareIntent(shareIntent);
                    mHostContext.startActivity(Intent.createChooser(shareIntent, mHostContext.getString(R.string.share_via_)));
                    return;
                }
                // Passes the inner share view rather than the inflated root.
                mShareListener.onShareButtonClicked(actionShareView);
            }
        });
        return viewLayout;
    }

}
