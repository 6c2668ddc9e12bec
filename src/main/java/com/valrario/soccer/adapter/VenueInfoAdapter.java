/*
 * Lists a venue's name and value pairs, one row per entry given to setData, and turns values into
 * links according to each entry's type. Missing data or a null entry yields an empty view, an
 * empty value shows a dash, and the last row hides its divider.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.item.ItemVenueInfo;
import java.util.ArrayList;

import unnamed.VenueInfoHolder2;

public class VenueInfoAdapter extends BaseAdapter {

	/**
	 * Null until setData is called; getCount reports no rows then.
	 */
	private ArrayList<ItemVenueInfo.ItemVenueInfoEntry>	entries;

	private Context							context;
	private LayoutInflater					inflater;

	public VenueInfoAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(ArrayList<ItemVenueInfo.ItemVenueInfoEntry> entries) {
		this.entries = entries;
	}

	@Override
	public int getCount() {
		return this.entries == null ? 0 : this.entries.size();
	}

	@Override
	public Object getItem(int position) {
		return this.entries.get(position);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no data, and also for a null entry below, a bare View is returned instead of a
		// bound row.
		if (this.entries == null || this.entries.size() == 0) {
			return new View(this.context);
		}

		ItemVenueInfo.ItemVenueInfoEntry entry = this.entries.get(position);

		if (entry == null) {
			return new View(this.context);
		}

		VenueInfoHolder2 theHolder = null;
		View theView = null;

		// Any tagged convert view is cast to VenueInfoHolder2, which is the only tag this adapter
		// sets on its rows.
		if (convertView != null && convertView.getTag() != null) {
			theHolder = (VenueInfoHolder2) convertView.getTag();
			theView = convertView;
		} else {
			theHolder = new VenueInfoHolder2();
			theView = this.inflater.inflate(R.layout.venue_list_item, null);

			theHolder.nameView = (TextView) theView.findViewById(R.id.venue_item_name);
			theHolder.valueView = (TextView) theView.findViewById(R.id.venue_item_value);

			theHolder.divider = theView.findViewById(R.id.default_list_divider2);

			theView.setTag(theHolder);
		}

		// With 4 entries, position 3 equals getCount() - 1 and hides its divider, while positions
		// 0 to 2 show it; the else branch restores the divider on recycled views.
		if (position == this.getCount() - 1) {
			theHolder.divider.setVisibility(View.GONE);
		} else {
			theHolder.divider.setVisibility(View.VISIBLE);
		}

		theHolder.nameView.setText(entry.getName());

		String value = entry.getValue();

		if (value == null || value.length() == 0) {
			theHolder.valueView.setText("-");
		} else {
			theHolder.valueView.setText(value);
		}

		// Linkify runs after setText because it scans the text already in the view. Type 1 links
		// email addresses, 2 phone numbers and 3 web URLs. Type 0 and any other value clear the
		// auto-link mask.
		if (entry.getType() == 0) {
			theHolder.valueView.setAutoLinkMask(0);
		} else if (entry.getType() == 1) {
			Linkify.addLinks(theHolder.valueView, Linkify.EMAIL_ADDRESSES);
		} else if (entry.getType() == 2) {
			Linkify.addLinks(theHolder.valueView, Linkify.PHONE_NUMBERS);
		} else if (entry.getType() == 3) {
			Linkify.addLinks(theHolder.valueView, Linkify.WEB_URLS);
		} else {
			theHolder.valueView.setAutoLinkMask(0);
		}

		return theView;
	}
}
