/*
 * Binds a list of push-notification settings to a ListView, one row per ItemPushSettings showing
 * its title and a checkbox that reflects whether push is enabled. The constructor hooks a
 * PushSettingsItemClickListener, built around this adapter, onto the list. That listener reads the
 * rows back through the static getItems accessor. setData only swaps the list reference and does
 * not call notifyDataSetChanged, so the caller has to refresh the list.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.item.ItemPushSettings;

import java.util.ArrayList;

import unnamed.PushSettingsItemClickListener;
import unnamed.PushSettingsViewHolder;

public class PushNotificationSettingsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ItemPushSettings> items;
    private ListView listView;

    /**
     * Created during field initialisation, so it already exists when the constructor attaches it
     * to the list view.
     */
    private AdapterView.OnItemClickListener itemClickListener = new PushSettingsItemClickListener(this);

    // Gives the item click listener access to the adapter's items.
    public static ArrayList getItems(PushNotificationSettingsAdapter adapter) {
        return adapter.items;
    }

    public PushNotificationSettingsAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView.setOnItemClickListener(itemClickListener);
    }

    public void setData(ArrayList<ItemPushSettings> items) {
        this.items = items;
    }

    public ArrayList<ItemPushSettings> getData() {
        return items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before setData is called.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, and hasStableIds reports them as stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        PushSettingsViewHolder holder;

        // A recycled view is reused only when its tag holds this adapter's holder type; otherwise
        // a fresh row is inflated and its child views are cached in a new holder.
        if (convertView != null && (convertView.getTag() instanceof PushSettingsViewHolder)) {
            holder = (PushSettingsViewHolder) v.getTag();
        } else {
            holder = new PushSettingsViewHolder(null);
            v = inflater.inflate(R.layout.list_item_push, null);
            holder.title = (TextView) v.findViewById(R.id.text_push_settings);
            holder.checkBox = (CheckBox) v.findViewById(R.id.check_push_settings);
            holder.divider = v.findViewById(R.id.divider_push);
            v.setTag(holder);
        }

        ItemPushSettings item = items.get(position);

        // A null entry yields an empty placeholder View instead of the inflated row.
        if (item == null) {
            v = new View(context);
        } else {

            // The last row hides its divider and every other row shows it; both cases are set
            // because recycled rows keep their previous visibility.
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            holder.title.setText(item.getTitle());
            holder.checkBox.setChecked(item.isPushEnabled());
        }
        return v;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

}
