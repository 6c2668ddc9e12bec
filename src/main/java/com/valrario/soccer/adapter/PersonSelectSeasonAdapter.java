/*
 * Backs a Spinner of a person's career seasons, showing each season's name in both the closed view
 * and the drop-down. The two use different layouts that share the text view id. Each bind looks
 * that text view up again rather than caching it in a holder. setData only stores the list, and
 * the adapter has zero rows while the list is null.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.loader.parsing.PersonParsingHelper;
import java.util.ArrayList;

public class PersonSelectSeasonAdapter extends BaseAdapter {

	//////////////////////////
	//---------Data---------//
	
	private LayoutInflater inflater;

	// Data
	private ArrayList<PersonParsingHelper.ItemPersonCareerSeason> seasons;
	
	////////////////////////////
	//---------Logic---------//
	
	public PersonSelectSeasonAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setData(ArrayList<PersonParsingHelper.ItemPersonCareerSeason> data) {
		seasons = data;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return (seasons == null) ? 0 : seasons.size();
	}

	@Override
	public Object getItem(int position) {
		return seasons.get(position);
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		if (view == null) {
			// The parent is passed with attachToRoot false, so the layout's parameters apply but
			// the view is not added to the parent here.
			view = inflater.inflate(R.layout.row_dropdown_item_top, parent, false);
		}
		TextView title = (TextView) view.findViewById(R.id.text_desc);
		title.setText(seasons.get(position).getSeasonName());
		
		return view;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		if (view == null) {
			// Reuse needs no type check, since every drop-down row comes from this one layout.
			view = inflater.inflate(R.layout.row_person_dropdown_item, parent, false);
		}
		TextView title = (TextView) view.findViewById(R.id.text_desc);
		title.setText(seasons.get(position).getSeasonName());
		
		return view;
	}

}
