/*
 * Shows details for one venue id in a dialog whose body switches among loading, empty, error and
 * content panels. The host activity must implement OnRequestVenueDataListener. onCreateDialog asks
 * it for the data, passing the receiveListener built with this fragment. The static show methods
 * and getters or setters let other classes switch panels and read or replace the venue info,
 * adapter and id. Android calls onAttach, then onCreate, then onCreateDialog, so the request
 * listener and venue id are set before the request is made.
 */
package com.valrario.soccer.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.VenueInfoAdapter;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.custom.views.CustomProgressBar;
import com.valrario.soccer.custom.views.SupportDialogBuilder;
import com.valrario.soccer.item.ItemVenueInfo;

import unnamed.VenueInfoCloseClickListener;
import unnamed.VenueInfoContentClickListener;
import unnamed.VenueInfoDataReceiveListener;
import unnamed.VenueInfoRetryClickListener;

public class VenueInfoDialogFragment extends DialogFragment {

    private static final String EXTRA_VENUE_ID = "EXTRA_VENUE_ID";

    // region Variables
    private VenueInfoDialogFragment.OnVenueDataReceiveListener receiveListener = new VenueInfoDataReceiveListener(this);
    /**
     * Host activity, cast in onAttach; a host that does not implement the interface aborts
     * attachment there.
     */
    private VenueInfoDialogFragment.OnRequestVenueDataListener requestListener;
    private VenueInfoAdapter adapter;
    /**
     * The four panels below are assigned in onCreateDialog, so the show methods must not run
     * before it.
     */
    private CustomProgressBar progressBar;
    private ViewGroup errorView;
    private ViewGroup emptyView;
    private ViewGroup contentView;
    private ItemVenueInfo venueInfo;
    /**
     * Defaults to 0 when the fragment has no arguments (built without newInstance), and to -1 when
     * the arguments lack the key.
     */
    private int venueId;
    // endregion Variables

    // region Getter/ Setter
    public static VenueInfoDialogFragment.OnRequestVenueDataListener getRequestListener(VenueInfoDialogFragment fragment) {
        return fragment.requestListener;
    }

    public static VenueInfoDialogFragment.OnVenueDataReceiveListener getReceiveListener(VenueInfoDialogFragment fragment) {
        return fragment.receiveListener;
    }

    public static VenueInfoAdapter getAdapter(VenueInfoDialogFragment fragment) {
        return fragment.adapter;
    }

    public static int getVenueId(VenueInfoDialogFragment fragment) {
        return fragment.venueId;
    }

    public static ItemVenueInfo getVenueInfo(VenueInfoDialogFragment fragment) {
        return fragment.venueInfo;
    }

    /**
     * Lets outside code store the venue info; this class itself touches the field only through
     * these two accessors.
     */
    public static void setVenueInfo(VenueInfoDialogFragment fragment, ItemVenueInfo venueInfo) {
        fragment.venueInfo = venueInfo;
    }
    // endregion Getter/ Setter

    // region Static Methods
    public static VenueInfoDialogFragment newInstance(int venueId) {
        VenueInfoDialogFragment fragment = new VenueInfoDialogFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_VENUE_ID, venueId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static forwarders let code outside the class call the private panel switches.
     */
    public static void showLoading(VenueInfoDialogFragment fragment) {
        fragment.showLoading();
    }

    public static void showEmpty(VenueInfoDialogFragment fragment) {
        fragment.showEmpty();
    }

    public static void showContent(VenueInfoDialogFragment fragment) {
        fragment.showContent();
    }

    public static void showError(VenueInfoDialogFragment fragment) {
        fragment.showError();
    }
    // endregion Static Methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            venueId = args.getInt(EXTRA_VENUE_ID, -1);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            requestListener = (VenueInfoDialogFragment.OnRequestVenueDataListener) activity;
        } catch (ClassCastException e) {
            // Assumes the application class is BaseApplication; the failure is reported to its
            // analytics tracker as a fatal exception before being rethrown.
            BaseApplication app = (BaseApplication) activity.getApplication();

            // StandardExceptionParser turns the exception and current thread name into a short
            // description for the hit.
            StandardExceptionParser sep = new StandardExceptionParser(activity, null);
            String desc = sep.getDescription(Thread.currentThread().getName(), e);
            app.getTracker().send(new HitBuilders.ExceptionBuilder().setDescription(desc).setFatal(true).build());

            throw new ClassCastException(activity.toString() + " must implement OnRequestVenueDataListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_venue_info, null);

        ListView list = (ListView) view.findViewById(R.id.venue_info_list);
        Button retryButton = (Button) view.findViewById(R.id.btn_venue_info_retry);
        CustomImageButton closeButton = (CustomImageButton) view.findViewById(R.id.btn_venue_info_close);
        progressBar = (CustomProgressBar) view.findViewById(R.id.progress_venue_info);
        emptyView = (ViewGroup) view.findViewById(R.id.empty_venue_info);
        contentView = (ViewGroup) view.findViewById(R.id.content_venue_info);
        errorView = (ViewGroup) view.findViewById(R.id.error_venue_info);

        // Initialize adapter
        adapter = new VenueInfoAdapter(getActivity());
        // A new adapter is created each time the dialog is built, replacing the one reachable
        // through getAdapter.
        list.setAdapter(adapter);

        // Close button listener
        closeButton.bringToFront();
        // The close, retry and content handlers are each given only this fragment.
        closeButton.setOnClickListener(new VenueInfoCloseClickListener(this));

        // Retry button click listener
        retryButton.setOnClickListener(new VenueInfoRetryClickListener(this));

        // Content click listener
        contentView.findViewById(R.id.content_venue_info_button).setOnClickListener(new VenueInfoContentClickListener(this));

        SupportDialogBuilder builder = new SupportDialogBuilder(getActivity());
        builder.setView(view);
        // The request is made after every view field and the adapter are assigned, so a reply that
        // arrives at once can already switch panels; it is repeated each time the dialog is
        // rebuilt.
        requestListener.onRequestVenueData(venueId, receiveListener);
        return builder.supportCreate();
    }

    /**
     * Each of the four show methods makes exactly one panel visible and sets the other three to
     * GONE, so the panels never overlap.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    private void showContent() {
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    private void showError() {
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * Success and failure callbacks handed to the host with each request; this fragment's instance
     * is the receiveListener field, built once with the fragment.
     */
    public interface OnVenueDataReceiveListener {
        public void onReceiveVenueDataSuccessed(ItemVenueInfo init);
        public void onReceiveVenueDataFailed();
    }

    /**
     * The cancel callback is never called from this class.
     */
    public interface OnRequestVenueDataListener {
        public void onRequestVenueData(int venueId, VenueInfoDialogFragment.OnVenueDataReceiveListener listener);
        public void onRequestVenueDataCancelled();
    }
}
