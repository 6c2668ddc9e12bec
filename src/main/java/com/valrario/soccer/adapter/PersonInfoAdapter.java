/*
 * Shows key-value pairs as non-clickable rows styled as one card. A header strip sits above the
 * first row, and the last row gets a shadow background and a footer, with divider backgrounds on
 * the rows between. The theme color is resolved once in the constructor and passed to each row
 * background. setData only stores the list and does not redraw.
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
import com.valrario.soccer.item.ItemKeyValue;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.util.ArrayList;

import unnamed.PersonInfoViewHolder;

public class PersonInfoAdapter extends BaseAdapter {

	//////////////////////////
	//---------Data---------//
	
	private Context mContext;
	private LayoutInflater mInflater;
	
	// Data
	private ArrayList<ItemKeyValue> data;
	
	// Colors
	private int colorCustomGroup;
	
	////////////////////////////
	//---------Logic---------//
	
	public PersonInfoAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		colorCustomGroup = ColorManager.retriveColorFromAttr(context, R.attr.colorCustomThemeGroup, R.color.SS_PurpleOpaque);
	}

	public void setData(ArrayList<ItemKeyValue> data) {
		this.data = data;
	}
	
	@Override
	public int getCount() {
		return (data == null) ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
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
		// Every row is disabled, so rows show no pressed state and take no clicks.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		PersonInfoViewHolder personInfoHolder;
		ItemKeyValue item;
		
		// Check for null empty data acquire item
		if (data == null) {
			// Returns a bare, untagged View. The tag check makes any later reuse of it inflate a
			// proper row.
			view = new View(mContext);
		} else {
			// Reuse holder
			if (view == null || !(view.getTag() instanceof PersonInfoViewHolder)) {
				personInfoHolder = new PersonInfoViewHolder(null);
				view = mInflater.inflate(R.layout.row_person_info_item, null);
				
				personInfoHolder.mItemRoot = (ViewGroup) view.findViewById(R.id.container_root);
				personInfoHolder.mKey = (TextView) view.findViewById(R.id.text_key);
				personInfoHolder.mValue = (TextView) view.findViewById(R.id.text_value);
				personInfoHolder.mListHeader = view.findViewById(R.id.view_list_header);
				personInfoHolder.mListFooter = view.findViewById(R.id.view_list_footer);
				
				view.setTag(personInfoHolder);
			} else {
				personInfoHolder = (PersonInfoViewHolder) view.getTag();
			}
			

			// No matter recycled or not set non recylcable content
			if (position == 0) {
				// Both branches set visibility because a recycled row keeps whatever an earlier
				// position set.
				personInfoHolder.mListHeader.setVisibility(View.VISIBLE);
			} else {
				personInfoHolder.mListHeader.setVisibility(View.GONE);
			}
			
			// Example with 3 rows: only position 2 gets SHADOW and the footer. With a single row,
			// position 0 gets both header and footer.
			if (position == getCount() - 1) {
				personInfoHolder.mItemRoot.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(mContext, ListEntryHelper.ListStyle.SHADOW, colorCustomGroup));
				personInfoHolder.mListFooter.setVisibility(View.VISIBLE);
			} else {
				personInfoHolder.mItemRoot.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(mContext, ListEntryHelper.ListStyle.DIVIDER, colorCustomGroup));
				personInfoHolder.mListFooter.setVisibility(View.GONE);
			}
			
			item = data.get(position);
			personInfoHolder.mKey.setText(item.getKey());
			personInfoHolder.mValue.setText(item.getValue());
		}
		
		return view;
	}

}
