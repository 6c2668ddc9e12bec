/*
 * Shows the teams of a competition in a plain list, one row per team with its small logo and name.
 * setData replaces the list without notifying the list view. getView inflates or reuses a row
 * through a TeamViewHolder kept in the view's default tag, styles it by its place in the list, and
 * stores the team id and name under keyed tags so click handling elsewhere can read them from the
 * row. A null list gives a count of zero.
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
import com.valrario.soccer.item.ItemCompetitionTeam;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.util.ArrayList;

import unnamed.TeamViewHolder;

public class CompetitionTeamAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;

	/**
	 * Loading placeholder is the flag image, sized to the list logo dimension.
	 */
	private DisplayImageOptions imageOptions;

	private ArrayList<ItemCompetitionTeam> teams;

	/**
	 * Highlight color from the theme attribute colorListHighlight, with a fallback, used for row
	 * backgrounds.
	 */
	private int themeColor;

	public CompetitionTeamAdapter(Context context) {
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

	public void setData(ArrayList<ItemCompetitionTeam> teams) {
		// Only stores the reference; the caller must notify the list view for the rows to redraw.
		this.teams = teams;
	}

	@Override
	public int getCount() {
		return teams == null ? 0 : teams.size();
	}

	@Override
	public Object getItem(int position) {
		return teams.get(position);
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
		TeamViewHolder holder;

		if (teams == null) {

			// With no data an empty View is returned so the list still receives a view.
			view = new View(context);

		} else {

			// Reuse convert view or not?
			if ((view == null) || (!(view.getTag() instanceof TeamViewHolder))){
				holder = new TeamViewHolder(null);
				view = inflater.inflate(
						R.layout.listview_item_list_competition_team, null);
				holder.baseView = (ViewGroup)view
						.findViewById(R.id.listview_item_element_competition_team_base_view);
				holder.logoImageView = (ImageView)view
						.findViewById(R.id.listview_item_element_competition_team_logo_image_view);
				holder.nameTextView = (TextView)view
						.findViewById(R.id.listview_item_element_competition_team_name_text_view);
				// Reference views above and below the entry
				holder.referenceView = view.findViewById(R.id.reference_view);
				holder.referenceBelowView = view.findViewById(R.id.reference_below_view);
				view.setTag(holder);
			}
			else {
				holder = (TeamViewHolder) view.getTag();
			}

			// Set background due to its position
			if (position == 0) {
				// Only the first row shows the reference view above. With three teams, row 0 gets
				// the top reference and DIVIDER, row 1 DIVIDER, and row 2 SHADOW with the
				// reference below.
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

			ItemCompetitionTeam obj = teams.get(position);

			// Team image
			String teamImage = RequestUrls.getImageTeam(obj.id, RequestUrls.ImageSize.SMALL);
			// The logo is loaded asynchronously by team id in the small size, with the placeholder
			// shown until it arrives.
			ImageLoaderHelper.displayImage(context, teamImage, holder.logoImageView, imageOptions);

			// Team name
			holder.nameTextView.setText(obj.name);

			// Store the team id and name inside the view
			view.setTag(R.id.tag_team_id, obj.id);
			view.setTag(R.id.tag_team_name, obj.name);

		}

		return view;
	}

}
