/*
 * Lists the teams of a competition, each row showing a team icon, its name and a follow button
 * whose state mirrors the follow status read through FollowingManager. The constructor installs a
 * row click listener on the given ListView, and setData supplies the team list that getCount,
 * getItem and getView index by position. Each getView binds the row's views and sets a new click
 * listener on its follow button carrying that team's id and name. toggleFollowOf then flips the
 * button and switches the stored follow status for that team.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.item.ItemCompetitionTeam;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.util.ArrayList;

import unnamed.TeamItemClickListener;
import unnamed.FollowToggleClickListener;
import unnamed.TeamRowHolder;

public class FollowTeamAdapter extends BaseAdapter
{
	private Context             context;
	private ListView            listView;
	private LayoutInflater      inflater;
	private DisplayImageOptions imageOptions;
	private ArrayList<ItemCompetitionTeam> teams;
	/**
	 * Handles taps on whole rows; the follow button gets its own listener in getView.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new TeamItemClickListener(
	     this);
	private int highlightColor;


	// Gives the row listeners access to the team list.
	public static ArrayList getTeams(FollowTeamAdapter adapter)
	{
		return adapter.teams;
	}


	/**
	 * Installs itemClickListener on the passed ListView as part of construction, so creating the
	 * adapter is enough to wire row clicks.
	 */
	public FollowTeamAdapter(Context context, ListView listView)
	{
		this.context = context;
		this.inflater = (LayoutInflater) context
		     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.listView = listView;

		this.listView.setOnItemClickListener(itemClickListener);

		imageOptions = ImageLoaderHelper
		     .getDisplayImageOptionsBuilderWithPlaceholder(context,
		          R.dimen.default_team_large, R.drawable.placeholder)
		     .build();

		highlightColor = ColorManager.retriveColorFromAttr(context,
		     R.attr.action_bar_background_color,
		     R.color.action_bar_background_color);
	}


	/**
	 * Keeps the caller's list itself; getCount reports 0 until it is set.
	 */
	public void setData(ArrayList<ItemCompetitionTeam> data)
	{
		teams = data;
	}


	@Override
	public int getCount()
	{
		return teams == null ? 0 : teams.size();
	}


	@Override
	public Object getItem(int position)
	{
		return teams.get(position);
	}


	@Override
	public long getItemId(int position)
	{
		// Ids are simply positions.
		return position;
	}


	@Override
	public boolean hasStableIds()
	{
		return true;
	}


	@Override
	public View getView(int position, View row, ViewGroup parent)
	{
		if (teams == null)
		{
			return new View(context);
		}

		TeamRowHolder teamRowHolder;

		// Rows are reused only when the tag holds a TeamRowHolder; otherwise the views are looked
		// up once and cached.
		if (row != null && row.getTag() instanceof TeamRowHolder)
		{
			teamRowHolder = (TeamRowHolder) row.getTag();
		}
		else
		{
			teamRowHolder = new TeamRowHolder(null);

			row = inflater.inflate(R.layout.listitem_follow_team, null);

			teamRowHolder.content = (ViewGroup) row.findViewById(R.id.follow_team_content);
			teamRowHolder.icon = (ImageView) row.findViewById(R.id.team_icon);
			teamRowHolder.name = (TextView) row.findViewById(R.id.team_name);
			teamRowHolder.followButton = (CustomImageButton) row
			     .findViewById(R.id.following_status);
			teamRowHolder.topPadding = row.findViewById(R.id.topPadding);
			teamRowHolder.bottomPadding = row.findViewById(R.id.bottom_padding);

			row.setTag(teamRowHolder);
		}

		if (position == 0)
		{
			teamRowHolder.topPadding.setVisibility(View.VISIBLE);
		}
		else
		{
			teamRowHolder.topPadding.setVisibility(View.GONE);
		}

		// The last row closes the list with a shadow and bottom padding; as getCount() - 1 is the
		// last index, a one-team list gives row 0 both top padding and the shadow.
		if (position == (getCount() - 1))
		{
			teamRowHolder.content.setBackgroundDrawable(ListEntryHelper
			     .getSelectableListEntry(context, ListStyle.SHADOW,
			          highlightColor));
			teamRowHolder.bottomPadding.setVisibility(View.VISIBLE);
		}
		else
		{
			teamRowHolder.content.setBackgroundDrawable(ListEntryHelper
			     .getSelectableListEntry(context, ListStyle.DIVIDER,
			          highlightColor));
			teamRowHolder.bottomPadding.setVisibility(View.GONE);
		}

		final ItemCompetitionTeam team = teams.get(position);

		final int teamId = team.id;
		final String teamName = team.name;

		final String imageUrl = RequestUrls.getImageTeam(teamId,
		     RequestUrls.ImageSize.SMALL);
		ImageLoaderHelper.displayImage(context, imageUrl, teamRowHolder.icon,
		     imageOptions);

		teamRowHolder.name.setText(teamName);

		// The button state is forced from the stored follow status on every bind, because a
		// recycled row may still show the previous team's state.
		if (FollowingManager.isFollowTeam(context, teamId))
		{
			teamRowHolder.followButton.forceAltState();
		}
		else
		{
			teamRowHolder.followButton.forceNormalState();
		}

		// A new listener is set on every bind, replacing the recycled row's one, so a tap acts on
		// this position's team id and name.
		teamRowHolder.followButton.setOnClickListener(new FollowToggleClickListener(
		     this, teamRowHolder.followButton, teamId, teamName));

		return row;
	}


	/**
	 * Static entry that takes the adapter explicitly and forwards to the private toggle.
	 */
	public static void toggleFollowOf(FollowTeamAdapter adapter,
	     CustomImageButton button, int teamId, String teamName)
	{
		adapter.toggle(button, teamId, teamName);
	}


	private void toggle(CustomImageButton button, int teamId, String teamName)
	{
		// The button flips first; the stored status is then checked before it changes, so a
		// followed team is unfollowed and any other team is followed under the given name.
		button.toggle();

		if (FollowingManager.isFollowTeam(context, teamId))
		{
			FollowingManager.unfollowTeam(context, teamId);
		}
		else
		{
			FollowingManager.followTeam(context, teamId, teamName);
		}
	}
}
