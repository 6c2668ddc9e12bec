/*
 * Feeds an ExpandableListView with competition areas as groups and their competitions as children,
 * and routes child taps to a fragment that must implement OnCompetitionListActionListener. setData
 * stores the area list and reorders it in place: the device's own country area moves to the top,
 * and in following-only mode a synthetic group with area id -1, holding the followed competitions,
 * is put above it. The listMode fixed at construction decides which row control getChildView shows
 * and which callback onChildClick fires. addAllCompetitions and removeAllCompetitions change the
 * hidden set kept by CompetitionStateManager and redraw, and getPositionForIndex maps a section
 * letter to a group position.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.custom.widget.AbstractSectionIndexer;
import com.valrario.soccer.fragments.CompetitionListFragment;
import com.valrario.soccer.helper.CompetitionStateManager;
import com.valrario.soccer.helper.DeviceLocationManager;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.item.ItemCompetitionListArea;
import com.valrario.soccer.item.ItemCompetitionListComp;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.util.ArrayList;
import java.util.TreeSet;

import unnamed.CompetitionChildHolder;
import unnamed.CompetitionComparator;
import unnamed.CompetitionGroupHolder;
import unnamed.FilterClickListener;
import unnamed.FollowingClickListener;

/**
 * The custom adapter is used to prepare custom data for the expandable list
 * view.
 * 
 */
public class CompetitionListAdapter extends BaseExpandableListAdapter
		implements ExpandableListView.OnChildClickListener, AbstractSectionIndexer.SectionIndexListener {

	/**
	 * The list this adapter registers itself on as child-click listener in the constructor.
	 */
	private ExpandableListView listView;

	/**
	 * Area id of the device's country, read once at construction; arrangeAreas pins this area
	 * first and getPositionForIndex skips it on a letter match.
	 */
	private int countryAreaId;
	/**
	 * When true, arrangeAreas builds the synthetic -1 group of followed competitions.
	 */
	private boolean followingOnly;

	private Context context;
	private LayoutInflater inflater;

	/**
	 * The fragment passed to the constructor; every child-click callback goes here, and the click
	 * listener classes reach it through getActionListener.
	 */
	private CompetitionListAdapter.OnCompetitionListActionListener listener;
	/**
	 * Display options whose loading image is the flag placeholder, used for both flags and the
	 * globe.
	 */
	private DisplayImageOptions imageOptions;

	// Saves all competition areas
	private ArrayList<ItemCompetitionListArea> areas;

	/**
	 * The listMode determines if icons will be shown or not.
	 */
	private int listMode;

	/**
	 * Highlight color from the theme attribute colorListHighlight, with a fallback color; passed
	 * to every row and group background.
	 */
	private int themeColor;

	/**
	 * Gives the click listeners access to the action listener of the adapter.
	 */
	public static CompetitionListAdapter.OnCompetitionListActionListener getActionListener(
			CompetitionListAdapter adapter) {
		return adapter.listener;
	}

	/**
	 * The constructor
	 * @param context
	 * 		The context is required to handle resources.
	 * @param listMode
	 * 		The <code>listMode</code> determines how to handle click events and to show or hide icons.
	 * @param followingOnly
	 * 		The <code>followingOnly</code> flag determines if all competitions are requested
	 * 		or only followed ones.
	 */
	public CompetitionListAdapter(Context context, CompetitionListFragment compFrag,
			int listMode, boolean followingOnly, ExpandableListView expandableListView) {
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listMode = listMode;
		this.followingOnly = followingOnly;

		this.listView = expandableListView;

		// Init
		areas = null;
		// Taken from the device's GSM country, so it is fixed for the adapter's lifetime even if
		// data changes.
		countryAreaId = DeviceLocationManager.getGSMCountryId(this.context);
		// Registering here means child taps reach onChildClick without the fragment wiring the
		// listener itself.
		this.listView.setOnChildClickListener(this);

		DisplayImageOptions.Builder builder = ImageLoaderHelper.getDisplayImageOptionsBuilder();
		builder.showImageOnLoading(R.drawable.map_flag_placeholder);
		imageOptions = builder.build();

		// Retrieve color
		this.themeColor = ColorManager.retriveColorFromAttr(context, R.attr.colorListHighlight,
				R.color.theme_base_dark_background_color);

		// If the fragment does not implement the listener interface, the cast fails, a fatal
		// exception hit is sent through the application's analytics Tracker, and a new
		// ClassCastException is thrown so construction does not complete.
		try {
			// Instantiate the listener to receive callbacks when actions in
			// the sub view has happened
			listener = (CompetitionListAdapter.OnCompetitionListActionListener)compFrag;
		} catch (ClassCastException e) {
			// We're just adding any errors raised in correct implementation to
			// our analytics
			Tracker tracker = ((BaseApplication)context.getApplicationContext()).getTracker();
			HitBuilders.ExceptionBuilder builder2 = new HitBuilders.ExceptionBuilder();
			builder2.setDescription(
					new StandardExceptionParser(context, null)
					.getDescription(Thread.currentThread().getName(), e));
			tracker.send(builder2.setFatal(true).build());

			throw new ClassCastException(context.toString()
					+ " must implement OnCompetitionListActionListener");
		}
	}

	/**
	 * Assigns all the raw data.
	 * 
	 * @param areasList
	 * 			The competition areas to show.
	 */
	public void setData(ArrayList<ItemCompetitionListArea> areasList) {
		// The caller's list is kept by reference and reordered in place by arrangeAreas; no
		// notifyDataSetChanged is called here.
		areas = areasList;
		arrangeAreas();
	}

	/**
	 * Order matters: the own-country area is inserted at index 0 first, then the global group is
	 * inserted at index 0, pushing the own country to index 1. With data in which both exist, the
	 * final order is global, own country, then the rest in their received order.
	 */
	private void arrangeAreas() {
		if (null != areas) {

			// Put the area of the device's country on top
			ItemCompetitionListArea ownCountryArea = null;
			for (int i = 0; i < areas.size(); i++) {
				// The ternary keeps the previous match when this index does not match, so the last
				// matching area is the one moved to the top.
				ownCountryArea = areas.get(i).areaId == countryAreaId ? areas.remove(i) : ownCountryArea;
			}
			if (null != ownCountryArea) {
				areas.add(0, ownCountryArea);
			}

			// Sort followings and adding entry on top
			if (followingOnly) {
				// The TreeSet orders followed competitions by CompetitionComparator and keeps only
				// one of any entries that comparator ranks equal.
				TreeSet<ItemCompetitionListComp> collection = new TreeSet<ItemCompetitionListComp>(
						new CompetitionComparator(this));

				for (int ia = 0; ia < areas.size(); ia++) {
					ItemCompetitionListArea area = areas.get(ia);

					// Remove global comp from list if existing
					if (area.areaId == -1) {
						// The local area reference was read before removal, so the removed group's
						// competitions are still scanned below.
						areas.remove(ia);
					}

					// Collect the followed competitions
					ArrayList<ItemCompetitionListComp> comps = area.competitions;
					for (int ic = 0; ic < comps.size(); ic++) {
						ItemCompetitionListComp comp = comps.get(ic);
						if (FollowingManager.isFollowComp(context, comp.compId)) {
							// New item objects are built, so the global group holds its own
							// instances rather than the ones in the area groups.
							collection.add(new ItemCompetitionListComp(comp.areaId,
									comp.compId, comp.seasonId, comp.areaName, comp.compName));
						}
					}
				}

				// Add global comp as entry on top
				if ((null != collection) && (collection.size() > 0)){
					ArrayList<ItemCompetitionListComp> comps = new ArrayList<ItemCompetitionListComp>(collection);
					ItemCompetitionListArea area = new ItemCompetitionListArea(-1,
							context.getString(R.string.following_comp_area_global_text), comps);
					areas.add(0, area);
				}

			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return areas.get(groupPosition).competitions.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only the child position, so the same id repeats across groups.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;
		CompetitionChildHolder holder = null;

		// A new row is inflated when there is no recycled view or it carries no holder tag;
		// otherwise the holder's views are reused.
		if ((view == null) || (view.getTag() == null)) {
			holder = new CompetitionChildHolder(null);
			view = inflater.inflate(
					R.layout.listview_item_list_competition_child, null);
			holder.baseView = (ViewGroup)view
					.findViewById(R.id.listview_item_element_competition_child_base_view);
			holder.filterButton = (CustomImageButton)view
					.findViewById(R.id.listview_item_element_competition_child_filter_image_button);
			holder.followingButton = (CustomImageButton)view
					.findViewById(R.id.listview_item_element_competition_child_following_image_button);
			holder.activeImageView = (ImageView)view
					.findViewById(R.id.listview_item_element_competition_child_active_image_view);
			holder.nameTextView = (TextView)view
					.findViewById(R.id.listview_item_element_competition_child_name_text_view);
			// Reference view below the entry
			holder.referenceBelowView = view.findViewById(R.id.reference_below_view);
			view.setTag(holder);
		} else {
			holder = (CompetitionChildHolder)view.getTag();
		}

		// Set background due to its position
		if (isLastChild) {
			// The last child closes its group with the SHADOW style and a visible reference view
			// below; other children use DIVIDER and hide it.
			holder.baseView.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context,
					ListEntryHelper.ListStyle.SHADOW, themeColor));
			holder.referenceBelowView.setVisibility(View.VISIBLE);
		} else {
			holder.baseView.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context,
					ListEntryHelper.ListStyle.DIVIDER, themeColor));
			holder.referenceBelowView.setVisibility(View.GONE);
		}

		ItemCompetitionListArea parentObj = areas.get(groupPosition);
		ItemCompetitionListComp obj = parentObj.competitions.get(childPosition);
		int compId = obj.compId;

		// Mode 0 shows the filter button: a hidden competition gets the normal state, a shown one
		// the alt state.
		if (listMode == 0) {
			holder.filterButton.setVisibility(View.VISIBLE);

			if (CompetitionStateManager.isHiddenComp(context, obj.compId)) {
				holder.filterButton.forceNormalState();
			} else {
				holder.filterButton.forceAltState();
			}
		} else {
			holder.filterButton.setVisibility(View.GONE);
		}

		// Mode 3 shows the following button with the opposite mapping: a followed competition gets
		// the alt state.
		if (listMode == 3) {
			holder.followingButton.setVisibility(View.VISIBLE);

			if (FollowingManager.isFollowComp(context, obj.compId)) {
				holder.followingButton.forceAltState();
			} else {
				holder.followingButton.forceNormalState();
			}
		} else {
			holder.followingButton.setVisibility(View.GONE);
		}

		// Mode 2 only shows the active image; no button is visible.
		if (listMode == 2){
			holder.activeImageView.setVisibility(View.VISIBLE);
		}
		else {
			holder.activeImageView.setVisibility(View.GONE);
		}

		// Set competition name
		StringBuilder fillerBuilder = new StringBuilder();
		// Only children of the global group carry their area name, since they come from many
		// areas: areaName "Italy" and compName "Cup" give "Italy - Cup".
		if (parentObj.areaId == -1) {
			fillerBuilder.append(obj.areaName);
			fillerBuilder.append(" - ");
		}
		fillerBuilder.append(obj.compName);
		holder.nameTextView.setText(fillerBuilder.toString());

		// New click listeners are set on every bind because a recycled row may now show a
		// different competition id.
		holder.filterButton.setOnClickListener(new FilterClickListener(this, holder.filterButton, compId));
		holder.followingButton.setOnClickListener(new FollowingClickListener(this, holder.followingButton, compId));

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<ItemCompetitionListComp> ar;
		int count = 0;
		// An empty area list gives zero children.
		if (areas.size() > 0) {
			ar = areas.get(groupPosition).competitions;
			count = ar.size();
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return areas.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return null == areas ? 0 : areas.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		CompetitionGroupHolder holder;

		// Same reuse rule as child rows: inflate when no recycled view or no holder tag.
		if ((view == null) || (view.getTag() == null)) {
			holder = new CompetitionGroupHolder(null);
			view = inflater.inflate(R.layout.listview_item_list_competition_group, null);
			holder.baseView = (ViewGroup)view
					.findViewById(R.id.listview_item_element_competition_group_base_view);
			holder.flagImageView = (ImageView)view
					.findViewById(R.id.listview_item_element_competition_group_flag_image_view);
			holder.nameTextView = (TextView)view
					.findViewById(R.id.listview_item_element_competition_group_name_text_view);
			// Reference views above and below the entry
			holder.referenceView = view.findViewById(R.id.reference_view);
			holder.referenceBelowView = view.findViewById(R.id.reference_below_view);
			view.setTag(holder);
		} else {
			holder = (CompetitionGroupHolder)view.getTag();
		}

		// Show high bar or not
		if (groupPosition == 0) {
			// Only the first group shows the reference view above it.
			holder.referenceView.setVisibility(View.VISIBLE);
		} else {
			holder.referenceView.setVisibility(View.GONE);
		}

		// Set background and below reference view due to its current state
		if (isExpanded) {
			// An expanded group uses LARGE_DIVIDER and hides the reference view below, since its
			// children follow; a collapsed one uses SHADOW and shows it.
			holder.baseView.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context,
					ListEntryHelper.ListStyle.LARGE_DIVIDER, themeColor));
			holder.referenceBelowView.setVisibility(View.GONE);
		} else {
			holder.baseView.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context,
					ListEntryHelper.ListStyle.SHADOW, themeColor));
			holder.referenceBelowView.setVisibility(View.VISIBLE);
		}

		// Show country flag (or globe when dealing with global overview)
		ItemCompetitionListArea area = areas.get(groupPosition);
		int areaId = area.areaId;
		// The global group shows a bundled globe through the image loader's drawable scheme; other
		// areas load a flag URL built from the area id.
		if (areaId == -1) {
			ImageLoaderHelper.displayImage(context,
					"drawable://" + R.drawable.ic_tile_globe, holder.flagImageView, imageOptions);
		} else {
			String imageUrl = RequestUrls.getImageFlag(areaId);
			ImageLoaderHelper.displayImage(context, imageUrl, holder.flagImageView, imageOptions);
		}

		// Show country name
		holder.nameTextView.setText(area.name);

		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Un-hides every competition in every group. In following-only mode a followed competition
	 * sits both in the global group and in its own area, so its id is collected twice and passed
	 * on that way.
	 */
	public void addAllCompetitions() {
		if (null != areas) {
			ArrayList<Integer> compIds = new ArrayList<Integer>();
			int compId = 0;
			for (int ia = 0; ia < areas.size(); ia++) {
				ArrayList<ItemCompetitionListComp> comps = areas.get(ia).competitions;
				for (int ic = 0; ic < comps.size(); ic++) {
					compId = comps.get(ic).compId;
					compIds.add(compId);
				}
			}

			CompetitionStateManager.removeHiddenComps(context, compIds);

			// Redrawing makes getChildView read the hidden state again, so filter buttons switch
			// to the alt state.
			notifyDataSetChanged();
		}
	}

	/**
	 * Mirror of addAllCompetitions: every listed competition id is added to the hidden set, then
	 * the rows redraw with filter buttons in the normal state.
	 */
	public void removeAllCompetitions() {
		if (null != areas) {
			ArrayList<Integer> compIds = new ArrayList<Integer>();
			int compId = 0;
			for (int ia = 0; ia < areas.size(); ia++) {
				ArrayList<ItemCompetitionListComp> comps = areas.get(ia).competitions;
				for (int ic = 0; ic < comps.size(); ic++) {
					compId = comps.get(ic).compId;
					compIds.add(compId);
				}
			}

			CompetitionStateManager.addHiddenComps(context, compIds);

			notifyDataSetChanged();
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		ItemCompetitionListComp obj = (ItemCompetitionListComp)getChild(groupPosition, childPosition);

		int compId = obj.compId;
		int seasonId = obj.seasonId;

		// The button is looked up in the tapped row so the fragment can change that row's state;
		// mode 2 passes a title such as "Italy - Cup" with the season id.
		if (listMode == 0) {
			CustomImageButton imageButton = (CustomImageButton)v
					.findViewById(R.id.listview_item_element_competition_child_filter_image_button);
			listener.onFilterClicked(imageButton, compId);
		} else if (listMode == 1) {
			listener.onCompetitionSelected(obj.areaId, obj.areaName, obj.compId, obj.compName);
		} else if (listMode == 2) {
			listener.onTeamCompetitionSelected(compId,
					new StringBuilder().append(obj.areaName).append(" - ").append(obj.compName).toString(),
					seasonId);
		} else if (listMode == 3) {
			CustomImageButton imageButton = (CustomImageButton) v
					.findViewById(R.id.listview_item_element_competition_child_following_image_button);
			listener.onFollowingClicked(imageButton, compId);
		}

		// Returning false leaves the click unconsumed, so the list's own handling still runs.
		return false;
	}

	@Override
	public int getPositionForIndex(String[] sectionsStr, int sectionIndex) {
		// Section 0 and a missing area list both map to the top.
		if (areas != null && sectionIndex != 0) {
			// Areas are matched on the first character only, compared case-insensitively.
			String sectionLetter = sectionsStr[sectionIndex].substring(0, 1);
			int position = 0;
			int recentDistance = Integer.MIN_VALUE;

			for (int gp = 0; gp < areas.size(); gp++) {
				Object obj = areas.get(gp);
				if (obj instanceof ItemCompetitionListArea) {
					ItemCompetitionListArea ca = (ItemCompetitionListArea)obj;
					String locator = ca.name.substring(0, 1);
					int i = locator.compareToIgnoreCase(sectionLetter);

					// On an exact letter match the area's index is returned at once, except for
					// the pinned own-country and global areas, which fall through to the distance
					// rule.
					if (i == 0) {
						// Skip the areas pinned on top (own country and global)
						if (ca.areaId != countryAreaId && ca.areaId != -1) {
							position = gp;
							break;
						}
					}

					// For areas whose letter sorts before the section letter, the position moves
					// to the first area of each new distance. For section "C" with "Austria" (-2),
					// "Belgium" (-1), "Brazil" (-1) and "Denmark" (1), the result is 1, Belgium.
					if (recentDistance != i) {
						if (i < 0) {
							recentDistance = i;
							position = gp;
						}
					}
				}
			}

			return position;
		} else {
			return 0;
		}
	}

	/**
	 * The custom listener is used to inform any activity about actions happened within
	 * this adapter.
	 */
	public interface OnCompetitionListActionListener {
		public void onCompetitionSelected(int areaId, String areaName, int compId, String compName);
		public void onTeamCompetitionSelected(int compId, String titleName, int seasonId);
		public void onFilterClicked(CustomImageButton imageButton, int compId);
		public void onFollowingClicked(CustomImageButton imageButton, int compId);
	}
}
