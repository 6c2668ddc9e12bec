/*
 * Feeds an action bar navigation spinner with a fixed list of strings. The closed spinner shows a
 * fixed title beside the currently selected value, and each drop-down row shows only its own
 * string.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrario.soccer.R;

public class ActionBarSimpleAdapter extends ArrayAdapter<String>{
	
	/**
	 * Layout inflated for the closed spinner view; the drop-down rows use dropDownLayoutId.
	 */
	private int itemLayoutId;
	private int dropDownLayoutId;
	
	private ActionBar actionBar;
	private String title;
	
	private LayoutInflater inflater;

	public ActionBarSimpleAdapter(Context context, int itemLayoutId,
			int dropDownLayoutId, ActionBar actionBar, String title,
			String[] data) {
		super(context, itemLayoutId, dropDownLayoutId);
		this.itemLayoutId = itemLayoutId;
		this.dropDownLayoutId = dropDownLayoutId;
		this.actionBar = actionBar;
		this.title = title;
		
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// A null array leaves the adapter empty and does not throw.
		if (data != null) {
			for (String datum : data) {
				this.add(datum);
			}
		}
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, and a layout is inflated only when there is none
		// to reuse.
		if (convertView == null) {
			convertView = inflater.inflate(dropDownLayoutId, parent, false);
		}
		((TextView) convertView.findViewById(R.id.textview_title)).setText(getItem(position));
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutId, parent, false);
		}
		TextView tvTitle = (TextView) convertView.findViewById(R.id.textview_action_bar_title);
		TextView tvValue = (TextView) convertView.findViewById(R.id.textview_action_bar_value);
		
		tvTitle.setText(title);
		// With an action bar, the closed view shows the string at the bar's selected navigation
		// index rather than at position. For example, index 2 shows the third string; without an
		// action bar, position is used.
		tvValue.setText(getItem(actionBar != null ? actionBar.getSelectedNavigationIndex() : position));
		return convertView;
	}
}
