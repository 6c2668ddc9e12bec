/*
 * Shows the TV channels of a schedule entry as read-only rows with the channel name and language.
 * setData stores the list. getView keeps the two TextViews in a TVChannelHolder on each inflated
 * row's tag and refills them whenever a row is reused.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.item.ItemTVSchedule.ItemTVScheduleChannel;

import java.util.ArrayList;

import unnamed.TVChannelHolder;

public class TVSchduleDialogAdapter extends BaseAdapter {

    private ArrayList<ItemTVScheduleChannel> channels;
    private Context context;
    private LayoutInflater inflater;

    public TVSchduleDialogAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(ArrayList<ItemTVScheduleChannel> channels) {
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        return this.channels.get(position);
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
        // All rows are disabled, so the dialog list only shows information.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // Returns an empty View when no list is set or the entry at this position is null.
        if (channels == null || channels.get(position) == null) {
            return new View(this.context);
        }

        ItemTVScheduleChannel channel = channels.get(position);

        TVChannelHolder holder = null;
        // The instanceof check also catches a null tag or a tag of another holder type, and either
        // case gets a freshly inflated row.
        if ((vi == null) || !(vi.getTag() instanceof TVChannelHolder)) {
            holder = new TVChannelHolder();
            vi = this.inflater.inflate(R.layout.layout_match_tv_schedule_tv_list_entry, null);
            holder.channelNameText = (TextView) vi.findViewById(R.id.tv_tv_channame);
            holder.languageText = (TextView) vi.findViewById(R.id.tv_tv_language);
            vi.setTag(holder);
        } else {
            holder = (TVChannelHolder) vi.getTag();
        }

        // Each bind writes both fields, so a recycled row never keeps the previous channel's text.
        holder.channelNameText.setText(channel.getChannelName());
        holder.languageText.setText(channel.getLanguageName());

        return vi;
    }

}
