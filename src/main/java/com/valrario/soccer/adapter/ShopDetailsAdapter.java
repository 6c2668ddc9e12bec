/*
 * Shows product-detail key/value pairs as read-only rows, each one a size-chart entry layout with
 * a key text and a value text. The owner passes the list in through setData, and getCount and
 * getView read it on every layout pass. getView stores a KeyValueHolder in the row's tag, so the
 * two TextViews are looked up only once for each inflated row.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.fragments.ProductDetailsDialogFragment.ProductDetailsEntry;

import java.util.ArrayList;

import unnamed.KeyValueHolder;

public class ShopDetailsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<ProductDetailsEntry> entries;
    private Context context;

    public ShopDetailsAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the reference it is given and does not call notifyDataSetChanged, so the caller must
     * refresh the list after swapping data.
     */
    public void setData(ArrayList<ProductDetailsEntry> entries) {
        this.entries = entries;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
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
        // Every position returns false, so rows show details but cannot be clicked or selected.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // With no data, a blank View is returned instead of an inflated row.
        if (entries == null || entries.size() == 0) {
            return new View(context);
        }

        KeyValueHolder holder = null;

        // A recycled row without a tag gets a fresh layout, because the cast in the else branch
        // needs a KeyValueHolder tag.
        if (vi == null || vi.getTag() == null) {
            holder = new KeyValueHolder();

            vi = inflater.inflate(R.layout.layout_sizechart_entry, null);
            holder.keyText = (TextView) vi.findViewById(R.id.sizechart_entry_key);
            holder.valueText = (TextView) vi.findViewById(R.id.sizechart_entry_value);
            vi.setTag(holder);
        } else {
            holder = (KeyValueHolder) vi.getTag();
        }

        ProductDetailsEntry entry = entries.get(position);

        // A null entry returns an empty View, and the inflated or recycled row is dropped for that
        // position.
        if (entry == null) {
            return new View(context);
        }

        holder.keyText.setText(entry.getKey());
        holder.valueText.setText(entry.getValue());

        return vi;
    }

}
