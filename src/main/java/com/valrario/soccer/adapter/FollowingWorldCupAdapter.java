/*
 * A read-only version of the following list: setData flattens an ItemFollowing into the same
 * header, entry and placeholder rows, and getView binds them with the same three layouts and the
 * same shadow rule. Here headers never show a button and entry rows always show the push button,
 * with no edit mode. Only an item-click listener is registered, on a plain ListView, and no
 * dismiss or swipe callbacks are set. The listener classes reach the action listener, context and
 * fragment manager through the static accessors.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.soccer.ColorManager;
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

import unnamed.FollowingWorldCupAdapterItemClickListener;
import unnamed.FollowingWorldCupAdapterTeamPushClickListener;
import unnamed.FollowingWorldCupAdapterCompPushClickListener;
import unnamed.FollowingWorldCupAdapterEntryType;
import unnamed.FollowingWorldCupAdapterEntryHolder;
import unnamed.FollowingWorldCupAdapterHeaderItem;
import unnamed.FollowingWorldCupAdapterHeaderHolder;
import unnamed.FollowingWorldCupAdapterPlaceholderItem;
import unnamed.FollowingWorldCupAdapterPlaceholderHolder;

public class FollowingWorldCupAdapter extends BaseAdapter {

	private Context context;
	private FragmentManager fragmentManager;
	private LayoutInflater inflater;
	/**
	 * Theme color from tabTextColor with app_primary_light, passed to every entry background.
	 */
	private int attrColor;

	/**
	 * Rows in display order: competition header, competition entries or one placeholder, team
	 * header, team entries or one placeholder, so at least four rows once setData has run.
	 */
	private ArrayList<Object> items;

	private ListView listView;
	/**
	 * Only affects isEnabled here; when false, no row is enabled.
	 */
	private boolean swipeEnabled;

	private OnFollowingCompetitionActionListener actionListener;

	/**
	 * Values 0 to 3 keep each type below getViewTypeCount, as the list view's recycling requires.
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
	 * Created during field initialization, before the constructor registers it on the list view.
	 */
	private OnItemClickListener itemClickListener = new FollowingWorldCupAdapterItemClickListener(this);

	// Accessors used by the listener classes
	public static OnFollowingCompetitionActionListener getActionListener(FollowingWorldCupAdapter adapter) {
		return adapter.actionListener;
	}

	public static Context getContext(FollowingWorldCupAdapter adapter) {
		return adapter.context;
	}

	public static FragmentManager getFragmentManager(FollowingWorldCupAdapter adapter) {
		return adapter.fragmentManager;
	}

	/**
	 * The list view must be non-null because the item-click listener is registered on it here.
	 */
	public FollowingWorldCupAdapter(Context context, FragmentManager fragmentManager, ListView listView, boolean swipeEnabled, OnFollowingCompetitionActionListener actionListener) {
		this.context = context;
		this.fragmentManager = fragmentManager;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		attrColor = ColorManager.retriveColorFromAttr(context, R.attr.tabTextColor, R.color.app_primary_light);
		this.listView = listView;
		this.swipeEnabled = swipeEnabled;
		this.actionListener = actionListener;
		this.listView.setOnItemClickListener(itemClickListener);
		DisplayImageOptions.Builder optionsBuilder = ImageLoaderHelper.getDisplayImageOptionsBuilderWithPlaceholder(context, R.dimen.logo_heightMedium, R.drawable.ic_no_data);
		// Built before showImageOnLoading, so only competition logos show ic_blank while loading.
		teamImageOptions = optionsBuilder.build();
		optionsBuilder.showImageOnLoading(R.drawable.ic_blank);
		competitionImageOptions = optionsBuilder.build();
		highlightTextColor = this.context.getResources().getColor(R.color.selected_text);
		normalTextColor = this.context.getResources().getColor(R.color.app_primary);
	}

	/**
	 * Keeps no reference to following, only the rows built from it, and does not notify the list.
	 * Example: one competition and three teams give six rows: header, c1, header, t1, t2, t3.
	 */
	public void setData(ItemFollowing following) {
		items = new ArrayList<Object>();
		items.add(new FollowingWorldCupAdapterHeaderItem(context.getString(R.string.followingCompetitions), FollowingWorldCupAdapterEntryType.COMPETITION));
		ArrayList<ItemFollowingCompetitionEntry> followingComps = following.mFollowingComps;
		// A null or empty section list yields one placeholder row instead.
		if (followingComps != null && followingComps.size() > 0) {
			items.addAll(followingComps);
		} else {
			items.add(new FollowingWorldCupAdapterPlaceholderItem(context.getString(R.string.noFollowingComps), FollowingWorldCupAdapterEntryType.COMPETITION));
		}
		items.add(new FollowingWorldCupAdapterHeaderItem(context.getString(R.string.followingTeams), FollowingWorldCupAdapterEntryType.TEAM));
		ArrayList<ItemFollowingTeamEntry> followingTeams = following.mFollowingTeams;
		if (followingTeams != null && followingTeams.size() > 0) {
			items.addAll(followingTeams);
		} else {
			items.add(new FollowingWorldCupAdapterPlaceholderItem(context.getString(R.string.noFollowingTeams), FollowingWorldCupAdapterEntryType.TEAM));
		}
	}

	@Override
	public int getCount() {
		// Zero before setData, so no row is requested until data is set.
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
		// A row that is neither a team, a competition nor a placeholder, including a null element,
		// is treated as a header.
		return item instanceof ItemFollowingTeamEntry ? TYPE_TEAM : item instanceof ItemFollowingCompetitionEntry ? TYPE_COMP : item instanceof FollowingWorldCupAdapterPlaceholderItem ? TYPE_PLACEHOLDER : TYPE_HEADER;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers are never enabled; all other rows follow swipeEnabled.
		return getItemViewType(position) != TYPE_HEADER && swipeEnabled;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Object item = items.get(position);

		// A null element gets an untagged empty View, which fails the tag checks below if it is
		// reused.
		if (item == null) {
			convertView = new View(context);
		} else {

			final int type = getItemViewType(position);

			if (type == TYPE_HEADER) {

				FollowingWorldCupAdapterHeaderHolder holder = null;
				// Matching on the tag type avoids casting a recycled view from another layout to
				// this holder.
				if (convertView == null || !(convertView.getTag() instanceof FollowingWorldCupAdapterHeaderHolder)) {
					holder = new FollowingWorldCupAdapterHeaderHolder();
					convertView = inflater.inflate(R.layout.c_list_following_header, null);
					holder.title = (TextView) convertView.findViewById(R.id.title);
					holder.button = (CustomImageButton) convertView.findViewById(R.id.button);
					convertView.setTag(holder);
				} else {
					holder = (FollowingWorldCupAdapterHeaderHolder) convertView.getTag();
				}

				FollowingWorldCupAdapterHeaderItem headerItem = (FollowingWorldCupAdapterHeaderItem) item;

				holder.title.setText(headerItem.text);
				// The button is hidden on every header whatever its section type, which this
				// branch never reads.
				holder.button.setVisibility(View.GONE);

			} else if (type == TYPE_PLACEHOLDER) {

				FollowingWorldCupAdapterPlaceholderHolder holder = null;
				if (convertView == null || !(convertView.getTag() instanceof FollowingWorldCupAdapterPlaceholderHolder)) {
					holder = new FollowingWorldCupAdapterPlaceholderHolder();
					convertView = inflater.inflate(R.layout.c_list_following_placeholder, null);
					holder.title = (TextView) convertView.findViewById(R.id.tv_following_placeholder);
					convertView.setTag(holder);
				} else {
					holder = (FollowingWorldCupAdapterPlaceholderHolder) convertView.getTag();
				}

				FollowingWorldCupAdapterPlaceholderItem placeholderItem = (FollowingWorldCupAdapterPlaceholderItem) item;

				holder.title.setText(placeholderItem.text);

			} else {

				FollowingWorldCupAdapterEntryHolder holder = null;
				if (convertView == null || !(convertView.getTag() instanceof FollowingWorldCupAdapterEntryHolder)) {
					holder = new FollowingWorldCupAdapterEntryHolder();
					convertView = inflater.inflate(R.layout.c_list_following_entry, null);
					holder.container = (ViewGroup) convertView.findViewById(R.id.container);
					holder.logo = (ImageView) convertView.findViewById(R.id.logo);
					holder.name = (TextView) convertView.findViewById(R.id.name);
					holder.pushButton = (CustomImageButton) convertView.findViewById(R.id.push_button);
					holder.removeButton = (CustomImageButton) convertView.findViewById(R.id.delete_button);
					holder.divider = convertView.findViewById(R.id.divider);
					convertView.setTag(holder);
				} else {
					holder = (FollowingWorldCupAdapterEntryHolder) convertView.getTag();
				}

				// The last entry of a section gets a shadow instead of a divider
				boolean shouldUseShadow = false;
				// The last row, or a row followed by a header or placeholder, closes its section
				// and gets the shadow style; with rows [H, c1, H, t1] both c1 and t1 get it.
				// Shadow rows show the divider view; other rows hide it.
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

				// Set on every bind so the buttons of an entry row do not depend on the layout's
				// defaults or on an earlier bind.
				holder.pushButton.setVisibility(View.VISIBLE);
				holder.removeButton.setVisibility(View.GONE);

				final boolean isHigh;
				// Team rows load a small team image; competition rows load the flag for areaId
				// with the options that show ic_blank while loading.
				if (item instanceof ItemFollowingTeamEntry) {
					ItemFollowingTeamEntry entry = (ItemFollowingTeamEntry) item;
					isHigh = entry.isHighlight;
					String url = RequestUrls.getImageTeam(entry.id, ImageSize.SMALL);
					ImageLoaderHelper.displayImage(context, url, holder.logo, teamImageOptions);
					// Normal state means push is on for this team, alternate means off; it is set
					// on every bind because views are recycled.
					if (PushNotificationManager.isTeamPushTurnedOn(entry.id)) {
						holder.pushButton.forceNormalState();
					} else {
						holder.pushButton.forceAltState();
					}
					// A new listener per bind, holding this row's entry, replaces whatever a
					// recycled button had before.
					holder.pushButton.setOnClickListener(new FollowingWorldCupAdapterTeamPushClickListener(this, entry));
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
					holder.pushButton.setOnClickListener(new FollowingWorldCupAdapterCompPushClickListener(this, entry));
					holder.name.setText(entry.compName);
				}

				// Both branches set a color so that a reused row never keeps the previous row's
				// highlight.
				if (isHigh) {
					holder.name.setTextColor(highlightTextColor);
				} else {
					holder.name.setTextColor(normalTextColor);
				}

			}

		}

		return convertView;
	}

}
