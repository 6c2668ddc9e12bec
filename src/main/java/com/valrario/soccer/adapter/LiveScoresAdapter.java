/*
 * Feeds an expandable list of live soccer scores for one page, identified by a tag string. setData
 * keeps a copy of the groups, and sortCompetition then runs the rest in order: organizeGroups
 * rebuilds the pinned and followed-team groups and sorts everything, applyFilterAndSearch trims by
 * match status and search text, and insertTimeHeaders adds time headers to give displayedItems.
 * Every view, count and index callback reads only displayedItems, whose top level mixes String
 * time headers with ItemLiveScoresGroup entries, while each group's children mix String
 * sub-headers with matches. The section index callbacks turn sidebar sections into list positions,
 * and the host context must implement both listener interfaces declared at the end.
 */
package com.valrario.soccer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.HitBuilders.ExceptionBuilder;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.valrario.soccer.Analytics;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.ColorManager;
import com.valrario.soccer.LiveScoresActivity;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.RequestUrls.ImageSize;
import com.valrario.soccer.comparator.ComparatorLiveScoresAlphabet;
import com.valrario.soccer.comparator.ComparatorLiveScoresTime;
import com.valrario.soccer.comparator.LiveScoresMatchesComparator;
import com.valrario.soccer.custom.widget.AbstractSectionIndexer;
import com.valrario.soccer.custom.widget.TimeSectionIndexer;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.helper.Helper;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.helper.PinnedMatchesManager;
import com.valrario.soccer.helper.PushNotificationManager;
import com.valrario.soccer.item.ItemLiveScoresGroup;
import com.valrario.soccer.item.ItemLiveScoresMatch;
import com.valrario.soccer.loader.parsing.MatchParsingHelper;
import com.valrario.soccer.loader.parsing.MatchParsingHelper.MatchStatus;
import com.valrario.soccer.loader.parsing.MatchParsingHelper.MatchWinner;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListState;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;
import com.valrario.soccer.viewholder.ListGroupHeaderHolder;
import com.valrario.soccer.viewholder.ListGroupHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;

import unnamed.GroupTouchListener;
import unnamed.MatchTouchListener;
import unnamed.AdapterFilter;
import unnamed.GroupViewHolder;
import unnamed.MatchViewHolder;
import unnamed.TimeSectionMarker;

/**
 * Registered as both section index listeners, so the side indexer can ask which list position a
 * section maps to and which hours hold followed competitions.
 */
public class LiveScoresAdapter extends BaseExpandableListAdapter implements Filterable,
		AbstractSectionIndexer.SectionIndexListener, TimeSectionIndexer.TimeSectionIndexListener {

	public static final int SUBSCRIBED_COMP = 0;
	public static final int SUBSCRIBED_TEAM = 1;
	public static final int SUBSCRIBED_BOTH = 2;
	
	/**
	 * Child view types are 0 for a String sub-header and 1 for a match row, which keeps both
	 * inside the range of getChildTypeCount.
	 */
	public static final int TYPE_CHILD_ITEMS = 1;
	public static final int TYPE_CHILD_GROUP = 0;
	
	/**
	 * Group view types are 0 for a String time header and 1 for a competition group, matching the
	 * two types that getGroupTypeCount reports.
	 */
	public static final int TYPE_GROUP_TIME = 0;
	public static final int TYPE_GROUP_COMP = 1;
	
	// -------------------
	// Instance vars
	// -------------------
	
	private Context context;
	/**
	 * Cached so that drawables and strings are not looked up again for every bind.
	 */
	private Resources resources;
	/**
	 * Start hours of displayed groups whose competition is followed, rebuilt by sortCompetition
	 * only when sorting by time.
	 */
	private HashSet<Integer> favoriteTimeSections;
	/**
	 * Page tag passed to the constructor; static getTag hands it to other code.
	 */
	private String tag;
	/**
	 * Mixed list of String time headers and ItemLiveScoresGroup items that every adapter callback
	 * reads; it stays null until the first sortCompetition, and the count methods report 0 for
	 * null.
	 */
	private ArrayList<Object> displayedItems;
	/**
	 * Full set of groups after organizeGroups, which applyFilterAndSearch works from so that a new
	 * filter or query never needs a reload.
	 */
	private ArrayList<ItemLiveScoresGroup> allGroups;
	/**
	 * Last non-null query given to applyFilterAndSearch, reused when a later call passes null.
	 */
	private CharSequence searchQuery;
	
	private LayoutInflater inflater;
	private Typeface robotoLightTypeface;
	private DisplayImageOptions groupImageOptions;
	private DisplayImageOptions matchImageOptions;
	
	/**
	 * Icon shown when only this match has push turned on.
	 */
	private Drawable matchPushIcon;
	/**
	 * Icon shown when the competition or either team has push turned on; it wins over the match
	 * icon.
	 */
	private Drawable anyPushIcon;
	
	/**
	 * 1 sorts groups by name with followed competitions first; any other value sorts by time, and
	 * only 0 also builds time headers and favorite sections.
	 */
	private int sortMode;
	/**
	 * Snapshot of followed competition ids, refreshed in sortCompetition; getPositionForIndex uses
	 * it to skip the followed groups moved to the front.
	 */
	private HashSet<Integer> followedCompetitions;
	/**
	 * Status filter applied on every rebuild, also used by the static filterAndSearch.
	 */
	private LiveScoresActivity.MatchFilter currentFilter;
	
	/**
	 * Theme accent colour passed to every list background drawable.
	 */
	private int accentColor;
	
	// Custom listener
	private LiveScoresAdapter.OnItemsInListSelectedListener itemSelectionListener;
	/**
	 * Host callback for publishing results; it is not called here and is exposed through
	 * getPublishResultsListener.
	 */
	private LiveScoresAdapter.OnPublishResultsListener publishResultsListener;
	
	// Some Strings that are used frequently
	private String extraTimeText;
	private String halfTimeText;
	private String fullTimeText;
	private String suspendedText;
	private String postponedText;
	private String cancelledText;
	private String liveText;
	private String penaltyText;
	
	// Constructor -------------------------
	
	public LiveScoresAdapter(Context context, String tagForDate) {
		// The context must be an Activity-like object that implements both listener interfaces,
		// because it is cast to each one below.
		this.context = context;
		resources = context.getResources();
		tag = tagForDate;
		favoriteTimeSections = new HashSet<Integer>();
		displayedItems = null;
		allGroups = null;
		searchQuery = "";
		
		// The inflater is taken once and reused for every row that getGroupView and getChildView
		// inflate.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		matchPushIcon = resources.getDrawable(R.drawable.ic_push_match);
		anyPushIcon = resources.getDrawable(R.drawable.ic_push_any);
		extraTimeText = context.getString(R.string.match_status_extra_time);
		cancelledText = context.getString(R.string.match_status_cancelled);
		liveText = context.getString(R.string.match_status_live);
		fullTimeText = context.getString(R.string.match_status_full_time);
		halfTimeText = context.getString(R.string.match_status_half_time);
		penaltyText = context.getString(R.string.match_status_penalty);
		postponedText = context.getString(R.string.match_status_postponed);
		suspendedText = context.getString(R.string.match_status_suspended);
		
		// Created once per adapter and used for the names of teams that are not followed.
		robotoLightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		
		// Builder for Flag icon in group
		DisplayImageOptions.Builder tempBuilder = ImageLoaderHelper.getDisplayImageOptionsBuilder();
		// Flag images show a placeholder while loading and use the shared default options.
		tempBuilder.showImageOnLoading(R.drawable.image_loading_placeholder);
		groupImageOptions = tempBuilder.build();
		
		// Builder for logo
		matchImageOptions = ImageLoaderHelper.getDisplayImageOptionsBuilderWithPlaceholder(
				context, R.dimen.list_logo_size_small, R.drawable.placeholder_team_logo).build();
		
		// Reads the theme attribute, and the resource colour is passed as the fallback.
		accentColor = ColorManager.retriveColorFromAttr(context, R.attr.listAccentColor, R.color.list_accent_default);
		
		// Initial copy of followed competitions, so the indexer works even before the first
		// sortCompetition.
		followedCompetitions = FollowingManager.cloneFollowingComps(this.context);
		
		// Make sure that the container activity has implemented the needed callback interface
		try {
			// If the cast fails, a fatal exception hit goes to the application tracker and a
			// ClassCastException with a clearer message is thrown, so the adapter can never exist
			// without this listener.
			itemSelectionListener = (LiveScoresAdapter.OnItemsInListSelectedListener) context;
		} catch (ClassCastException e) {
			BaseApplication applicationInstance = (BaseApplication)this.context.getApplicationContext();
			Tracker t = applicationInstance.getTracker();
			t.send(new HitBuilders.ExceptionBuilder()
			    .setDescription(
			            new StandardExceptionParser(context, null)
			                    .getDescription(Thread.currentThread().getName(), e))
			    .setFatal(true).build());
			throw new ClassCastException(context.toString() + " must implement OnItemsInListSelectedListener");
		}
		
		try {
			// Same contract as above for the results listener: a failed cast is reported and then
			// rethrown.
			publishResultsListener = (LiveScoresAdapter.OnPublishResultsListener) context;
		} catch (ClassCastException e) {
			BaseApplication applicationInstance = (BaseApplication)this.context.getApplicationContext();
			Tracker t = applicationInstance.getTracker();
			t.send(new HitBuilders.ExceptionBuilder()
			.setDescription(
					new StandardExceptionParser(context, null)
					.getDescription(Thread.currentThread().getName(), e))
					.setFatal(true).build());
			throw new ClassCastException(context.toString() + " must implement OnPublishResultsListener");
		}
	}
	
	// ---------------------------
	// Accessors for the helper classes in the unnamed package
	// ---------------------------
	
	public static LiveScoresAdapter.OnItemsInListSelectedListener getItemSelectionListener(LiveScoresAdapter adapter) {
		// These static accessors expose private state to any holder of an adapter reference, such
		// as the touch listeners and filter that receive this adapter.
		return adapter.itemSelectionListener;
	}
	
	public static LiveScoresAdapter.OnPublishResultsListener getPublishResultsListener(LiveScoresAdapter adapter) {
		return adapter.publishResultsListener;
	}
	
	public static String getTag(LiveScoresAdapter adapter) {
		return adapter.tag;
	}
	
	public static void setDisplayedItems(LiveScoresAdapter adapter, ArrayList<Object> items) {
		// Replaces the visible list directly; it does not call notifyDataSetChanged, so the caller
		// must do that.
		adapter.displayedItems = items;
	}
	
	/**
	 * The page's items for the query under the current match filter; none before the first data.
	 */
	public static ArrayList<Object> filterAndSearch(LiveScoresAdapter adapter, CharSequence query) {
		// Without data it returns an empty list; otherwise the call also stores a non-null query
		// as the new searchQuery.
		return adapter.allGroups == null ? new ArrayList<Object>() : adapter.applyFilterAndSearch(query, adapter.currentFilter);
	}
	
	// ---------------------------
	// Content setters
	// ---------------------------
	
	public boolean setData(ArrayList<ItemLiveScoresGroup> items, int mode, LiveScoresActivity.MatchFilter filter, CharSequence newSearchQuery) {
		// ArrayList.clone is shallow, so organizeGroups can add and remove groups without touching
		// the caller's list, although the group objects themselves are shared.
		allGroups = (ArrayList<ItemLiveScoresGroup>) items.clone();
		sortMode = mode;
		currentFilter = filter;
		searchQuery = newSearchQuery;
		
		// sortCompetition must run before notifyDataSetChanged so that the list redraws from the
		// new displayedItems.
		sortCompetition();
		notifyDataSetChanged();
		
		// True only when at least one group or header is visible after filtering and search.
		return displayedItems != null && displayedItems.size() > 0;
	}
	
	public void sortCompetition() {
		if (allGroups != null) {
			// The followed set is read again on each call, so following or unfollowing a
			// competition takes effect on the next re-sort.
			followedCompetitions = FollowingManager.cloneFollowingComps(this.context);
			organizeGroups(allGroups, followedCompetitions);
			
			// Passing the stored query keeps the current search active across re-sorts.
			displayedItems = applyFilterAndSearch(searchQuery, currentFilter);
			
			// Only in time mode are the hours of followed competitions collected, for
			// getFavoriteTimeSections; String headers in the list are skipped.
			if (sortMode == 0) {
				favoriteTimeSections = new HashSet<Integer>();
				for (int idx = 0; idx < displayedItems.size(); idx++) {
					Object o = displayedItems.get(idx);
					if (o instanceof ItemLiveScoresGroup) {
						ItemLiveScoresGroup compItem = (ItemLiveScoresGroup) o;
						if (followedCompetitions.contains(compItem.competitionId)) {
							favoriteTimeSections.add(compItem.startHour);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Sorts the given list in place and adds synthetic groups at the front: pinned matches (area
	 * id -2) first, then followed teams (area id -3), then the rest. Matches go into those
	 * synthetic groups as shared references, so a match can appear twice.
	 */
	private void organizeGroups(ArrayList<ItemLiveScoresGroup> list, HashSet<Integer> followingCompSet) {
		ArrayList<ItemLiveScoresMatch> pinnedList = new ArrayList<ItemLiveScoresMatch>();
		ArrayList<ItemLiveScoresMatch> followingTeamList = new ArrayList<ItemLiveScoresMatch>();
		
		TreeSet<ItemLiveScoresGroup> followingList = null;
		// Followed competitions are collected in a TreeSet ordered by the alphabet comparator, so
		// they come out sorted when put back in front.
		if (sortMode == 1) {
			followingList = new TreeSet<ItemLiveScoresGroup>(new ComparatorLiveScoresAlphabet());
		}
		
		Iterator<ItemLiveScoresGroup> it = list.iterator();
		while (it.hasNext()) {
			ItemLiveScoresGroup group = it.next();
			
			// Synthetic groups from an earlier pass are removed, because allGroups is kept and
			// this method runs again on each sortCompetition; without this the pinned and
			// followed-team groups would pile up.
			if (group.areaId == -3 || group.areaId == -2) {
				it.remove();
				continue;
			}
			
			// In name mode a followed competition leaves the list here to be put back in front
			// later, but its matches are still scanned below.
			if (sortMode == 1 && followingCompSet.contains(group.competitionId)) {
				followingList.add(group);
				it.remove();
			}
			
			// Only real match entries are checked; String sub-headers are skipped.
			for (int j = 0; j < group.matchesObject.size(); j++) {
				Object o = group.matchesObject.get(j);
				if (o instanceof ItemLiveScoresMatch) {
					ItemLiveScoresMatch match = (ItemLiveScoresMatch)o;
					
					// If user follows team, add it separately to list
					if (FollowingManager.isFollowTeam(context, match.teamIdA) || FollowingManager.isFollowTeam(context, match.teamIdB)) {
						// A match where both teams are followed is still added only once.
						followingTeamList.add(match);
					}
					
					// Pinned state is checked separately, so one match can go to both the pinned
					// group and the followed-team group.
					if (PinnedMatchesManager.isPinMatch(context, match.id)) {
						pinnedList.add(match);
					}
				}
			}
		}
		
		// Sort pinned and followed team lists
		Collections.sort(followingTeamList, new LiveScoresMatchesComparator());
		// Both synthetic lists are sorted with the same match comparator, so their order does not
		// depend on where the matches came from.
		Collections.sort(pinnedList, new LiveScoresMatchesComparator());
		
		if (sortMode == 1) {
			// sort list first, then followedList and add it to front
			Collections.sort(list, new ComparatorLiveScoresAlphabet());
			
			// Example: with followed competitions B and D and others A and C, the list becomes B,
			// D, A, C.
			if (followingList != null) {
				list.addAll(0, followingList);
				followingList.clear();
			}
		} else {
			// sort by time, taking followed competitions into account
			Collections.sort(list, new ComparatorLiveScoresTime(followingCompSet));
		}

		
		// Add followed teams group
		if (!PrefsManager.isWorldCupModeActive(context)) {
			// In World Cup mode the followed-teams group is left out, but pinned matches still get
			// their own group.
			if (followingTeamList.size() > 0) {
				ItemLiveScoresGroup followingTeamGroup = new ItemLiveScoresGroup();
				followingTeamGroup.name = context.getString(R.string.livescores_group_following_teams);
				followingTeamGroup.areaId = -3;
				
				for (ItemLiveScoresMatch m: followingTeamList) followingTeamGroup.matchesObject.add(m);
				list.add(0, followingTeamGroup);
			}
		}
		
		// Add pinned matches group
		if (pinnedList.size() > 0) {
			// Added at index 0 after the followed-teams group, so pinned matches always end up
			// first.
			ItemLiveScoresGroup pinGroup = new ItemLiveScoresGroup();
			pinGroup.name = context.getString(R.string.livescores_group_pinned_matches);
			pinGroup.areaId = -2;
			
			for (ItemLiveScoresMatch m: pinnedList) pinGroup.matchesObject.add(m);
			list.add(0, pinGroup);
		}
	}
	
	// ----------------------------------
	// BaseExpandableListAdapter Methods
	// ----------------------------------
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Matches with an undefined team (id -1) cannot be selected
		
		boolean isSelectable = false;
		Object o = displayedItems.get(groupPosition);
		if (o instanceof ItemLiveScoresGroup) {
			ItemLiveScoresGroup group = (ItemLiveScoresGroup)o;
			Object childObject = group.matchesObject.get(childPosition);
			if (childObject instanceof ItemLiveScoresMatch) {
				ItemLiveScoresMatch itemMatch = (ItemLiveScoresMatch)childObject;
				
				if (itemMatch.teamIdA == -1 || itemMatch.teamIdB == -1) {
					isSelectable = false;
				} else {
					isSelectable = true;
				}
			}
		}
		
		return isSelectable;
	}

	/**
	 * Group ids are just positions in displayedItems.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return displayedItems == null ? 0 : displayedItems.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Before the first data there is nothing to return.
		if (displayedItems == null) {
			return null;
		}
		
		Object o = null;
		// An index past the end returns null and sends an "IOOB" analytics event with the position
		// instead of throwing.
		if (groupPosition >= displayedItems.size()) {
			BaseApplication applicationInstance = (BaseApplication)context.getApplicationContext();
			Tracker t = applicationInstance.getTracker();
			HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder(Analytics.getDebugTag(context), "IOOB");
			eventBuilder.setLabel("LiveScoresAdapter @ getGroup " + groupPosition);
			t.send(eventBuilder.build());
		} else {
			o = displayedItems.get(groupPosition);
		}
		
		return o;
	}
	
	@Override
	public int getGroupType(int groupPosition) {
		// Time headers are the only Strings at the top level; everything else is treated as a
		// competition group.
		Object o = displayedItems.get(groupPosition);
		return o instanceof String ? TYPE_GROUP_TIME : TYPE_GROUP_COMP;
	}

	@Override
	public int getGroupTypeCount() {
		return 2;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int result = 0;
		// Time headers have no children, and a group whose match list is null counts as 0.
		if (displayedItems != null && displayedItems.size() != 0) {
			Object o = displayedItems.get(groupPosition);
			if (o instanceof ItemLiveScoresGroup) {
				ArrayList<Object> matchList = ((ItemLiveScoresGroup)o).matchesObject;
				result = matchList == null ? 0 : matchList.size();
			}
		}
		
		return result;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A position of -1 returns null.
		if (groupPosition == -1 || childPosition == -1 || displayedItems == null || displayedItems.size() == 0) return null;
		
		Object result = null;
		Object o = displayedItems.get(groupPosition);
		if (o instanceof ItemLiveScoresGroup) {
			result = ((ItemLiveScoresGroup)o).matchesObject.get(childPosition);
		}
		
		return result;
	}
	
	@Override
	public int getChildTypeCount() {
		return 2;
	}
	
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Returns -1 for positions it cannot resolve and for time-header groups, which have no
		// children.
		if (displayedItems == null || groupPosition > displayedItems.size()) return -1;
		
		int typeResult = -1;
		Object group = displayedItems.get(groupPosition);
		if (group instanceof ItemLiveScoresGroup) {
			Object child = ((ItemLiveScoresGroup)group).matchesObject.get(childPosition);
			typeResult = child instanceof String ? TYPE_CHILD_GROUP : TYPE_CHILD_ITEMS;
		}
		
		return typeResult;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (displayedItems == null) {
			// An empty placeholder view is returned when there is no data yet.
			return new View(context);
		}
		
		View returnedView = convertView;
		
		int groupType = getGroupType(groupPosition);
		Object o = displayedItems.get(groupPosition);
		
		if (groupType == TYPE_GROUP_TIME) {
			ListGroupHeaderHolder groupHolder;
			// A recycled view is reused only if its tag holds the same kind of holder, because the
			// list may pass a row that was inflated for the other group type.
			if (convertView == null || !(convertView.getTag() instanceof ListGroupHeaderHolder)) {
				groupHolder = new ListGroupHeaderHolder();
				returnedView = inflater.inflate(R.layout.layout_livescores_time_group, parent, false);
				
				groupHolder.listPaddingTop = returnedView.findViewById(R.id.padding_top);
				groupHolder.tvGroupHeader = (TextView)returnedView.findViewById(R.id.tv_group_time);
				returnedView.setTag(groupHolder);
			} else {
				groupHolder = (ListGroupHeaderHolder) convertView.getTag();
			}
			
			// Only the first row gets extra top padding, and it is reset each time because rows
			// are recycled.
			if (groupPosition == 0) {
				groupHolder.listPaddingTop.setVisibility(View.VISIBLE);
			} else {
				groupHolder.listPaddingTop.setVisibility(View.GONE);
			}
			
			groupHolder.tvGroupHeader.setText((String)o);
			
		} else {	// TYPE_GROUP_COMP
			GroupViewHolder groupHolder;
			if (convertView == null || !(convertView.getTag() instanceof GroupViewHolder)) {
				// The holder's fields are filled from the inflated layout right away; the null
				// argument comes from the holder's constructor signature.
				groupHolder = new GroupViewHolder(null);
				returnedView = inflater.inflate(R.layout.layout_livescores_competition_group, parent, false);
				
				groupHolder.background = (ViewGroup)returnedView.findViewById(R.id.livescores_group_background);
				groupHolder.nameText = (TextView)returnedView.findViewById(R.id.tv_group_name);
				groupHolder.flagImage = (ImageView)returnedView.findViewById(R.id.iv_flag);
				groupHolder.clickArea = (ViewGroup)returnedView.findViewById(R.id.livescores_group_click_area);
				groupHolder.expandIcon = (ImageView)returnedView.findViewById(R.id.iv_expand);
				groupHolder.topPadding = returnedView.findViewById(R.id.padding_top);
				groupHolder.dividerView = returnedView.findViewById(R.id.divider);
				
				returnedView.setTag(groupHolder);
			} else {
				groupHolder = (GroupViewHolder) convertView.getTag();
			}
			
			ItemLiveScoresGroup group = (ItemLiveScoresGroup)o;
			int areaId = group.areaId;
			
			if (groupPosition == 0) {
				groupHolder.topPadding.setVisibility(View.VISIBLE);
			} else {
				groupHolder.topPadding.setVisibility(View.GONE);
			}
			
			// Expanded groups use the large-divider background with their own divider hidden,
			// while collapsed ones use a shadow and show the divider; action mode switches either
			// style to the highlighted state.
			if (isExpanded) {
				if (group.isActionModeActivated) {
					groupHolder.background.setBackgroundDrawable(
							ListEntryHelper.getListEntry(context, ListEntryHelper.ListStyle.LARGE_DIVIDER, ListEntryHelper.ListState.HIGHLIGHT, accentColor));
				} else {
					groupHolder.background.setBackgroundDrawable(
							ListEntryHelper.getSelectableListEntry(context, ListEntryHelper.ListStyle.LARGE_DIVIDER, accentColor));
				}
				groupHolder.dividerView.setVisibility(View.GONE);
			} else {
				if (group.isActionModeActivated) {
					groupHolder.background.setBackgroundDrawable(
							ListEntryHelper.getListEntry(context, ListEntryHelper.ListStyle.SHADOW, ListEntryHelper.ListState.HIGHLIGHT, accentColor));
				} else {
					groupHolder.background.setBackgroundDrawable(
							ListEntryHelper.getSelectableListEntry(context, ListEntryHelper.ListStyle.SHADOW, accentColor));
				}
				groupHolder.dividerView.setVisibility(View.VISIBLE);
			}
			
			// Use drawables from resources for area ids that are for local functionality only
			if (areaId == -2) {
				ImageLoaderHelper.displayImage(context, "drawable://" + R.drawable.ic_group_pinned_matches, groupHolder.flagImage, groupImageOptions);
			}
			else if (areaId == -3) {
				ImageLoaderHelper.displayImage(context, "drawable://" + R.drawable.ic_group_following_teams, groupHolder.flagImage, groupImageOptions);
			} else {
				String flagUrl = RequestUrls.getImageFlag(areaId);
				ImageLoaderHelper.displayImage(context, flagUrl, groupHolder.flagImage, groupImageOptions);
			}
			
			// In World Cup mode every name is drawn in normal weight; otherwise names of followed
			// competitions are drawn in bold.
			if (PrefsManager.isWorldCupModeActive(this.context)) {
				groupHolder.nameText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			} else {
				if (FollowingManager.isFollowComp(context, group.competitionId)) {
					groupHolder.nameText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				} else {
					groupHolder.nameText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
				}
			}
			
			groupHolder.nameText.setText(group.name);
			
			// Pinned and followed-team groups hide the expand icon.
			if (areaId == -2 || areaId == -3) {
				groupHolder.expandIcon.setVisibility(View.GONE);
			} else {
				groupHolder.expandIcon.setVisibility(View.VISIBLE);
			}
			
			// A new listener is set on every bind so that a recycled row always acts on the group
			// now shown.
			groupHolder.clickArea.setOnTouchListener(new GroupTouchListener(this, groupHolder.expandIcon, group));
		}
		
		return returnedView;
	}

	@SuppressLint("NewApi")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		int type = getChildType(groupPosition, childPosition);
		// The group is read twice, once as o for the match branch and once as group to find the
		// child.
		Object o = displayedItems.get(groupPosition);
		Object child = null;
		Object group = displayedItems.get(groupPosition);
		if (group instanceof ItemLiveScoresGroup) {
			child = ((ItemLiveScoresGroup)group).matchesObject.get(childPosition);
		}
		View returnedView = convertView;
		
		if (child == null) {
			// No child item, just return empty View
			return new View(context);
		}
		
		if (type == TYPE_CHILD_GROUP) {
			ListGroupHolder groupHolder;
			if (convertView == null || !(convertView.getTag() instanceof ListGroupHolder)) {
				groupHolder = new ListGroupHolder();
				returnedView = inflater.inflate(R.layout.layout_livescores_time_child, parent, false);
				
				groupHolder.tvGroupHeader = (TextView)returnedView.findViewById(R.id.tv_group_time);
				returnedView.setTag(groupHolder);
			} else {
				groupHolder = (ListGroupHolder)convertView.getTag();
			}
			
			// Sub-headers inside a group are drawn in upper case using Locale.US, so the result
			// does not depend on the device locale.
			groupHolder.tvGroupHeader.setText(((String)child).toUpperCase(Locale.US));
		} else {
			MatchViewHolder matchHolder;
			if (convertView == null || !(convertView.getTag() instanceof MatchViewHolder)) {
				// The match row holder is built the same way as the group holder, and all views
				// are looked up once per inflated row.
				matchHolder = new MatchViewHolder(null);
				returnedView = inflater.inflate(R.layout.layout_livescores_match_entry, parent, false);
				
				matchHolder.background = (ViewGroup)returnedView.findViewById(R.id.livescores_match_background);
				matchHolder.pinIcon = (ImageView)returnedView.findViewById(R.id.iv_pin);
				matchHolder.homeLogo = (ImageView)returnedView.findViewById(R.id.iv_logo_home);
				matchHolder.awayLogo = (ImageView)returnedView.findViewById(R.id.iv_logo_away);
				matchHolder.homeName = (TextView)returnedView.findViewById(R.id.tv_team_home);
				matchHolder.awayName = (TextView)returnedView.findViewById(R.id.tv_team_away);
				matchHolder.timeText = (TextView)returnedView.findViewById(R.id.tv_time);
				matchHolder.scoreText = (TextView)returnedView.findViewById(R.id.tv_score);
				matchHolder.clickArea = (ViewGroup)returnedView.findViewById(R.id.livescores_match_click_area);
				matchHolder.statusText = (TextView)returnedView.findViewById(R.id.tv_status);
				matchHolder.pushIcon = (ImageView)returnedView.findViewById(R.id.iv_push);
				matchHolder.moreButton = (ImageView)returnedView.findViewById(R.id.iv_more);
				matchHolder.dividerView = returnedView.findViewById(R.id.divider);
				
				returnedView.setTag(matchHolder);
			} else {
				matchHolder = (MatchViewHolder) convertView.getTag();
			}
			
			// Need to reset View visibility for recycled Views
			matchHolder.timeText.setVisibility(View.VISIBLE);
			// The status branches below hide score or status per state, so both are made visible
			// again first or a recycled row would keep the last state.
			matchHolder.scoreText.setVisibility(View.VISIBLE);
			matchHolder.statusText.setVisibility(View.VISIBLE);

			// When the child is neither a String nor a match, this branch fails and an empty view
			// is returned.
			if (o instanceof ItemLiveScoresGroup && child instanceof ItemLiveScoresMatch) {
				ItemLiveScoresGroup itemGroup = (ItemLiveScoresGroup)o;
				ItemLiveScoresMatch itemMatch = (ItemLiveScoresMatch)child;
				
				// The last child closes the group with a shadow and a visible divider; other
				// children use a plain divider background.
				if (isLastChild) {
					matchHolder.dividerView.setVisibility(View.VISIBLE);
					
					if (itemMatch.isActionModeActivated) {
						matchHolder.background.setBackgroundDrawable(
								ListEntryHelper.getListEntry(context, ListEntryHelper.ListStyle.SHADOW, ListEntryHelper.ListState.HIGHLIGHT, accentColor));
					} else {
						matchHolder.background.setBackgroundDrawable(
								ListEntryHelper.getSelectableListEntry(context, ListEntryHelper.ListStyle.SHADOW, accentColor));
					}
				} else {
					matchHolder.dividerView.setVisibility(View.GONE);
					
					if (itemMatch.isActionModeActivated) {
						matchHolder.background.setBackgroundDrawable(
								ListEntryHelper.getListEntry(context, ListEntryHelper.ListStyle.DIVIDER, ListEntryHelper.ListState.HIGHLIGHT, accentColor));
					} else {
						matchHolder.background.setBackgroundDrawable(
								ListEntryHelper.getSelectableListEntry(context, ListEntryHelper.ListStyle.DIVIDER, accentColor));
					}
				}
				
				// Pin icon, only visible when not displaying pinned matches group
				if (itemGroup.areaId == -2 || !PinnedMatchesManager.isPinMatch(context, itemMatch.id)) {
					// Inside the pinned group every match is pinned, so the pin icon is shown only
					// for pinned matches in other groups.
					matchHolder.pinIcon.setVisibility(View.GONE);
				} else {
					matchHolder.pinIcon.setVisibility(View.VISIBLE);
				}
				
				// Both logos use the small image size, with the team-logo placeholder from
				// matchImageOptions.
				String logoUrlA = RequestUrls.getImageTeam(itemMatch.teamIdA, RequestUrls.ImageSize.SMALL);
				String logoUrlB = RequestUrls.getImageTeam(itemMatch.teamIdB, RequestUrls.ImageSize.SMALL);
				
				ImageLoaderHelper.displayImage(context, logoUrlA, matchHolder.homeLogo, matchImageOptions);
				ImageLoaderHelper.displayImage(context, logoUrlB, matchHolder.awayLogo, matchImageOptions);
				// A leading asterisk marks the team named in winnerIndicator, for example "*Team
				// A" when TEAM_A is set.
				matchHolder.homeName.setText((itemMatch.winnerIndicator ==
						MatchParsingHelper.MatchWinner.TEAM_A ? "*" : "") + itemMatch.teamNameA);
				matchHolder.awayName.setText((itemMatch.winnerIndicator ==
						MatchParsingHelper.MatchWinner.TEAM_B ? "*" : "") + itemMatch.teamNameB);
				
				// Followed teams are shown in the default bold face; others use the cached Roboto
				// Light face.
				if (FollowingManager.isFollowTeam(context, itemMatch.teamIdA)) {
					matchHolder.homeName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				} else {
					matchHolder.homeName.setTypeface(robotoLightTypeface, Typeface.NORMAL);
				}
				
				if (FollowingManager.isFollowTeam(context, itemMatch.teamIdB)) {
					matchHolder.awayName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				} else {
					matchHolder.awayName.setTypeface(robotoLightTypeface, Typeface.NORMAL);
				}
				
				// Set scores and timers..
				matchHolder.scoreText.setText(Integer.toString(itemMatch.scoreA) + " - " + Integer.toString(itemMatch.scoreB));
				
				// From here the status picks the row text. For example, a PLAYED match with
				// penalties 4 and 3 shows the penalty text followed by "4-3".
				MatchParsingHelper.MatchStatus status = itemMatch.status;
				// Fixtures hide the score and show the kick-off in the status field.
				if (status == MatchParsingHelper.MatchStatus.FIXTURE) {
					matchHolder.scoreText.setVisibility(View.GONE);
					matchHolder.statusText.setVisibility(View.VISIBLE);
					
					// An unknown start time shows "?" and hides the countdown.
					if (itemMatch.isUnknownStartTime) {
						matchHolder.timeText.setVisibility(View.GONE);
						
						// set start time if unknown
						matchHolder.statusText.setText("?");
					} else {
						// A positive difference means kick-off is still ahead and shows a
						// countdown; zero or less shows "Live" while the status is still FIXTURE.
						long timestampDiff = itemMatch.startTimestamp - DateTimeHelper.getCurrentTimestamp();
						
						if (itemMatch.startTimeHour == -1 || itemMatch.startTimeMin == -1) {
							matchHolder.statusText.setText("-");
						} else {
							matchHolder.statusText.setText(Helper.addLeadingZero(itemMatch.startTimeHour) + ":" + Helper.addLeadingZero(itemMatch.startTimeMin));
						}
						
						if (timestampDiff > 0) {
							matchHolder.timeText.setText(DateTimeHelper.getMatchTimeDiffString(timestampDiff));
						} else {
							matchHolder.timeText.setText("Live");
						}
					}
					
				} else if (status == MatchParsingHelper.MatchStatus.PLAYING) {
					matchHolder.scoreText.setVisibility(View.VISIBLE);
					matchHolder.statusText.setVisibility(View.GONE);
					
					MatchParsingHelper.MatchPeriod period = itemMatch.period;
					
					if (period == MatchParsingHelper.MatchPeriod.FIRST_HALF || period == MatchParsingHelper.MatchPeriod.SECOND_HALF ||
							period == MatchParsingHelper.MatchPeriod.NONE) {
						
						// The timer joins minute and added time, for example liveMin 45 with
						// liveMinExtra 2 gives "45'+2'", and a liveMin of 0 with no extra gives an
						// empty string.
						if (itemMatch.liveMin == -1) {
							matchHolder.timeText.setText("?");
						} else {
							String timer =
									(itemMatch.liveMin > 0 ? itemMatch.liveMin + "'" : "") +
									(itemMatch.liveMinExtra > 0 ? "+" + itemMatch.liveMinExtra + "'" : "");
							
							matchHolder.timeText.setText(timer);
						}
					} else if (period == MatchParsingHelper.MatchPeriod.HALF_TIME) {
						matchHolder.timeText.setText(halfTimeText);
					} else if (period == MatchParsingHelper.MatchPeriod.FULL_TIME) {
						matchHolder.timeText.setText(fullTimeText);
					} else if (period == MatchParsingHelper.MatchPeriod.PENALTY_SHOOTOUT) {
						matchHolder.timeText.setText(penaltyText);
					} else if (period == MatchParsingHelper.MatchPeriod.EXTRA_TIME_FIRST || period == MatchParsingHelper.MatchPeriod.EXTRA_TIME_SECOND) {
						// Extra-time halves show the live label and the minute, for example with
						// liveMin 105 the label followed by "105'".
						matchHolder.timeText.setText(liveText + " " + itemMatch.liveMin + "'");
					} else if (period == MatchParsingHelper.MatchPeriod.EXTRA_TIME_BREAK) {
						// The break between extra-time halves reuses the half-time text inside
						// brackets.
						matchHolder.timeText.setText(liveText + " (" + halfTimeText + ")");
					}
				} else if (status == MatchParsingHelper.MatchStatus.PLAYED) {
					matchHolder.scoreText.setVisibility(View.VISIBLE);
					matchHolder.statusText.setVisibility(View.GONE);
					
					// Penalty scores are shown only when both are set, since -1 means not present;
					// otherwise the text tells extra time from full time.
					if (itemMatch.scorePenaltyA != -1 && itemMatch.scorePenaltyB != -1) {
						String resultText = penaltyText + " " + Integer.toString(itemMatch.scorePenaltyA) + "-" + Integer.toString(itemMatch.scorePenaltyB);
						matchHolder.timeText.setText(resultText);
					} else {
						String resultText = itemMatch.isExtraTime ? extraTimeText : fullTimeText;
						matchHolder.timeText.setText(resultText);
					}
				} else if (status == MatchParsingHelper.MatchStatus.SUSPENDED) {
					matchHolder.scoreText.setVisibility(View.VISIBLE);
					matchHolder.statusText.setVisibility(View.GONE);
					matchHolder.timeText.setText(suspendedText);
				} else if (status == MatchParsingHelper.MatchStatus.POSTPONED || status == MatchParsingHelper.MatchStatus.CANCELLED) {
					matchHolder.scoreText.setVisibility(View.GONE);
					matchHolder.statusText.setVisibility(View.VISIBLE);
					// Postponed and cancelled matches hide the score and put "-" in the status
					// field.
					matchHolder.timeText.setText(status == MatchParsingHelper.MatchStatus.POSTPONED ? postponedText : cancelledText);
					matchHolder.statusText.setText("-");
				}
				
				// Competition or team push takes priority and shows anyPushIcon; a push on this
				// match alone shows matchPushIcon.
				boolean hasCompPush = PushNotificationManager.isCompPushTurnedOn(itemMatch.competitionId);
				boolean hasTeamAPush = PushNotificationManager.isTeamPushTurnedOn(itemMatch.teamIdA);
				boolean hasTeamBPush = PushNotificationManager.isTeamPushTurnedOn(itemMatch.teamIdB);
				if (hasCompPush || hasTeamAPush || hasTeamBPush) {
					matchHolder.pushIcon.setVisibility(View.VISIBLE);
					matchHolder.pushIcon.setImageDrawable(anyPushIcon);
				} else if (PushNotificationManager.isMatchPushTurnedOn(itemMatch.id)) {
					matchHolder.pushIcon.setVisibility(View.VISIBLE);
					matchHolder.pushIcon.setImageDrawable(matchPushIcon);
				} else {
					matchHolder.pushIcon.setVisibility(View.GONE);
				}
				
				// The listener is replaced on every bind so that it refers to the match now in
				// this recycled row.
				matchHolder.clickArea.setOnTouchListener(new MatchTouchListener(this, matchHolder.moreButton, itemMatch));
				
				// Custom view tag
				returnedView.setTag(R.id.match_id, itemMatch.id);
				// Keyed tags put the match, team, competition and season ids and the team names on
				// the row view, for code that has only the view.
				returnedView.setTag(R.id.team_a_id, itemMatch.teamIdA);
				returnedView.setTag(R.id.team_b_id, itemMatch.teamIdB);
				returnedView.setTag(R.id.team_a_name, itemMatch.teamNameA);
				returnedView.setTag(R.id.team_b_name, itemMatch.teamNameB);
				returnedView.setTag(R.id.comp_id, itemMatch.competitionId);
				returnedView.setTag(R.id.season_id, itemMatch.seasonId);
			} else {
				// Children that are neither a String nor a match become an empty view.
				returnedView = new View(context);
			}
		}
		
		return returnedView;
	}
	
	// ---------------------------
	// Filter methods
	// ---------------------------
	
	public ArrayList<ItemLiveScoresGroup> filterMatchStatus(LiveScoresActivity.MatchFilter filter) {
		ArrayList<ItemLiveScoresGroup> resultList = new ArrayList<ItemLiveScoresGroup>();
		ArrayList<Object> subList;
		ArrayList<Object> subListFiltered;
		String groupHeaderTemp;
		
		// ALL copies only the outer list, so the groups are the same objects as in allGroups.
		if (filter == LiveScoresActivity.MatchFilter.ALL) {
			resultList.addAll(allGroups);
		} else if (filter == LiveScoresActivity.MatchFilter.FOLLOWING) {
			synchronized (this) {
				for (int i = 0; i < allGroups.size(); i++) {
					
					// Condition: Return competition directly if it is followed
					if (FollowingManager.isFollowComp(context, allGroups.get(i).competitionId)) {
						// A followed competition is kept whole, as a new group built from the
						// original.
						resultList.add(new ItemLiveScoresGroup(allGroups.get(i)));
						continue;
					}
					
					// For other groups, each match is kept when it has a match push, is pinned, or
					// one of its teams is followed.
					subList = allGroups.get(i).matchesObject;
					subListFiltered = new ArrayList<Object>();
					groupHeaderTemp = null;
					
					// Filter condition for single matches
					for (int j = 0; j < subList.size(); j++) {
						Object gObject = subList.get(j);
						// A sub-header is held back and written only before the first kept match
						// under it. For example, [ "18:00", m1, m2, "20:00", m3 ] with m1 and m3
						// kept gives [ "18:00", m1, "20:00", m3 ].
						if (gObject instanceof String) {
							// Remember the group header, it is only added before a matching match
							groupHeaderTemp = new String((String)gObject);
						} else if (gObject instanceof ItemLiveScoresMatch) {
							int matchId = ((ItemLiveScoresMatch)gObject).id;
							int teamIdA = ((ItemLiveScoresMatch)gObject).teamIdA;
							int teamIdB = ((ItemLiveScoresMatch)gObject).teamIdB;
							
							// Condition: If match has set reminder, is pinned, or one of the teams is followed
							if (PushNotificationManager.isMatchPushTurnedOn(matchId)
									|| PinnedMatchesManager.isPinMatch(context, matchId)
									|| FollowingManager.isFollowTeam(context, teamIdA)
									|| FollowingManager.isFollowTeam(context, teamIdB)) {
								
								if (groupHeaderTemp != null) {
									subListFiltered.add(groupHeaderTemp);
									groupHeaderTemp = null;
								}
								
								subListFiltered.add(gObject);
							}
						}
					}
					
					// Groups with no kept match are dropped, and a kept group is a new object that
					// carries the trimmed match list.
					if (subListFiltered.size() > 0) {
						ItemLiveScoresGroup filteredGroup = new ItemLiveScoresGroup(allGroups.get(i));
						filteredGroup.matchesObject = subListFiltered;
						resultList.add(filteredGroup);
					}
				}
			}
		} else {
			// The status filters use the same sub-header rule as FOLLOWING, but keep matches by
			// status alone.
			synchronized (this) {
				for (int i = 0; i < allGroups.size(); i++) {
					subList = allGroups.get(i).matchesObject;
					subListFiltered = new ArrayList<Object>();
					groupHeaderTemp = null;
					
					// Filter condition for single matches
					for (int j = 0; j < subList.size(); j++) {
						Object gObject = subList.get(j);
						if (gObject instanceof String) {
							// Remember the group header, it is only added before a matching match
							groupHeaderTemp = new String((String)gObject);
						} else if (gObject instanceof ItemLiveScoresMatch) {
							MatchParsingHelper.MatchStatus s = ((ItemLiveScoresMatch)gObject).status;
							boolean isEligible = false;
							
							// INTERRUPTED covers the suspended, postponed and cancelled statuses
							// together.
							if (filter == LiveScoresActivity.MatchFilter.INTERRUPTED) {
								if (s == MatchParsingHelper.MatchStatus.SUSPENDED || s == MatchParsingHelper.MatchStatus.POSTPONED || s == MatchParsingHelper.MatchStatus.CANCELLED) {
									isEligible = true;
								}
							} else if (filter == LiveScoresActivity.MatchFilter.LIVE && s == MatchParsingHelper.MatchStatus.PLAYING) {
								isEligible = true;
							} else if (filter == LiveScoresActivity.MatchFilter.PLAYED && s == MatchParsingHelper.MatchStatus.PLAYED) {
								isEligible = true;
							} else if (filter == LiveScoresActivity.MatchFilter.FIXTURE && s == MatchParsingHelper.MatchStatus.FIXTURE) {
								isEligible = true;
							}
							
							if (isEligible) {
								if (groupHeaderTemp != null) {
									subListFiltered.add(groupHeaderTemp);
									groupHeaderTemp = null;
								}
								
								subListFiltered.add(gObject);	
							}
						}
					}
					
					if (subListFiltered.size() > 0) {
						ItemLiveScoresGroup filteredGroup = new ItemLiveScoresGroup(allGroups.get(i));
						filteredGroup.matchesObject = subListFiltered;
						resultList.add(filteredGroup);
					}
				}
			}
		}
		return resultList;
	}
	
	// ---------------------------
	// Search filter and indexing
	// ---------------------------
	
	@SuppressLint("NewApi")
	private ArrayList<Object> applyFilterAndSearch(CharSequence charSequence, LiveScoresActivity.MatchFilter filter) {
		// A null query means keep the current search; a non-null one, including empty, becomes the
		// new stored query.
		if (charSequence == null) {
			charSequence = searchQuery;
		} else {
			searchQuery = charSequence;
		}
		
		// The status filter always runs first, and the search then narrows only its result.
		ArrayList<ItemLiveScoresGroup> groupListFiltered = filterMatchStatus(filter);
		
		// Only the query is lower-cased with Locale.US; names are normalized and then lower-cased
		// before the contains check.
		String lowerCaseQuery = charSequence.toString().toLowerCase(Locale.US);
		// An empty query skips the search and only adds time headers.
		if (lowerCaseQuery == null || lowerCaseQuery.toString().length() == 0) {
			// no search queries, simply add all.
			return insertTimeHeaders(groupListFiltered);
		} else {
			
			ArrayList<ItemLiveScoresGroup> groupListSubStatus = groupListFiltered;
			ArrayList<ItemLiveScoresGroup> resultList = new ArrayList<ItemLiveScoresGroup>();
			
			// 1. Check in filtered list
			ArrayList<Object> subList;
			ArrayList<Object> subListFiltered;
			String groupHeaderTemp;
			ItemLiveScoresGroup group;
			int size = groupListSubStatus.size();
			for (int i = 0; i < size; i++) {
				// A competition whose name matches is kept with all its status-filtered matches;
				// otherwise only matches whose home or away team name contains the query remain.
				group = groupListSubStatus.get(i);
				
				// Add competition directly when the competition name matches.
				if (Helper.normalizeString(group.name).toLowerCase(Locale.US).contains(lowerCaseQuery)) {
					resultList.add(group);
				} else {
					// If one group fails, a non-fatal exception is sent to the tracker and that
					// group is left out, while the other groups are still searched.
					try {
						subList = group.matchesObject;
						subListFiltered = new ArrayList<Object>();
						groupHeaderTemp = null;
						int foundMatch = 0;
						
						// A fresh group object receives the trimmed match list, so the
						// status-filtered group is not changed.
						ItemLiveScoresGroup matchedGroup = new ItemLiveScoresGroup(group);
						
						// Filter condition for single matches
						for (int j = 0; j < subList.size(); j++) {
							if (subList.get(j) instanceof String) {
								groupHeaderTemp = (String) subList.get(j);
								continue;
							} else if (subList.get(j) instanceof ItemLiveScoresMatch) {
								ItemLiveScoresMatch match = (ItemLiveScoresMatch) subList.get(j);
								
								// Sub-headers follow the same rule as in filterMatchStatus: each
								// one is written only before its first matching match.
								if (Helper.normalizeString(match.teamNameA).toLowerCase(Locale.US).contains(lowerCaseQuery)
										|| Helper.normalizeString(match.teamNameB).toLowerCase(Locale.US).contains(lowerCaseQuery)) {
									
									if (groupHeaderTemp != null) {
										subListFiltered.add(groupHeaderTemp);
										groupHeaderTemp = null;
									}
									
									subListFiltered.add(match);
									foundMatch++;
								}
							}
						}
						
						if (foundMatch > 0) {
							matchedGroup.matchesObject = subListFiltered;
							resultList.add(matchedGroup);
						}
					} catch (Exception e) {
						BaseApplication applicationInstance = (BaseApplication)this.context.getApplicationContext();
						Tracker t = applicationInstance.getTracker();
						t.send(new HitBuilders.ExceptionBuilder()
						    .setDescription(
						            new StandardExceptionParser(context, null)
						                    .getDescription(Thread.currentThread().getName(), e))
						    .setFatal(false).build());
						e.printStackTrace();
					}
				}
			}
			
			return insertTimeHeaders(resultList);
		}
	}
	
	@Override
	public Filter getFilter() {
		// A new filter bound to this adapter is returned on every call.
		return new AdapterFilter(this);
	}
	
	private ArrayList<Object> insertTimeHeaders(ArrayList<ItemLiveScoresGroup> list) {
		// The result starts as a copy of the groups, and in name mode it is returned with no
		// headers.
		ArrayList<Object> result = new ArrayList<Object>(list.size());
		result.addAll(list);
		
		if (sortMode == 1) {
			return result;
		}
		
		String time;
		String previousTime = "";
		ItemLiveScoresGroup group;
		
		ArrayList<TimeSectionMarker> sectionList = new ArrayList<TimeSectionMarker>();
		
		int size = list.size();
		for (int i = 0; i < size; i++) {
			group = list.get(i);
			
			// A group needs a known hour and minute or the unknown-start flag to get a label; any
			// other group is skipped and does not change previousTime.
			if (group.startHour != -1 && group.startMin != -1) {
				time = Helper.addLeadingZero(group.startHour) + ":" + Helper.addLeadingZero(group.startMin);
			} else if (group.isUnknownStartTime) {
				time = context.getString(R.string.match_time_unknown);
			} else {
				continue;
			}
			
			if (time != null && time.length() > 0) {
				// A header is recorded only when the label changes, so neighbouring groups at the
				// same time share one header.
				if (previousTime.compareToIgnoreCase(time) != 0) {
					// remember position and label of the new time header
					sectionList.add(new TimeSectionMarker(i, time));
				}
				
				// set new time to compare
				previousTime = time;
			}
		}
		
		// Add time headers from the back
		for (int i = sectionList.size() - 1; i >= 0; i--) {
			// Inserting from the back keeps earlier positions valid. For groups g0, g1, g2
			// labelled 18:00, 18:00 and 20:00, the markers are (0, "18:00") and (2, "20:00"),
			// which gives [ "18:00", g0, g1, "20:00", g2 ].
			result.add(sectionList.get(i).position, sectionList.get(i).label);
		}
		
		return result;
	}
	
	@Override
	public int getPositionForIndex(String[] sections, int sectionIndex) {
		// Without data every section maps to position 0.
		if (displayedItems == null) return 0;
		
		int result = 0;
		String[] currentSection;
		int currentHour;
		int incomingHour;
		String firstChar;
		String incomingChar;
		// Holds the last compare value or hour chosen, so that only the first entry of a run of
		// equal values becomes the fallback.
		int compareResult = Integer.MIN_VALUE;
		Object o;
		
		// In name mode section 0 goes to the top, and other sections are matched by the first
		// letter of the group name, ignoring case.
		if (sortMode == 1) {
			if (sectionIndex == 0) {
				return 0;
			}
			
			firstChar = sections[sectionIndex].substring(0, 1);
			
			for (int i = 0; i < displayedItems.size(); i++) {
				o = displayedItems.get(i);
				
				if (o instanceof ItemLiveScoresGroup) {
					ItemLiveScoresGroup firstGroup = (ItemLiveScoresGroup)o;
					
					incomingChar = firstGroup.name.substring(0, 1);
					// The first group with the same letter that is not followed is returned, since
					// followed groups sit in front out of alphabetical order. Otherwise the
					// fallback moves to the first group of each new letter that sorts before the
					// section. For example, for "D" with groups A, B, B, E the result is 1.
					int incomingCompare = incomingChar.compareToIgnoreCase(firstChar);
					
					// Return the first non-followed group starting with the section letter
					if (incomingCompare == 0 && !followedCompetitions.contains(firstGroup.competitionId)) {
						return i;
					} else if (compareResult != incomingCompare) {
						if (incomingCompare < 0) {
							compareResult = incomingCompare;
							result = i;
						}
					}
				}
			}
		} else {
			// In time mode the first section goes to the top and the last section goes to the end
			// of the list.
			if (sectionIndex == 0) {
				return 0;
			} else if (sectionIndex == sections.length - 1) {
				return displayedItems.size();
			}
			
			currentSection = sections[sectionIndex].split(":");
			// A section without exactly one colon gives hour 0.
			currentHour = currentSection.length == 2 ? Integer.parseInt(currentSection[0]) : 0;
			
			for (int i = 0; i < displayedItems.size(); i++) {
				o = displayedItems.get(i);
				
				if (o instanceof String) {
					String oStr = (String)o;
					// Only String headers of the form hour:minute are checked, and a header whose
					// hour does not parse is skipped.
					if (oStr.split(":").length == 2) {
						try {
							incomingHour = Integer.parseInt(oStr.split(":")[0]);
						} catch (NumberFormatException e) {
							continue;
						}
						
						// Indicate exact number is found.
						if (currentHour == incomingHour) {
							// A header with the same hour wins at once. Otherwise the fallback is
							// the first header of each earlier hour. For example, for 19:00 with
							// headers 18:00 at 0, 18:30 at 3 and 20:00 at 5, the result is 0.
							return i;
						} else if (compareResult != incomingHour) {
							if (currentHour > incomingHour) {
								compareResult = incomingHour;
								result = i;
							}
						}
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * Determines the group index to scroll to when the list is sorted by time.
	 * Returns the index before the first group with a playing match or, if there is none,
	 * the index before the first group with a fixture match.
	 * 
	 * @return	int				Returns 0 if the list is not sorted by time or no playing or fixture match
	 *  						has been found within the groups, otherwise the index of the first visible item.
	 */
	public int getGroupFirstVisibleIndexForSortedByTime() {
		// Only time mode with data has a target; every other case returns 0.
		if (displayedItems == null || displayedItems.size() == 0 || sortMode != 0) return 0;
		
		// For case 1st: Playing matches: find index of first group having playing matches
		int result = -1;
		Object o;
		for (int i = 0; i < displayedItems.size(); i++) {
			o = displayedItems.get(i);
			
			if (o instanceof ItemLiveScoresGroup) {
				if (((ItemLiveScoresGroup)o).isHasPlayingMatch) {
					// Taking the index one before the group lands on its time header, if it has
					// one, and 0 is the lowest value. For example, in [ "18:00", g1, "20:00", g2 ]
					// with g2 playing, the result is 2.
					result = i - 1;
					result = result < 0 ? 0 : result;
					break;
				}
			}
		}
		
		if (result != -1) {
			return result;
		}
		
		// For case 2nd: No playing matches, find index of first group having fixture matches
		result = 0;
		// With nothing playing, the same rule is applied to the first group that has a fixture,
		// and 0 is returned if there is none.
		for (int i = 0; i < displayedItems.size(); i++) {
			o = displayedItems.get(i);
			
			if (o instanceof ItemLiveScoresGroup) {
				if (((ItemLiveScoresGroup)o).isHasFixtureMatch) {
					result = i - 1;
					result = result < 0 ? 0 : result;
					break;
				}
			}
		}

		return result;
	}
	
	@Override
	public HashSet<Integer> getFavoriteTimeSections() {
		// Returns the live set rather than a copy; sortCompetition replaces it in time mode.
		return favoriteTimeSections;
	}

	/**
	 * The host context must implement this interface, or the constructor throws; it handles the
	 * more-actions choice for a group or a match.
	 */
	public interface OnItemsInListSelectedListener {
		public void onGroupMoreActionSelected(ItemLiveScoresGroup selectedItem);
		public void onMatchMoreActionSelected(ItemLiveScoresMatch selectedMatch);
	}

	/**
	 * The host context must implement this interface as well; it reports a tag and whether that
	 * page has results.
	 */
	public interface OnPublishResultsListener {
		public void onPublishResults(String tag, boolean hasResult);
	}
}
