/*
 * Backs a Spinner of a person's career competitions, which can collapse to the active ones behind
 * a view-all row. setData keeps the full list and builds visibleItems from it. When showAll is off
 * and at least one competition is active, only active ones are kept and a ViewAllMarkerItem is
 * appended; otherwise every competition is kept. The closed Spinner draws competitions with one
 * layout and the marker as an empty view, while the drop-down uses separate layouts told apart by
 * holder tags. The marker row's click goes through ViewAllClickListener, which gets this adapter;
 * showAllCompetitions rebuilds the list unfiltered.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.loader.parsing.PersonParsingHelper;
import java.util.ArrayList;

import unnamed.ViewAllClickListener;
import unnamed.ViewAllDropDownHolder;
import unnamed.CompetitionDropDownHolder;
import unnamed.ViewAllMarkerItem;

public class PersonSelectCompetitionAdapter extends BaseAdapter {

	///////////////////////////
	//---------Inner---------//

	public static final int TYPE_COMPETITION = 0;
	/**
	 * Row kinds returned by getItemViewType; TYPE_VIEW_ALL covers any item that is not a
	 * competition.
	 */
	public static final int TYPE_VIEW_ALL = 1;

	//////////////////////////
	//---------Data---------//

	private Context context;
	private LayoutInflater inflater;
	private PersonSelectCompetitionAdapter.OnViewAllCompetitionActionListener viewAllListener;

	/**
	 * When true, setData keeps every competition and adds no marker. Once showAllCompetitions sets
	 * it, it stays true.
	 */
	private boolean showAll;

	// Data
	private ArrayList<Object> visibleItems;
	/**
	 * The full list last given to setData, kept so showAllCompetitions can rebuild without new
	 * data.
	 */
	private ArrayList<PersonParsingHelper.ItemPersonCareerCompetition> allCompetitions;

	////////////////////////////
	//---------Logic---------//

	public PersonSelectCompetitionAdapter(Context context, boolean showAll,
						PersonSelectCompetitionAdapter.OnViewAllCompetitionActionListener viewAllListener) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showAll = showAll;
		this.viewAllListener = viewAllListener;
	}

	public static PersonSelectCompetitionAdapter.OnViewAllCompetitionActionListener getViewAllListener(
			PersonSelectCompetitionAdapter adapter) {
		return adapter.viewAllListener;
	}

	public void setData(ArrayList<PersonParsingHelper.ItemPersonCareerCompetition> data) {
		allCompetitions = data;

		// A new list on each call, so no marker or filtered entry from an earlier call survives.
		visibleItems = new ArrayList<>();

		// Check for active season-competitions
		boolean hasActive = false;
		// Example: with five competitions, two of them active and showAll off, visibleItems
		// becomes the two active ones plus the marker, three items in all. With none active, all
		// five appear and no marker is added.
		for (int i = 0; i < allCompetitions.size(); i++) {
			if (allCompetitions.get(i).isActive()) {
				hasActive = true;
			}
		}

		for (int i = 0; i < allCompetitions.size(); i++) {
			PersonParsingHelper.ItemPersonCareerCompetition competition = allCompetitions.get(i);
			if (showAll || !hasActive) {
				visibleItems.add(competition);
			} else {
				if (competition.isActive()) {
					visibleItems.add(competition);
				}
			}
		}

		// Add View-All marker (expandable feature)
		if (!showAll && hasActive) {
			ViewAllMarkerItem viewAllItem = new ViewAllMarkerItem(null);
			visibleItems.add(viewAllItem);
		}
	}

	public void showAllCompetitions() {
		showAll = true;
		// Rebuilding from allCompetitions with showAll set drops the marker and lists every
		// competition; notifyDataSetChanged then redraws the Spinner.
		setData(allCompetitions);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return (visibleItems == null) ? 0 : visibleItems.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleItems.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		Object item = visibleItems.get(position);
		// Any item that is not a competition, here only the marker, counts as TYPE_VIEW_ALL.
		return (item instanceof PersonParsingHelper.ItemPersonCareerCompetition) ? TYPE_COMPETITION : TYPE_VIEW_ALL;
	}

	@Override
	public boolean isEnabled(int position) {
		// The marker is disabled so the Spinner cannot select it. Its action comes only from the
		// click listener set in getDropDownView.
		return getItemViewType(position) == TYPE_COMPETITION;
	}

	@Override
	public int getViewTypeCount() {
		// A Spinner accepts only adapters of one view type from Android 5 on. The rows tell their
		// views apart by holder tag, and the closed view never shows the marker.
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		if (getItemViewType(position) == TYPE_COMPETITION) {
			view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.row_dropdown_item_top, parent, false);
			}
			PersonParsingHelper.ItemPersonCareerCompetition competition = (PersonParsingHelper.ItemPersonCareerCompetition) visibleItems.get(position);

			TextView title = (TextView) view.findViewById(R.id.text_desc);
			title.setText(competition.getCompName());
		} else {
			// The marker never shows in the closed Spinner, so an empty view stands in for it.
			view = new View(context);
		}

		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view;
		if (getItemViewType(position) == TYPE_COMPETITION) {
			CompetitionDropDownHolder competitionDropDownHolder;
			// With only one declared view type, convertView may be a marker row. The tag check
			// inflates a fresh competition row in that case.
			if (convertView == null || !(convertView.getTag() instanceof CompetitionDropDownHolder)) {
				competitionDropDownHolder = new CompetitionDropDownHolder(null);
				view = inflater.inflate(R.layout.row_person_dropdown_item, parent, false);

				competitionDropDownHolder.mText = (TextView) view.findViewById(R.id.text_desc);

				view.setTag(competitionDropDownHolder);
			} else {
				competitionDropDownHolder = (CompetitionDropDownHolder) convertView.getTag();
				view = convertView;
			}

			PersonParsingHelper.ItemPersonCareerCompetition competition = (PersonParsingHelper.ItemPersonCareerCompetition) visibleItems.get(position);
			competitionDropDownHolder.mText.setText(competition.getCompName());
		} else {
			ViewAllDropDownHolder viewAllDropDownHolder;
			if (convertView == null || !(convertView.getTag() instanceof ViewAllDropDownHolder)) {
				viewAllDropDownHolder = new ViewAllDropDownHolder(null);
				view = inflater.inflate(R.layout.row_person_view_all_dropdown_item, parent, false);

				viewAllDropDownHolder.mText = (TextView) view.findViewById(R.id.text_desc);
				viewAllDropDownHolder.mForeground = (LinearLayout) view.findViewById(R.id.container_root);

				view.setTag(viewAllDropDownHolder);
			} else {
				viewAllDropDownHolder = (ViewAllDropDownHolder) convertView.getTag();
				view = convertView;
			}

			viewAllDropDownHolder.mText.setText(context.getString(R.string.person_select_competition_view_all));
			// The listener goes on the row's root container and is replaced on each bind.
			viewAllDropDownHolder.mForeground.setOnClickListener(new ViewAllClickListener(this));
		}

		return view;
	}

	public interface OnViewAllCompetitionActionListener {
		/**
		 * Implemented by the caller passed to the constructor and reached through
		 * getViewAllListener.
		 */
		public void onViewAllCompetitionSelected();
	}
}
