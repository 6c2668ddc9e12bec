package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrario.soccer.R;

public class CustomSimpleDropdrownAdapter extends ArrayAdapter<String>{

	private LayoutInflater inflater;

	private int resourceId;
	private Spinner spinner;

	/**
	 * The layout given by textViewResourceId must contain the same name text view id that the
	 * dropdown layout uses.
	 */
	public CustomSimpleDropdrownAdapter(Context context,
			int textViewResourceId, Spinner spinner, String[] objects) {
		super(context, textViewResourceId, objects);

		this.resourceId = textViewResourceId;
		this.spinner = spinner;

		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// If no view exist, inflate the default view first
		if (view == null) {
			// The dropdown rows always use the fixed default layout, not resourceId.
			view = inflater.inflate(R.layout.listview_item_spinner_dropdown_default, parent, false);
		}

		// Then we'll fill the layout elements with the data
		TextView textView = (TextView)view
				.findViewById(R.id.listview_item_element_spinner_dropdown_default_name_text_view);

		textView.setText(getItem(position));

		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// If no view exist, inflate the default view first
		if (view == null) {
			view = inflater.inflate(resourceId, parent, false);
		}

		// Then we'll fill the layout elements with the data
		TextView textView = (TextView)view
				.findViewById(R.id.listview_item_element_spinner_dropdown_default_name_text_view);

		// With a spinner given, the closed view shows the spinner's selected item rather than the
		// item at position.
		textView.setText(
				getItem(null == spinner ? position : spinner.getSelectedItemPosition()));

		return view;
	}

}
