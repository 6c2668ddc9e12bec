/*
 * Spinner adapter for table rounds. The closed spinner always shows the spinner's currently
 * selected round, while each drop-down row shows the round at its own position. The closed view
 * uses the layout id the caller passes in and the drop-down uses a fixed layout; both must contain
 * table_round_spinner_text.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrario.soccer.R;

public class TableRoundAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    private Spinner spinner;
    private int layoutId;

    public TableRoundAdapter(Context context, int layoutId, Spinner spinner,
            String[] rounds) {
        super(context, layoutId, rounds);

        this.layoutId = layoutId;
        this.spinner = spinner;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView,
            ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            // The drop-down always uses this fixed layout, whatever layoutId the caller gave.
            row = inflater.inflate(R.layout.layout_table_spinner_dropdown_item,
                    parent, false);
        }

        TextView tvTitle = (TextView) row.findViewById(R.id.table_round_spinner_text);
        tvTitle.setText(getItem(position));

        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(layoutId, parent, false);
        }

        int itemPosition = position;

        // With a spinner attached, its selected position replaces the position argument, so the
        // collapsed view follows the selection; with selection 3 it shows rounds[3]. Without a
        // spinner, the position passed in is used.
        if (spinner != null) {
            itemPosition = spinner.getSelectedItemPosition();
        }

        TextView tvTitle = (TextView) row.findViewById(R.id.table_round_spinner_text);
        tvTitle.setText(getItem(itemPosition));

        return row;
    }

}
