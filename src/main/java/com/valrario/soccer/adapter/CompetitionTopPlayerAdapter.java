/*
 * Shows a competition's top players in a list that cannot be clicked, one row per player with the
 * team logo, player name, team name and a count. setData replaces the list without notifying the
 * list view, and getView inflates or reuses a row through a TopPlayerViewHolder in the view's tag.
 * Each row is styled by its place in the list, and isEnabled returns false for every position, so
 * no row takes taps or selection. A null list gives a count of zero and a null item.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.RequestUrls.ImageSize;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.item.SubItemStatisticsTopPlayer;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.util.ArrayList;

import unnamed.TopPlayerViewHolder;

public class CompetitionTopPlayerAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;

	/**
	 * Loading placeholder is the flag image, sized to the list logo dimension, shown while team
	 * logos load.
	 */
	private DisplayImageOptions imageOptions;

	private ArrayList<SubItemStatisticsTopPlayer> players;

	/**
	 * Highlight color from the theme attribute colorListHighlight, with a fallback, passed to the
	 * row backgrounds.
	 */
	private int themeColor;

	public CompetitionTopPlayerAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Prepare the image loader options
		imageOptions = ImageLoaderHelper
				.getDisplayImageOptionsBuilderWithPlaceholder(
						context, R.dimen.list_logo_size, R.drawable.flag_placeholder)
						.build();

		this.themeColor = ColorManager.retriveColorFromAttr(context, R.attr.colorListHighlight,
				R.color.theme_base_dark_background_color);
	}

	public void setData(ArrayList<SubItemStatisticsTopPlayer> players) {
		// Only stores the reference; the caller must notify the list view for the rows to redraw.
		this.players = players;
	}

	@Override
	public int getCount() {
		return players == null ? 0 : players.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null rather than failing when no data is set.
		return players == null ? null : players.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TopPlayerViewHolder holder;

		if (players == null) {

			// With no data an empty View is returned so the list still receives a view.
			view = new View(context);

		} else {

			// Reuse depends on the recycled view carrying any tag, which is then cast to
			// TopPlayerViewHolder.
			if ((view == null) || (view.getTag() == null)){
				holder = new TopPlayerViewHolder(null);
				view = inflater.inflate(
						R.layout.listview_item_list_competition_top_player, null);
				holder.baseView = (ViewGroup)view
						.findViewById(R.id.listview_item_element_competition_top_player_base_view);
				holder.teamLogoImageView = (ImageView)view
						.findViewById(R.id.listview_item_element_competition_top_player_team_logo_image_view);
				holder.nameTextView = (TextView)view
						.findViewById(R.id.listview_item_element_competition_top_player_name_text_view);
				holder.teamNameTextView = (TextView)view
						.findViewById(R.id.listview_item_element_competition_top_player_team_name_text_view);
				holder.timesTextView = (TextView)view
						.findViewById(R.id.listview_item_element_competition_top_player_times_text_view);
				// Reference views above and below the entry
				holder.referenceView = view.findViewById(R.id.reference_view);
				holder.referenceBelowView = view.findViewById(R.id.reference_below_view);
				view.setTag(holder);
			} else {
				holder = (TopPlayerViewHolder) view.getTag();
			}

			// Set background due to its position
			if (position == 0) {
				// The first row shows the top reference view; the last row gets SHADOW and the
				// reference below, the others DIVIDER. A single-player list gets both on its one
				// row.
				holder.referenceView.setVisibility(View.VISIBLE);
			} else {
				holder.referenceView.setVisibility(View.GONE);
			}
			if (position == getCount() - 1) {
				holder.baseView.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context,
						ListEntryHelper.ListStyle.SHADOW, themeColor));
				holder.referenceBelowView.setVisibility(View.VISIBLE);
			} else {
				holder.baseView.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context,
						ListEntryHelper.ListStyle.DIVIDER, themeColor));
				holder.referenceBelowView.setVisibility(View.GONE);
			}

			SubItemStatisticsTopPlayer obj = players.get(position);

			// Team image
			String teamImage = RequestUrls.getImageTeam(obj.teamId, RequestUrls.ImageSize.SMALL);
			ImageLoaderHelper.displayImage(context, teamImage, holder.teamLogoImageView, imageOptions);

			holder.nameTextView.setText(obj.name);
			holder.teamNameTextView.setText(obj.teamName);
			// The count is an int, so it is turned into text first; passing the int itself to
			// setText would be read as a string resource id.
			holder.timesTextView.setText(Integer.toString(obj.times));
		}

		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disabling every position means the rows draw as non-selectable and list item clicks are
		// not delivered.
		return false;
	}

}
