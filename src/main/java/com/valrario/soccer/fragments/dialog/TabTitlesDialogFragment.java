/*
 * Shows the pager's tab titles in a plain ListView inside a dialog without a title bar.
 * newInstance puts the titles and the current index into the arguments. The lifecycle then runs
 * onAttach, which binds the host as listener, and onCreate, which reads the arguments back. Only
 * after that does onCreateDialog build the list from them. A click hands the row position, which
 * is the tab index, to the host and closes the dialog.
 */
package com.valrario.soccer.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valrario.soccer.adapter.TabTitlesDialogAdapter;
import com.valrario.soccer.base.AbstractDialogFragment;
import com.valrario.soccer.custom.views.SupportDialogBuilder;

import java.util.ArrayList;

/**
 * Dialog listing the tab titles of a pager with the current one marked. Picking a title reports
 * its index to the host activity, which must implement OnTabSelectedListener, and closes the
 * dialog.
 */
public class TabTitlesDialogFragment extends AbstractDialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Argument keys shared by newInstance and onCreate; both must use the same strings.
     */
    private static final String EXTRA_TAB_TITLES = "EXTRA_TAB_TITLES";
    private static final String EXTRA_CURRENT_INDEX = "EXTRA_CURRENT_INDEX";

    private ArrayList<String> titles;
    private int currentIndex;
    private OnTabSelectedListener tabSelectedListener;

    /**
     * The only place the arguments are set; a fragment made with the bare constructor has none,
     * and onCreate would fail reading them.
     */
    public static TabTitlesDialogFragment newInstance(ArrayList<String> titles, int currentIndex) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(EXTRA_TAB_TITLES, titles);
        bundle.putInt(EXTRA_CURRENT_INDEX, currentIndex);
        TabTitlesDialogFragment dialog = new TabTitlesDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not an OnTabSelectedListener fails here, at attach time, rather than
            // later on a click.
            tabSelectedListener = (OnTabSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnTabSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        titles = bundle.getStringArrayList(EXTRA_TAB_TITLES);
        // -1 when no index was stored, which the range check in onCreateDialog treats as nothing
        // to scroll to.
        currentIndex = bundle.getInt(EXTRA_CURRENT_INDEX, -1);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The adapter receives currentIndex so it can mark that row.
        TabTitlesDialogAdapter adapter = new TabTitlesDialogAdapter(getActivity(), currentIndex);
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        adapter.setData(titles);
        // Runs before the getCount check below, so the count already includes the titles.
        adapter.notifyDataSetChanged();
        list.setOnItemClickListener(this);
        // Opens with the current tab in view
        if (currentIndex >= 0 && currentIndex < adapter.getCount()) {
            // Guards the index, e.g. an index of 5 with 3 titles is ignored instead of passed to
            // setSelection.
            list.setSelection(currentIndex);
        }

        SupportDialogBuilder builder = new SupportDialogBuilder(getActivity());
        builder.setWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setView(list);
        return builder.supportCreate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position equals the index in titles, because the list shows them in order with
        // no header.
        tabSelectedListener.onTabDialogSelected(position);
        // Runs after the callback, so the host handles the choice while the dialog is still
        // attached.
        dismiss();
    }

    /**
     * Host-activity callback with the index of the picked tab.
     */
    public interface OnTabSelectedListener {
        void onTabDialogSelected(int index);
    }
}
