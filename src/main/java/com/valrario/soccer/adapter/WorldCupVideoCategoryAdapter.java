/*
 * Lists World Cup video categories by name, one row per entry given to setData, and reuses rows
 * through a WorldCupCategoryHolder tag. Only the first row shows the top divider, and every row
 * counts as enabled.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.item.ItemWorldCupVideoCategory;
import java.util.ArrayList;

import unnamed.WorldCupCategoryHolder;

public class WorldCupVideoCategoryAdapter extends BaseAdapter {

	/**
	 * Null until setData is called; getCount reports no rows then.
	 */
	private ArrayList<ItemWorldCupVideoCategory.ItemWorldCupVideoCategoryEntry>	items;

	private LayoutInflater								inflater;
	private Context										context;

	public WorldCupVideoCategoryAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(ArrayList<ItemWorldCupVideoCategory.ItemWorldCupVideoCategoryEntry> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Tells the list that every row can be clicked and that no row is disabled.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemWorldCupVideoCategory.ItemWorldCupVideoCategoryEntry entry = this.items.get(position);

		// A null entry in the list gives an empty View instead of a bound row.
		if (entry == null) {
			return new View(this.context);
		}

		WorldCupCategoryHolder theHolder = null;
		View theView = null;

		// A convert view is reused only when its tag is this holder type; otherwise a fresh
		// wc_schedule_category_item is inflated and tagged.
		if (convertView != null && convertView.getTag() instanceof WorldCupCategoryHolder) {
			theHolder = (WorldCupCategoryHolder) convertView.getTag();
			theView = convertView;
		} else {
			theHolder = new WorldCupCategoryHolder();
			theView = this.inflater.inflate(R.layout.wc_schedule_category_item, null);

			theHolder.name = (TextView) theView.findViewById(R.id.wc_schedule_category_item_name);

			theHolder.divider = theView.findViewById(R.id.default_list_divider);

			theView.setTag(theHolder);
		}

		// The divider shows only on the first row. Setting GONE in the else branch matters because
		// a view recycled from position 0 would otherwise keep its divider.
		if (position == 0) {
			theHolder.divider.setVisibility(View.VISIBLE);
		} else {
			theHolder.divider.setVisibility(View.GONE);
		}

		theHolder.name.setText(entry.getName());

		return theView;
	}
}
