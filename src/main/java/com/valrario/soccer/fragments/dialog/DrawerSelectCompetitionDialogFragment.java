/*
 * Lets the user pick a competition from two sections, recently used and followed, each preceded by
 * a string heading row. Entries with empty names get them from the database. Followed competitions
 * are sorted by competition name, then by area name. A pick is passed to the host activity through
 * OnCompetitionChangeListener and the dialog closes. isDataAvaliable lets callers check beforehand
 * whether either stored list has entries.
 */
package com.valrario.soccer.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders.ExceptionBuilder;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.DrawerSelectCompAdapter;
import com.valrario.soccer.base.AbstractDialogFragment;
import com.valrario.soccer.custom.views.SupportDialogBuilder;
import com.valrario.soccer.data.db.DBManager;
import com.valrario.soccer.helper.CompetitionStateManager;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.item.ItemAreaCompetition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;

public class DrawerSelectCompetitionDialogFragment extends AbstractDialogFragment {
	
	private ListView listView;
	private DrawerSelectCompAdapter adapter;
	/**
	 * Assigned in onAttach from the host activity, which must implement the interface.
	 */
	private OnCompetitionChangeListener changeListener;
	
	public interface OnCompetitionChangeListener {

		public void onCompetitionChanged(int areaId, String areaName, int compId, String compName);
	}
	
	public static DrawerSelectCompetitionDialogFragment newInstance() {
		return new DrawerSelectCompetitionDialogFragment();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// On a failed cast, the exception is reported to the analytics tracker as fatal and
			// then thrown again with the activity named.
			changeListener = (OnCompetitionChangeListener) activity;
		} catch (ClassCastException e) {
			Tracker tracker = ((BaseApplication) activity.getApplication()).getTracker();
			tracker.send(new ExceptionBuilder()
								.setDescription(new StandardExceptionParser(activity, null).getDescription(Thread.currentThread().getName(), e))
								.setFatal(true)
								.build());
			throw new ClassCastException(activity.toString() + 
										" must implement OnCompetitionChangeListener");
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedState) {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View content = inflater.inflate(R.layout.fragment_drawer_select_competition_dialog, null);
		View headerView = inflater.inflate(R.layout.item_header, null);
		((TextView) headerView.findViewById(R.id.txtHeader)).setText(getString(R.string.txt_select_competition).toUpperCase(Locale.getDefault()));
		
		listView = (ListView) content.findViewById(R.id.listView);
		// The header is added before setAdapter, which older ListView versions require. Its data
		// object is an UnselectableItem, so the click handler ignores it because it is not an
		// ItemAreaCompetition.
		listView.addHeaderView(headerView, new UnselectableItem(), true);
		adapter = new DrawerSelectCompAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		populateList();
		
		SupportDialogBuilder builder = new SupportDialogBuilder(getActivity());
		builder.setView(content);
		builder.setWindowFeature(Window.FEATURE_NO_TITLE);
		return builder.supportCreate();
	}
	
	/**
	 * Builds one mixed list in which String entries are section headings and ItemAreaCompetition
	 * entries are selectable rows. For example, 2 recent and 3 followed competitions give: recent
	 * heading, r1, r2, followed heading, then the 3 followed rows sorted, for 7 entries. When both
	 * sources are empty, the adapter gets an empty list.
	 */
	private void populateList() {
		ArrayList<Object> setData = new ArrayList<Object>();
		// Recent competitions keep the order in which they are returned; unlike the followed
		// section, they are not sorted.
		ArrayList<ItemAreaCompetition> recentlyComps = CompetitionStateManager.cloneRecentlyComps(getActivity());
		if (recentlyComps != null && recentlyComps.size() > 0) {
			setData.add(getString(R.string.txt_recent_competitions));
			for (int i = 0; i < recentlyComps.size(); i++) {
				setData.add(fillNames(recentlyComps.get(i)));
			}
		}
		
		HashSet<Integer> followingComps = FollowingManager.cloneFollowingComps(getActivity());
		if (followingComps != null && followingComps.size() > 0) {
			// Turns the followed competition ids into area and competition records from the
			// database.
			ArrayList<ItemAreaCompetition> followingSetData = DBManager.getCompetitionNamesByCompetitionIds(getActivity(), getDBHelper(), followingComps);
			if (followingSetData != null && followingSetData.size() > 0) {
				ArrayList<ItemAreaCompetition> sortList = new ArrayList<ItemAreaCompetition>(followingSetData.size());
				// The followed heading is added only when the lookup returns rows, so no empty
				// section appears.
				setData.add(getString(R.string.txt_following_competitions));
				for (int i = 0; i < followingSetData.size(); i++) {
					sortList.add(fillNames(followingSetData.get(i)));
				}
				Collections.sort(sortList, new CompComparator());
				setData.addAll(sortList);
			}
		}
		
		adapter.setData(setData);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Looks only at the stored recent and followed lists, not at the database lookup that
	 * populateList performs.
	 */
	public static boolean isDataAvaliable(Context context) {
		ArrayList<ItemAreaCompetition> recentlyComps = CompetitionStateManager.cloneRecentlyComps(context);
		HashSet<Integer> followingComps = FollowingManager.cloneFollowingComps(context);
		return ((recentlyComps != null && recentlyComps.size() > 0) ||
								(followingComps != null && followingComps.size() > 0));
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The list counts the header row, so the item is taken from the list, not the adapter.
			Object object = parent.getItemAtPosition(position);
			// Heading strings and the header row are not ItemAreaCompetition objects, so tapping
			// them does nothing.
			if (object instanceof ItemAreaCompetition) {
				ItemAreaCompetition areaComp = (ItemAreaCompetition) object;
				changeListener.onCompetitionChanged(areaComp.areaId, areaComp.areaName, areaComp.compId, areaComp.compName);
				dismiss();
			}
		}
	};
	
	/**
	 * Changes the given item in place and queries the database only for names that are null or
	 * empty.
	 */
	private ItemAreaCompetition fillNames(ItemAreaCompetition item) {
		if (TextUtils.isEmpty(item.areaName)) {
			item.areaName = DBManager.getAreaNameById(getActivity(), getDBHelper(), item.areaId);
		}
    	if (TextUtils.isEmpty(item.compName)) {
    		item.compName = DBManager.getCompetitionNameWithAreaByCompId(getActivity(), getDBHelper(), item.compId, true);
    	}
    	return item;
	}
	
	/**
	 * Orders rows by competition name, then by area name when those match. For example, two
	 * competitions with the same name in different areas are ordered by their area names. It
	 * relies on fillNames having set both names.
	 */
	private static class CompComparator implements Comparator<ItemAreaCompetition> {

		@Override
		public int compare(ItemAreaCompetition lhs, ItemAreaCompetition rhs) {
			int compare = lhs.compName.compareTo(rhs.compName);
			if (compare == 0) {
				compare = lhs.areaName.compareTo(rhs.areaName);
			}
			return compare;
		}
	}
	
	/**
	 * Marks the list header as data that the click handler never treats as a competition.
	 */
	private static class UnselectableItem {}
}
