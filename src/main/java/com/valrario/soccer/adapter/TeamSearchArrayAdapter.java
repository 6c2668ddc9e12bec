/*
 * Team search adapter whose count and items come from its own filteredTeams list rather than
 * ArrayAdapter's list. Each row shows a small team logo loaded through the image loader and the
 * team name, with a women's suffix when soccerType is "women". The team id, name and season id are
 * stored as keyed tags on the row view. getFilter returns a new TeamSearchFilter built on this
 * adapter, and the static accessors expose allTeams, filteredTeams and query to code that holds
 * the adapter.
 */
package com.valrario.soccer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.json.model.JsonMyTeamSearchTeam;
import com.valrario.soccer.helper.ImageLoaderHelper;

import java.util.ArrayList;

import unnamed.TeamSearchFilter;
import unnamed.TeamSearchViewHolder;

public class TeamSearchArrayAdapter extends ArrayAdapter<JsonMyTeamSearchTeam> implements Filterable {

	/**
	 * Public threshold value of 3 for callers that set up autocomplete.
	 */
	public static final int SEARCH_AUTOCOMPLETE_THRESHOLD = 3;

	private ArrayList<JsonMyTeamSearchTeam> allTeams;
	private ArrayList<JsonMyTeamSearchTeam> filteredTeams;
	private DisplayImageOptions imageOptions;
	private Context context;
	private String womenSuffix;
	private String query;

	public TeamSearchArrayAdapter(Context context) {
		// ArrayAdapter gets an empty list; getCount and getItem are overridden to read
		// filteredTeams instead.
		super(context, R.layout.row_team_row, R.id.team_row_name, new ArrayList<JsonMyTeamSearchTeam>());
		this.allTeams = new ArrayList<>();
		this.filteredTeams = new ArrayList<>();
		this.context = context;
		// Built once as a space and the localized women label in parentheses, then appended to
		// names in getView.
		this.womenSuffix = " (" + getContext().getString(R.string.SoccerWomen) + ")";

		this.imageOptions = ImageLoaderHelper
				.getDisplayImageOptionsBuilderWithPlaceholder(
						context,
						R.dimen.image_loader_text_size,
						R.drawable.ic_generic_team_small_image_placeholder)
				.build();
	}

	@Override
	public int getCount() {
		return this.filteredTeams.size();
	}

	@Override
	public JsonMyTeamSearchTeam getItem(int position) {
		return this.filteredTeams.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// check
		TeamSearchViewHolder holder = null;
		final JsonMyTeamSearchTeam team = getItem(position);

		View view = convertView;
		// Any non-null plain tag is taken to be a TeamSearchViewHolder; the keyed tags set below
		// are stored apart from it.
		if (view != null && view.getTag() != null) {
			holder = (TeamSearchViewHolder) view.getTag();
		} else {
			holder = new TeamSearchViewHolder(null);
			view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.row_team_row_with_image, null);
			holder.logo = (ImageView) view.findViewById(R.id.team_row_image);
			holder.nameView = (TextView) view.findViewById(R.id.team_row_name);
			view.setTag(holder);
		}

		// set data
		ImageLoaderHelper.displayImage(
				this.context,
				RequestUrls.getImageTeam(team.teamId, RequestUrls.ImageSize.SMALL),
				holder.logo,
				this.imageOptions);
		// The match on soccerType ignores case, so "Women" and "WOMEN" also get the suffix.
		String suffix = team.soccerType.equalsIgnoreCase("women") ? this.womenSuffix : "";
		holder.nameView.setText(team.teamName + suffix);
		// Keyed tags keep the team id, name and season id on the row, so code holding only the row
		// view can read them.
		view.setTag(R.id.container_tag_team_id, team.teamId);
		view.setTag(R.id.container_tag_team_name, team.teamName);
		view.setTag(R.id.container_tag_team_club_season_id, team.seasonId);

		return view;
	}

	@SuppressLint("DefaultLocale") @Override
	public Filter getFilter() {
		// A new filter object is made on each call, built on this adapter.
		return new TeamSearchFilter(this);
	}

	/**
	 * Static accessors returning the adapter's own lists and query, not copies.
	 */
	public static ArrayList getAllTeams(TeamSearchArrayAdapter adapter) {
		return adapter.allTeams;
	}

	public static ArrayList getFilteredTeams(TeamSearchArrayAdapter adapter) {
		return adapter.filteredTeams;
	}

	public static String getQuery(TeamSearchArrayAdapter adapter) {
		return adapter.query;
	}
}
