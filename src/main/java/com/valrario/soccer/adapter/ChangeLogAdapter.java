/*
 * Renders a change log, given as a flat string array, as a list of group headers and entries that
 * cannot be clicked. Strings starting with "*" are entries and all others are headers. getView
 * inflates and binds a layout for each type and caches child views in holder tags. The array comes
 * from setData, and getCount reports 0 until it is set.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;
import com.valrario.soccer.viewholder.ListGroupHolder;

import unnamed.ChangeLogItemHolder;

public class ChangeLogAdapter extends BaseAdapter {
	
	/**
	 * View type values returned by getItemViewType; they must stay within 0 to getViewTypeCount()
	 * - 1.
	 */
	public static final int TYPE_GROUP = 0;
	public static final int TYPE_ITEMS = 1;
	
	private LayoutInflater inflater;
	private Context context;
	private String[] data;
	
	/**
	 * Accent colour resolved once from the theme attribute, with a colour resource as fallback,
	 * and used for the entry backgrounds.
	 */
	private int accentColor;
	
	public ChangeLogAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.accentColor = ColorManager.retriveColorFromAttr(context, R.attr.colorAccent, R.color.color_accent);
	}
	
	public void setData(String[] data) {
		this.data = data;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Every row is disabled, so none reacts to taps.
		return false;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.length;
	}

	@Override
	public Object getItem(int position) {
		// Assumes setData has supplied an array; a position outside it throws.
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// For example, "*Fixed crash" is an entry and "Version notes" is a header.
		return data[position].startsWith("*") ? TYPE_ITEMS : TYPE_GROUP;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// no data: return an empty placeholder view
		if (data == null || data.length == 0) {
			return new View(context);
		}
		
		String item = data[position]; 
		
		// A null or empty string gets a blank placeholder view instead of a bound row.
		if (item == null || item.length() == 0) {
			return new View(context);
		}
		
		if (getItemViewType(position) == TYPE_GROUP) {
			// Group view
			ListGroupHolder holder = null;
			// A recycled view is reused only if its tag is a ListGroupHolder. An entry row's view
			// is replaced, so the two types never share a holder.
			if ((convertView == null) || !(convertView.getTag() instanceof ListGroupHolder)) {		// check if we need a new view holder
				holder = new ListGroupHolder();
				convertView = inflater.inflate(R.layout.common_listitem_simple_group, null);
				// get the starting padding view
				holder.listPaddingTop = convertView.findViewById(R.id.padding_top);
				// get the header text view
				holder.tvGroupHeader = (TextView) convertView.findViewById(R.id.textview_group_header);
				convertView.setTag(holder);
			} else {
				holder = (ListGroupHolder) convertView.getTag();
			}
			// manage padding
			if (position == 0) {
				holder.listPaddingTop.setVisibility(View.VISIBLE);
			} else {
				holder.listPaddingTop.setVisibility(View.GONE);
			}
			// bind text
			holder.tvGroupHeader.setText(item);
		} else {
			// Item view
			ChangeLogItemHolder holder = null;
			if ((convertView == null) || !(convertView.getTag() instanceof ChangeLogItemHolder)) {		// check if we need a new view holder
				holder = new ChangeLogItemHolder(null);
				convertView = inflater.inflate(R.layout.changelog_item, null);
				holder.container = (ViewGroup) convertView.findViewById(R.id.container);
				holder.text = (TextView) convertView.findViewById(R.id.textview);
				holder.divider = convertView.findViewById(R.id.divider);
				convertView.setTag(holder);
			} else {
				holder = (ChangeLogItemHolder) convertView.getTag();
			}
			// look at the next position to make the decision
			boolean haveDivider;
			// An entry gets the shadow background and a visible divider when it closes a group,
			// meaning it is the last row or the next row is a header. For
			// ["v2","*a","*b","v1","*c"], "*b" and "*c" get dividers and "*a" does not.
			if (position == getCount() - 1) {
				haveDivider = true; 
			} else {
				haveDivider = getItemViewType(position + 1) == TYPE_GROUP;
			}
			if (haveDivider) {
				holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListStyle.SHADOW, accentColor));
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListStyle.NONE, accentColor));
				holder.divider.setVisibility(View.GONE);
			}
			// bind text, skip the *
			holder.text.setText(item.substring(1));
		}
		
		return convertView;
	}
}
