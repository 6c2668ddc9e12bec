/*
 * Lists tab titles for a picker dialog and marks the tab at currentIndex with a visible indicator.
 * The selected index is fixed in the constructor, and the titles arrive later through setData.
 * Each bind sets both the indicator's visibility and the title text.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrario.soccer.R;

import java.util.ArrayList;

import unnamed.TabTitleHolder;

public class TabTitlesDialogAdapter extends BaseAdapter {

    private ArrayList<String> titles;
    private LayoutInflater inflater;
    /**
     * Position of the current tab, compared with each row's position in getView; a value outside 0
     * to count−1 marks no row.
     */
    private int currentIndex;

    public TabTitlesDialogAdapter(Context context, int currentIndex) {
        Log.d("debug_alex", "currentIndex: " + currentIndex);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.currentIndex = currentIndex;
    }

    public void setData(ArrayList<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        // Unlike the read-only dialog adapters, these rows are enabled so a title can be tapped.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        TabTitleHolder holder = null;
        // A row is reused only if it is tagged with a TabTitleHolder; otherwise a new row is
        // inflated.
        if (vi == null || !(vi.getTag() instanceof TabTitleHolder)) {
            holder = new TabTitleHolder();
            vi = inflater.inflate(R.layout.layout_tab_list_entry,
                    null);
            holder.selectedIndicator = vi.findViewById(R.id.tab_title_selected);
            holder.titleText = (TextView) vi.findViewById(R.id.tab_title);
            vi.setTag(holder);
        } else {
            holder = (TabTitleHolder) vi.getTag();
        }

        String title = titles.get(position);

        // Visibility is set in both branches because a recycled row may still show the indicator
        // from its earlier position. For example, with currentIndex 2 only the row at position 2
        // shows it.
        if (position == currentIndex) {
            holder.selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIndicator.setVisibility(View.GONE);
        }

        holder.titleText.setText(title);

        return vi;
    }

}
