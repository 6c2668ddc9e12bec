/*
 * Shows match statistics as a list in which ItemGroup entries become section headers and every
 * other non-null entry becomes a row with a type label, two team counts and a
 * CustomMatchStatisticsBarChart. setData keeps the list from ItemMatchInfoStatistics itself, so
 * getCount and getView read that same list object. Rows are recycled through holders kept as view
 * tags, and each statistic bind resets its padding, background and chart so that no earlier state
 * shows through. No row is enabled.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.custom.views.CustomMatchStatisticsBarChart;
import com.valrario.soccer.item.ItemGroup;
import com.valrario.soccer.item.ItemMatchInfoStatistics;
import com.valrario.soccer.item.ItemMatchInfoStatistics.ItemMatchInfoStatisticEntry;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;
import com.valrario.soccer.viewholder.ListGroupHolder;

import java.util.ArrayList;

import unnamed.MatchStatisticHolder;

public class MatchInfoStatisticsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private int listEntryColor;

	private ArrayList<Object> items;

	public MatchInfoStatisticsAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The entry background color is resolved once here, so getView does not read the theme
		// attribute for each row.
		listEntryColor = ColorManager.retriveColorFromAttr(context,
				R.attr.list_entry_main_background_color,
				R.color.list_entry_main_background_color_default);
	}

	public void setData(ItemMatchInfoStatistics data) {
		// Stores the reference to data.statistics, not a copy; a null list gives zero rows.
		items = data.statistics;
	}

	@Override
	public int getCount() {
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
	public int getItemViewType(int position) {
		// ItemGroup entries map to 0 and anything else, null included, maps to 1; getViewTypeCount
		// must stay 2 to match.
		return items.get(position) instanceof ItemGroup ? 0 : 1;

	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = items.get(position);

		// A null entry is drawn as an empty View before its type is checked, so it never reaches
		// the casts below.
		if (item == null) {
			convertView = new View(context);
		} else {

			// group
			if (getItemViewType(position) == 0) {
				ListGroupHolder holder = (convertView != null && convertView
						.getTag() instanceof ListGroupHolder) ? (ListGroupHolder) convertView
						.getTag() : null;
				if (holder == null) {
					holder = new ListGroupHolder();
					convertView = inflater.inflate(
							R.layout.list_entry_match_statistic_grouphead, null);

					holder.listPaddingTop = convertView
							.findViewById(R.id.list_entry_padding_top);
					holder.tvGroupHeader = (TextView) convertView
							.findViewById(R.id.list_entry_competition_grouphead_tv_header);
					convertView.setTag(holder);
				}

				ItemGroup group = (ItemGroup) item;

				// Only the first row gets top padding, which keeps the gap at the top of the list
				// alone.
				if (position == 0) {
					holder.listPaddingTop.setVisibility(View.VISIBLE);
				} else {
					holder.listPaddingTop.setVisibility(View.GONE);
				}

				holder.tvGroupHeader.setText(group.getTitle());

			} else {
				MatchStatisticHolder viewHolder = null;

				if (convertView != null
						&& convertView.getTag() instanceof MatchStatisticHolder) {
					viewHolder = (MatchStatisticHolder) convertView.getTag();
				} else {
					viewHolder = new MatchStatisticHolder();
					convertView = inflater.inflate(
							R.layout.list_entry_match_statistic, null);
					viewHolder.mainContainer = (ViewGroup) convertView
							.findViewById(R.id.list_entry_match_statistic_main);
					viewHolder.chartContainer = (LinearLayout) convertView
							.findViewById(R.id.list_entry_match_statistic_chart);
					viewHolder.typeText = (TextView) convertView
							.findViewById(R.id.list_entry_match_statistic_type);
					viewHolder.homeCountText = (TextView) convertView
							.findViewById(R.id.list_entry_match_statistic_count_home);
					viewHolder.guestCountText = (TextView) convertView
							.findViewById(R.id.list_entry_match_statistic_count_guest);
					viewHolder.paddingTop = convertView
							.findViewById(R.id.list_entry_padding_top);
					viewHolder.paddingBottom = convertView
							.findViewById(R.id.list_entry_padding_bottom);
					convertView.setTag(viewHolder);
				}

				ItemMatchInfoStatisticEntry data = (ItemMatchInfoStatisticEntry) item;
				// A new chart is built on every bind from the two counts.
				CustomMatchStatisticsBarChart chart = new CustomMatchStatisticsBarChart(
						context, data.teamStatsA, data.teamStatsB);

				// get statType & count_A & count_B
				viewHolder.typeText.setText(data.type);
				viewHolder.homeCountText.setText(Integer.toString(data.teamStatsA));
				viewHolder.guestCountText.setText(Integer.toString(data.teamStatsB));

				// Clears the chart added by the previous bind, since a recycled row would
				// otherwise stack charts.
				viewHolder.chartContainer.removeAllViews();
				viewHolder.chartContainer.addView(chart);

				if (position == 0) {
					viewHolder.paddingTop.setVisibility(View.VISIBLE);
				} else {
					viewHolder.paddingTop.setVisibility(View.GONE);
				}

				boolean isLastEntry = false;
				// IMPORTANT: if List of GridView contains only one item,
				// listItem
				// is last item
				if (position == getCount() - 1) {
					isLastEntry = true;
				} else {
					int nextViewType = getItemViewType(position + 1);
					if (nextViewType == 0) {
						isLastEntry = true;
					}
				}

				if (isLastEntry) {
					viewHolder.mainContainer.setBackgroundDrawable(ListEntryHelper
							.getSelectableListEntry(context,
									ListStyle.SHADOW, listEntryColor));
					viewHolder.paddingBottom.setVisibility(View.VISIBLE);
				} else {
					viewHolder.mainContainer.setBackgroundDrawable(ListEntryHelper
							.getSelectableListEntry(context,
									ListStyle.DIVIDER, listEntryColor));
					viewHolder.paddingBottom.setVisibility(View.GONE);
				}

			}
		}

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row is disabled, so the list handles no taps or selection on statistics.
		return false;
	}

}
