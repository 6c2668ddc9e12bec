/*
 * Turns an ItemFollowing into list rows of followed competitions and teams. setData flattens it
 * into one list: a header per section, then that section's entries, or a single placeholder when
 * the section is empty. getItemViewType classifies each row by its runtime class. getView then
 * inflates or reuses one of three layouts and picks a shadow or divider background from the next
 * row's type. Entry rows show a push button or a remove button depending on edit mode. The
 * item-click, dismiss and swipe callbacks are built from this adapter, registered on the list view
 * in the constructor, and read adapter state back through the static accessors.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.android.DismissableListView;
import com.valrario.android.DismissableListView.OnDismissCallback;
import com.valrario.android.DismissableListView.OnShouldSwipeCallback;
import com.valrario.soccer.ColorManager;
import com.valrario.soccer.FollowTeamActivity;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.RequestUrls.ImageSize;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.fragments.FollowingFragment.OnFollowingCompetitionActionListener;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.helper.PushNotificationManager;
import com.valrario.soccer.item.ItemFollowing;
import com.valrario.soccer.item.ItemFollowing.ItemFollowingCompetitionEntry;
import com.valrario.soccer.item.ItemFollowing.ItemFollowingTeamEntry;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.util.ArrayList;

import unnamed.FollowingAdapterItemClickListener;
import unnamed.FollowingAdapterDismissCallback;
import unnamed.FollowingAdapterSwipeCallback;
import unnamed.FollowingAdapterHeaderClickListener;
import unnamed.FollowingAdapterEditRemoveClickListener;
import unnamed.FollowingAdapterTeamPushClickListener;
import unnamed.FollowingAdapterCompPushClickListener;
import unnamed.FollowingAdapterEntryType;
import unnamed.FollowingAdapterEntryHolder;
import unnamed.FollowingAdapterHeaderItem;
import unnamed.FollowingAdapterHeaderHolder;
import unnamed.FollowingAdapterPlaceholderItem;
import unnamed.FollowingAdapterPlaceholderHolder;

public class FollowingAdapter extends BaseAdapter {

	private Context context;
	private FragmentManager fragmentManager;
	private LayoutInflater inflater;
	/**
	 * Color obtained in the constructor from the tabTextColor attribute with app_primary_light,
	 * passed to every entry background built in getView.
	 */
	private int attrColor;

	private ItemFollowing following;
	/**
	 * Rows in display order: competition header, competition entries or one placeholder, team
	 * header, team entries or one placeholder, so after setData it holds at least four rows; the
	 * element type is Object because the row classes differ.
	 */
	private ArrayList<Object> items;

	private DismissableListView listView;
	/**
	 * Gates isEnabled; when false, every row reports disabled.
	 */
	private boolean swipeEnabled;

	private OnFollowingCompetitionActionListener actionListener;

	/**
	 * The view type values run from 0 to 3 so they stay below getViewTypeCount, which must hold
	 * for the list view to recycle rows by type.
	 */
	public static final int TYPE_HEADER = 0;
	public static final int TYPE_PLACEHOLDER = 1;
	public static final int TYPE_TEAM = 2;
	public static final int TYPE_COMP = 3;

	private DisplayImageOptions teamImageOptions;
	private DisplayImageOptions competitionImageOptions;

	private int highlightTextColor;
	private int normalTextColor;

	/**
	 * Chooses between the push button and the remove button on entry rows; it is only read in
	 * getView.
	 */
	private boolean editMode;

	/**
	 * Field initializers run before the constructor body, so these callbacks already exist when
	 * the constructor registers them on the list view.
	 */
	private OnItemClickListener itemClickListener = new FollowingAdapterItemClickListener(this);

	private OnDismissCallback dismissCallback = new FollowingAdapterDismissCallback(this);

	private OnShouldSwipeCallback shouldSwipeCallback = new FollowingAdapterSwipeCallback(this);

	// Accessors used by the listener classes
	public static OnFollowingCompetitionActionListener getActionListener(FollowingAdapter adapter) {
		return adapter.actionListener;
	}

	public static Context getContext(FollowingAdapter adapter) {
		return adapter.context;
	}

	public static FragmentManager getFragmentManager(FollowingAdapter adapter) {
		return adapter.fragmentManager;
	}

	public static ItemFollowing getFollowing(FollowingAdapter adapter) {
		return adapter.following;
	}

	/**
	 * Returns the adapter's own list rather than a copy, so changes made through it change the
	 * rows.
	 */
	public static ArrayList getItems(FollowingAdapter adapter) {
		return adapter.items;
	}

	public static DismissableListView getListView(FollowingAdapter adapter) {
		return adapter.listView;
	}

	/**
	 * The list view must be non-null, because the three callbacks are registered on it here and
	 * the dismiss and swipe callbacks go only through this adapter.
	 */
	public FollowingAdapter(Context context, FragmentManager fragmentManager, DismissableListView listView, boolean swipeEnabled, OnFollowingCompetitionActionListener actionListener) {
		this.context = context;
		this.fragmentManager = fragmentManager;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		attrColor = ColorManager.retriveColorFromAttr(context, R.attr.tabTextColor, R.color.app_primary_light);
		this.listView = listView;
		this.swipeEnabled = swipeEnabled;
		this.actionListener = actionListener;
		this.listView.setOnItemClickListener(itemClickListener);
		this.listView.setDismissCallback(dismissCallback);
		this.listView.setShouldSwipeCallback(shouldSwipeCallback);
		DisplayImageOptions.Builder optionsBuilder = ImageLoaderHelper.getDisplayImageOptionsBuilderWithPlaceholder(context, R.dimen.logo_heightMedium, R.drawable.ic_no_data);
		// Team options are built before the loading image is set, so only the competition options
		// get ic_blank while a logo loads.
		teamImageOptions = optionsBuilder.build();
		optionsBuilder.showImageOnLoading(R.drawable.ic_blank);
		competitionImageOptions = optionsBuilder.build();
		highlightTextColor = this.context.getResources().getColor(R.color.selected_text);
		normalTextColor = this.context.getResources().getColor(R.color.app_primary);
	}

	/**
	 * Replaces the rows wholesale but does not notify the list, and following must be non-null.
	 * For example, two competitions and no teams give five rows: header, c1, c2, header,
	 * placeholder.
	 */
	public void setData(ItemFollowing following) {
		this.following = following;
		items = new ArrayList<Object>();
		items.add(new FollowingAdapterHeaderItem(context.getString(R.string.followingCompetitions), FollowingAdapterEntryType.COMPETITION));
		ArrayList<ItemFollowingCompetitionEntry> followingComps = following.mFollowingComps;
		// A null list and an empty list both lead to the placeholder row.
		if (followingComps != null && followingComps.size() > 0) {
			items.addAll(followingComps);
		} else {
			items.add(new FollowingAdapterPlaceholderItem(context.getString(R.string.noFollowingComps), FollowingAdapterEntryType.COMPETITION));
		}
		items.add(new FollowingAdapterHeaderItem(context.getString(R.string.followingTeams), FollowingAdapterEntryType.TEAM));
		ArrayList<ItemFollowingTeamEntry> followingTeams = following.mFollowingTeams;
		if (followingTeams != null && followingTeams.size() > 0) {
			items.addAll(followingTeams);
		} else {
			items.add(new FollowingAdapterPlaceholderItem(context.getString(R.string.noFollowingTeams), FollowingAdapterEntryType.TEAM));
		}
	}

	/**
	 * Only stores the flag; rows change the next time getView binds them, so the caller has to
	 * refresh the list.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	@Override
	public int getCount() {
		// Zero until setData has run, so the list requests no rows before then.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public int getItemViewType(int position) {
		Object item = items.get(position);
		// Checks run team, competition, placeholder in that order, and anything else, including a
		// null element, counts as a header.
		return item instanceof ItemFollowingTeamEntry ? TYPE_TEAM : item instanceof ItemFollowingCompetitionEntry ? TYPE_COMP : item instanceof FollowingAdapterPlaceholderItem ? TYPE_PLACEHOLDER : TYPE_HEADER;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows are never enabled; entries and placeholders are enabled only when
		// swipeEnabled is true.
		return getItemViewType(position) != TYPE_HEADER && swipeEnabled;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Object item = items.get(position);

		// A null element gets a bare untagged View, so if that view comes back for reuse the tag
		// check below fails and a fresh layout is inflated.
		if (item == null) {
			convertView = new View(context);
		} else {

			final int type = getItemViewType(position);

			if (type == TYPE_HEADER) {

				FollowingAdapterHeaderHolder holder = null;
				// The tag check keeps a recycled view inflated from another layout from being cast
				// to the wrong holder.
				if (convertView == null || !(convertView.getTag() instanceof FollowingAdapterHeaderHolder)) {
					holder = new FollowingAdapterHeaderHolder();
					convertView = inflater.inflate(R.layout.c_list_following_header, null);
					holder.title = (TextView) convertView.findViewById(R.id.title);
					holder.button = (CustomImageButton) convertView.findViewById(R.id.button);
					convertView.setTag(holder);
				} else {
					holder = (FollowingAdapterHeaderHolder) convertView.getTag();
				}

				final FollowingAdapterHeaderItem headerItem = (FollowingAdapterHeaderItem) item;

				// Visibility is reset first because a recycled header may have been hidden by the
				// competition branch below.
				holder.button.setVisibility(View.VISIBLE);
				if (headerItem.type == FollowingAdapterEntryType.TEAM) {
					holder.button.setCustomImageDrawable(R.drawable.ic_add);
				} else {
					// The team header always gets the add icon; the competition header hides its
					// button in world cup mode and shows the edit icon otherwise.
					if (PrefsManager.isWorldCupModeActive(context)) {
						holder.button.setVisibility(View.GONE);
					} else {
						holder.button.setCustomImageDrawable(R.drawable.ic_following_edit);
					}
				}

				holder.title.setText(headerItem.text);

				// A new listener is set on every bind, so a recycled button carries the header
				// item of its current row.
				holder.button.setOnClickListener(new FollowingAdapterHeaderClickListener(this, headerItem));

			} else if (type == TYPE_PLACEHOLDER) {

				FollowingAdapterPlaceholderHolder holder = null;
				if (convertView == null || !(convertView.getTag() instanceof FollowingAdapterPlaceholderHolder)) {
					holder = new FollowingAdapterPlaceholderHolder();
					convertView = inflater.inflate(R.layout.c_list_following_placeholder, null);
					holder.title = (TextView) convertView.findViewById(R.id.tv_following_placeholder);
					convertView.setTag(holder);
				} else {
					holder = (FollowingAdapterPlaceholderHolder) convertView.getTag();
				}

				FollowingAdapterPlaceholderItem placeholderItem = (FollowingAdapterPlaceholderItem) item;

				holder.title.setText(placeholderItem.text);

			} else {

				FollowingAdapterEntryHolder holder = null;
				if (convertView == null || !(convertView.getTag() instanceof FollowingAdapterEntryHolder)) {
					holder = new FollowingAdapterEntryHolder();
					convertView = inflater.inflate(R.layout.c_list_following_entry, null);
					holder.container = (ViewGroup) convertView.findViewById(R.id.container);
					holder.logo = (ImageView) convertView.findViewById(R.id.logo);
					holder.name = (TextView) convertView.findViewById(R.id.name);
					holder.pushButton = (CustomImageButton) convertView.findViewById(R.id.push_button);
					holder.removeButton = (CustomImageButton) convertView.findViewById(R.id.delete_button);
					holder.divider = convertView.findViewById(R.id.divider);
					convertView.setTag(holder);
				} else {
					holder = (FollowingAdapterEntryHolder) convertView.getTag();
				}

				// The last entry of a section gets a shadow instead of a divider
				boolean shouldUseShadow = false;
				// Worked example for rows [H, c1, c2, H, P]: c1 is followed by c2, so it gets the
				// divider style. c2 is followed by a header, so it gets the shadow style, and the
				// last row always gets the shadow. Shadow rows show the divider view; divider rows
				// hide it.
				if (position == getCount() - 1) {
					shouldUseShadow = true;
				} else {
					int nextType = getItemViewType(position + 1);
					if (nextType == TYPE_HEADER || nextType == TYPE_PLACEHOLDER) {
						shouldUseShadow = true;
					} else {
						shouldUseShadow = false;
					}
				}

				if (shouldUseShadow) {
					holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListStyle.SHADOW, attrColor));
					holder.divider.setVisibility(View.VISIBLE);
				} else {
					holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListStyle.DIVIDER, attrColor));
					holder.divider.setVisibility(View.GONE);
				}

				// In world cup mode, competition entries lose both buttons. Other entries show the
				// remove button, whose listener holds the position as bound here, so it refers to
				// the rows as they stood at this bind.
				if (editMode) {
					if (PrefsManager.isWorldCupModeActive(context) && item instanceof ItemFollowingCompetitionEntry) {
						holder.pushButton.setVisibility(View.GONE);
						holder.removeButton.setVisibility(View.GONE);
					} else {
						holder.pushButton.setVisibility(View.GONE);
						holder.removeButton.setVisibility(View.VISIBLE);
						holder.removeButton.setOnClickListener(new FollowingAdapterEditRemoveClickListener(this, position));
					}
				} else {
					// Outside edit mode both buttons are set explicitly, because a recycled view
					// may still carry the edit-mode layout.
					holder.pushButton.setVisibility(View.VISIBLE);
					holder.removeButton.setVisibility(View.GONE);
				}

				final boolean isHigh;
				// Teams load a small team image with teamImageOptions; competitions load the flag
				// of their areaId with competitionImageOptions.
				if (item instanceof ItemFollowingTeamEntry) {
					ItemFollowingTeamEntry entry = (ItemFollowingTeamEntry) item;
					isHigh = entry.isHighlight;
					String url = RequestUrls.getImageTeam(entry.id, ImageSize.SMALL);
					ImageLoaderHelper.displayImage(context, url, holder.logo, teamImageOptions);
					// The button is set to its normal state when push is on for the team and its
					// alternate state when off, on every bind, since recycled buttons keep their
					// last state.
					if (PushNotificationManager.isTeamPushTurnedOn(entry.id)) {
						holder.pushButton.forceNormalState();
					} else {
						holder.pushButton.forceAltState();
					}
					holder.pushButton.setOnClickListener(new FollowingAdapterTeamPushClickListener(this, entry));
					holder.name.setText(entry.name);
				} else {
					ItemFollowingCompetitionEntry entry = (ItemFollowingCompetitionEntry) item;
					isHigh = entry.isHighlight;
					String url = RequestUrls.getImageFlag(entry.areaId);
					ImageLoaderHelper.displayImage(context, url, holder.logo, competitionImageOptions);
					if (PushNotificationManager.isCompPushTurnedOn(entry.compId)) {
						holder.pushButton.forceNormalState();
					} else {
						holder.pushButton.forceAltState();
					}
					holder.pushButton.setOnClickListener(new FollowingAdapterCompPushClickListener(this, entry));
					holder.name.setText(entry.compName);
				}

				// Both colors are set explicitly so that a recycled highlighted row does not keep
				// the highlight color.
				if (isHigh) {
					holder.name.setTextColor(highlightTextColor);
				} else {
					holder.name.setTextColor(normalTextColor);
				}

			}

		}

		return convertView;
	}

	/**
	 * Static entry point so that code outside this class can reach the private launcher below.
	 */
	public static void launchWorldCupActivity(FollowingAdapter adapter) {
		adapter.startWorldCupActivity();
	}

	/**
	 * Starts FollowTeamActivity from the adapter's context, with fixed competition id, season id
	 * and name extras under the keys shown.
	 */
	private void startWorldCupActivity() {
		Bundle b = new Bundle();
        b.putInt("EXTRA_COMPETITION_ID", 72);
        b.putInt("EXTRA_SEASON_ID", 6395);
        b.putString("EXTRA_COMPETITION_NAME", "World Cup 2014");
		Intent i = new Intent(context, FollowTeamActivity.class);
		i.putExtras(b);
		context.startActivity(i);
	}

}
