/*
 * Shows a dialog listing TV channels in a list, with a single close button. newInstance puts the
 * channel list in the arguments, and onCreate pulls it back into the channels field.
 * onCreateDialog, which Android runs after onCreate, fills a list adapter with those channels and
 * builds the dialog through SupportDialogBuilder.
 */
package com.valrario.soccer.fragments.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.TVSchduleDialogAdapter;
import com.valrario.soccer.base.AbstractDialogFragment;
import com.valrario.soccer.custom.views.SupportDialogBuilder;
import com.valrario.soccer.item.ItemTVSchedule;
import java.util.ArrayList;

import unnamed.TVScheduleNeutralClickListener;

public class TVScheduleDialogFragmnet extends AbstractDialogFragment  {

    private static final String EXTRA_CHANNELS = "EXTRA_CHANNELS";

    // region Variables
    private ArrayList<ItemTVSchedule.ItemTVScheduleChannel> channels;
    // endregion Variables

    // region Static Methods
    public static TVScheduleDialogFragmnet newInstance(ArrayList<ItemTVSchedule.ItemTVScheduleChannel> channels) {
        Bundle bundle = new Bundle();
        // The list is stored as a Serializable, so its elements must be serializable too whenever
        // the arguments are written out.
        bundle.putSerializable(EXTRA_CHANNELS, channels);
        TVScheduleDialogFragmnet dialog = new TVScheduleDialogFragmnet();
        dialog.setArguments(bundle);
        return dialog;
    }
    // endregion Static Methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, channels stays null and the adapter is handed null.
        if (bundle != null) {
            channels = (ArrayList<ItemTVSchedule.ItemTVScheduleChannel>) bundle.getSerializable(EXTRA_CHANNELS);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_tv_schedule, null);

        TVSchduleDialogAdapter adapter = new TVSchduleDialogAdapter(getActivity());
        ListView list = (ListView) view.findViewById(R.id.tv_schedule_dialog_list);

        // The adapter is attached before its data is set, so notifyDataSetChanged tells the list
        // to redraw with the new rows.
        list.setAdapter(adapter);
        adapter.setData(channels);
        adapter.notifyDataSetChanged();

        SupportDialogBuilder builder = new SupportDialogBuilder(getActivity());
        builder.setView(view);
        // The close handler receives only this fragment.
        builder.setNeutralButton(R.string.txt_close, new TVScheduleNeutralClickListener(this));
        return builder.supportCreate();
    }

}
