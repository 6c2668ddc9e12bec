package com.valrario.soccer.custom.widget;

import android.content.Context;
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

    @Override
    public View onCreateActionView () {
        LayoutInflater layoutInflater = (LayoutInflater) mHostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root layout parameters from the XML are not applied.
        View viewLayout = layoutInflater.inflate(R.layout.action_share, null);
        final View actionShareView = viewLayout.findViewById(R.id.action_share_view);
        actionShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Passes the inner share view rather than the inflated root.
                mShareListener.onShareButtonClicked(actionShareView);
            }
        });
        return viewLayout;
    }

}
