/*
 * Spinner adapter for a statistics detail header. The closed spinner shows a fixed title, the
 * selected string as a subtitle and an upper-cased "my stats" label, while the drop-down lists
 * only the strings. The items are added to the ArrayAdapter in the constructor, so
 * getItem(position) serves both views.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrario.soccer.R;

import java.util.Locale;

public class StatisticsHeaderAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    private String title;
    private String headerText;

    public StatisticsHeaderAdapter(Context context, String title,
            String[] spinnerItems) {
        super(context, R.layout.layout_statistics_detail_header_spinner);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.title = title;
        // Upper-cased once with the device locale, so every header row reuses the same label.
        headerText = context.getString(R.string.my_stats).toUpperCase(Locale.getDefault());

        // A null array leaves the adapter empty instead of failing in the loop.
        if (spinnerItems != null) {
            for (String s : spinnerItems) {
                this.add(s);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            row = inflater.inflate(R.layout.layout_statistics_detail_header_spinner, parent, false);
        }

        TextView tvTitle = (TextView) row
        .findViewById(R.id.tv_statistics_detail_header_title);
        TextView tvSub = (TextView) row
        .findViewById(R.id.tv_statistics_detail_header_subtitle);
        TextView tvFollowee = (TextView) row
        .findViewById(R.id.tv_statistics_detail_header_follow_who);

        // The title and label come from fields, so only the subtitle changes with the position the
        // spinner passes in.
        tvTitle.setText(title);
        tvSub.setText(getItem(position));
        tvFollowee.setText(headerText);

        return row;

    }

    @Override
    public View getDropDownView(int position, View convertView,
            ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Drop-down rows use a separate, simpler layout that holds only the item text.
            row = inflater.inflate(R.layout.layout_spinner_item, parent, false);
        }

        TextView tvTitle = (TextView) row.findViewById(R.id.spinner_item_title);
        tvTitle.setText(getItem(position));

        return row;
    }

}
