/*
 * Feeds an expandable list where each group is one fixture date and each child one match of that
 * date. setData hands in the ItemFixture list; group callbacks index it directly and child
 * callbacks index that group's matches list, with positions doubling as ids. Rows are inflated
 * once and reused through holders kept in each view's tag, so every bind first resets visibility
 * and background and then fills the views from the match's status, scores, winner and follow
 * state. Until data is set, counts are zero and the view callbacks inflate nothing.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.item.ItemFixture;
import com.valrario.soccer.item.ItemRoundMatch;
import com.valrario.soccer.loader.parsing.MatchParsingHelper.MatchStatus;
import com.valrario.soccer.loader.parsing.MatchParsingHelper.MatchWinner;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListState;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.util.ArrayList;

import unnamed.ChildRowHolder;
import unnamed.GroupRowHolder;

public class FixturesAdapter extends BaseExpandableListAdapter
{
	private Context             context;
	private LayoutInflater      inflater;
	private ArrayList<ItemFixture> fixtures;
	/**
	 * Roboto-Light from the assets, created once here because getChildView applies it to every
	 * team name that is not followed.
	 */
	private Typeface            typeface;
	private DisplayImageOptions imageOptions;
	/**
	 * Status labels are read once from string resources in the constructor, so each bind reuses
	 * them instead of looking them up per row.
	 */
	private String              extraTimeText, penaltyLabel, playedText,
	     cancelledText, postponedText, suspendedText;
	/**
	 * Theme colour passed to every ListEntryHelper background, for both the selectable state and
	 * the action-mode highlight.
	 */
	private int                 highlightColor;


	/**
	 * The Context is kept for the adapter's whole life, since inflating, image loading and follow
	 * lookups on each bind all use it.
	 */
	public FixturesAdapter(Context context)
	{
		this.context = context;
		this.inflater = (LayoutInflater) this.context
		     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.typeface = Typeface.createFromAsset(context.getAssets(),
		     "fonts/Roboto-Light.ttf");

		extraTimeText = context.getString(R.string.fixture_extra_time);
		cancelledText = context.getString(R.string.fixture_cancelled);
		playedText = context.getString(R.string.fixture_played);
		penaltyLabel = context.getString(R.string.fixture_penalties);
		postponedText = context.getString(R.string.fixture_postponed);
		suspendedText = context.getString(R.string.fixture_suspended);

		// Image options for the small team icons, built with the default_team_small dimension and
		// the placeholder drawable.
		imageOptions = ImageLoaderHelper
		     .getDisplayImageOptionsBuilderWithPlaceholder(context,
		          R.dimen.default_team_small, R.drawable.placeholder).build();
		highlightColor = ColorManager.retriveColorFromAttr(context,
		     R.attr.action_bar_background_color,
		     R.color.action_bar_background_color);
	}


	/**
	 * Keeps the caller's list itself, not a copy; every callback reads it afresh.
	 */
	public void setData(ArrayList<ItemFixture> fixtures)
	{
		this.fixtures = fixtures;
	}


	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return fixtures.get(groupPosition).matches.get((childPosition));
	}


	/**
	 * Child ids are just the position within the group, so the same id repeats across groups.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}


	@Override
	public View getChildView(int groupPosition, int childPosition,
	     boolean isLastChild, View row, ViewGroup parent)
	{
		// Without data there is nothing to bind, so no view is returned.
		if (fixtures == null)
		{
			return null;
		}

		ChildRowHolder childRowHolder;

		// A recycled row is reused only if its tag really is a child holder; otherwise a fresh row
		// is inflated and its views are looked up once and cached in the tag.
		if (row != null && row.getTag() instanceof ChildRowHolder)
		{
			childRowHolder = (ChildRowHolder) row.getTag();
		}
		else
		{
			childRowHolder = new ChildRowHolder(null);
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// without adding it, which an AdapterView requires.
			row = inflater.inflate(R.layout.listitem_fixture_match, parent,
			     false);
			childRowHolder.content = (ViewGroup) row.findViewById(R.id.content);
			childRowHolder.statusText = (TextView) row.findViewById(R.id.match_status);
			childRowHolder.homeIcon = (ImageView) row.findViewById(R.id.team_home_icon);
			childRowHolder.awayIcon = (ImageView) row.findViewById(R.id.team_away_icon);
			childRowHolder.homeName = (TextView) row.findViewById(R.id.team_home_name);
			childRowHolder.awayName = (TextView) row.findViewById(R.id.team_away_name);
			childRowHolder.resultText = (TextView) row.findViewById(R.id.match_result);
			childRowHolder.timeText = (TextView) row.findViewById(R.id.match_time);
			childRowHolder.bottomPadding = row.findViewById(R.id.bottom_padding);

			row.setTag(childRowHolder);
		}

		// A recycled row may come back with these views hidden by an earlier match's branch (a
		// fixture with unknown start time hides statusText, for example), so all three are shown
		// again before the status branches below hide what they don't need.
		childRowHolder.statusText.setVisibility(View.VISIBLE);
		childRowHolder.resultText.setVisibility(View.VISIBLE);
		childRowHolder.timeText.setVisibility(View.VISIBLE);

		ItemRoundMatch itemRoundMatch = fixtures.get(groupPosition).matches
		     .get(childPosition);

		/* The last child of a group gets a shadow background and the bottom
		 * padding, so it closes the group's block.
		 */
		if (isLastChild)
		{
			// A match in action mode takes the highlight state instead of the selectable one.
			if (itemRoundMatch.isActionModeActivated)
				childRowHolder.content.setBackgroundDrawable(ListEntryHelper.getListEntry(
				     context, ListStyle.SHADOW, ListState.HIGHLIGHT,
				     highlightColor));
			else
				childRowHolder.content.setBackgroundDrawable(ListEntryHelper
				     .getSelectableListEntry(context, ListStyle.SHADOW,
				          highlightColor));
			childRowHolder.bottomPadding.setVisibility(View.VISIBLE);
		}
		else
		{
			if (itemRoundMatch.isActionModeActivated)
				childRowHolder.content.setBackgroundDrawable(ListEntryHelper.getListEntry(
				     context, ListStyle.DIVIDER, ListState.HIGHLIGHT, highlightColor));
			else
				childRowHolder.content.setBackgroundDrawable(ListEntryHelper
				     .getSelectableListEntry(context, ListStyle.DIVIDER,
				          highlightColor));
			childRowHolder.bottomPadding.setVisibility(View.GONE);
		}

		// Team icons are fetched by team id from the SMALL image URL, using the placeholder
		// options.
		ImageLoaderHelper.displayImage(
		     context,
		     RequestUrls.getImageTeam(itemRoundMatch.teamIdA,
		          RequestUrls.ImageSize.SMALL), childRowHolder.homeIcon, imageOptions);

		ImageLoaderHelper.displayImage(
		     context,
		     RequestUrls.getImageTeam(itemRoundMatch.teamIdB,
		          RequestUrls.ImageSize.SMALL), childRowHolder.awayIcon, imageOptions);

		// The winning side's name gets a leading asterisk: with winnerIndicator TEAM_A and
		// teamNameA "Lions", the home name reads "*Lions" and the away name has no mark.
		childRowHolder.homeName.setText((itemRoundMatch.winnerIndicator == MatchWinner.TEAM_A ? "*"
		     : "") + itemRoundMatch.teamNameA);
		childRowHolder.awayName.setText((itemRoundMatch.winnerIndicator == MatchWinner.TEAM_B ? "*"
		     : "") + itemRoundMatch.teamNameB);

		/*
		 * A followed team's name is shown in bold, otherwise Roboto-Light
		 * is applied to the TextView.
		 */
		if (FollowingManager.isFollowTeam(context, itemRoundMatch.teamIdA))
			childRowHolder.homeName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		else
			childRowHolder.homeName.setTypeface(typeface, Typeface.NORMAL);

		if (FollowingManager.isFollowTeam(context, itemRoundMatch.teamIdB))
			childRowHolder.awayName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		else
			childRowHolder.awayName.setTypeface(typeface, Typeface.NORMAL);

		// Written for every status, though only statuses that keep resultText visible show it;
		// scoreA 2 and scoreB 1 give "2 - 1".
		childRowHolder.resultText.setText(Integer.toString(itemRoundMatch.scoreA) + " - "
		     + Integer.toString(itemRoundMatch.scoreB));

		MatchStatus matchStatus = itemRoundMatch.status;

		// Not yet played, so the kick-off time takes the place of the score.
		if (matchStatus == MatchStatus.FIXTURE)
		{
			childRowHolder.resultText.setVisibility(View.GONE);
			childRowHolder.timeText.setVisibility(View.VISIBLE);

			// Without a known start the time shows "?" and the status line is hidden.
			if (itemRoundMatch.isUnknownStartTime)
			{
				childRowHolder.statusText.setVisibility(View.GONE);
				childRowHolder.timeText.setText("?");
			}
			else
			{
				childRowHolder.timeText.setText(itemRoundMatch.startTimeText);

				// Time left until kick-off; a positive value becomes a countdown text, while zero
				// or less, meaning the start has passed but the status is still FIXTURE, shows
				// "Live".
				final long timeUntilStart = itemRoundMatch.startTimestamp
				     - DateTimeHelper.getCurrentTimestamp();
				if (timeUntilStart > 0)
					childRowHolder.statusText.setText(DateTimeHelper
					     .getMatchTimeDiffString(timeUntilStart));
				else
					childRowHolder.statusText.setText("Live");
			}
		}
		else if (matchStatus == MatchStatus.PLAYING)
		{
			// PLAYING writes the same score text again and swaps the time column for it.
			childRowHolder.resultText.setVisibility(View.VISIBLE);
			childRowHolder.timeText.setVisibility(View.GONE);
			childRowHolder.statusText.setText("Live");
			childRowHolder.resultText.setText(Integer.toString(itemRoundMatch.scoreA)
			     + " - " + Integer.toString(itemRoundMatch.scoreB));
		}
		else if (matchStatus == MatchStatus.PLAYED)
		{
			childRowHolder.resultText.setVisibility(View.VISIBLE);
			childRowHolder.timeText.setVisibility(View.GONE);

			// A value of -1 in either penalty score means no shootout; penalties win over extra
			// time, so penalty scores 4 and 3 give the penalty label followed by " 4-3".
			if (itemRoundMatch.scorePenaltyA != -1
			     && itemRoundMatch.scorePenaltyB != -1)
			{
				final String penalties = penaltyLabel
				     + " "
				     + Integer.toString(itemRoundMatch.scorePenaltyA)
				     + "-"
				     + Integer.toString(itemRoundMatch.scorePenaltyB);
				childRowHolder.statusText.setText(penalties);
			}
			else if (itemRoundMatch.isExtraTime)
			{
				childRowHolder.statusText.setText(extraTimeText);
			}
			else
			{
				childRowHolder.statusText.setText(playedText);
			}
		}
		else if (matchStatus == MatchStatus.SUSPENDED)
		{
			childRowHolder.resultText.setVisibility(View.VISIBLE);
			childRowHolder.timeText.setVisibility(View.GONE);
			childRowHolder.statusText.setText(suspendedText);
		}
		else if (matchStatus == MatchStatus.POSTPONED
		     || matchStatus == MatchStatus.CANCELLED)
		{
			childRowHolder.resultText.setVisibility(View.GONE);
			childRowHolder.timeText.setVisibility(View.VISIBLE);

			if (matchStatus == MatchStatus.POSTPONED)
				childRowHolder.statusText.setText(postponedText);
			else
				childRowHolder.statusText.setText(cancelledText);

			childRowHolder.timeText.setText("-");
		}

		// A status that matches no branch leaves all three views visible, with the score written
		// above and whatever status text the recycled row held.
		return row;
	}


	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Returns 0 when no data is set or the list is empty; otherwise groupPosition must be a
		// valid index.
		if (fixtures != null && fixtures.size() > 0)
		{
			return fixtures.get(groupPosition).matches.size();
		}
		else
		{
			return 0;
		}
	}


	@Override
	public Object getGroup(int groupPosition)
	{
		return fixtures.get(groupPosition);
	}


	@Override
	public int getGroupCount()
	{
		return fixtures == null ? 0 : fixtures.size();
	}


	@Override
	public long getGroupId(int groupPosition)
	{
		// Group ids are the group position.
		return groupPosition;
	}


	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View row,
	     ViewGroup parent)
	{
		if (fixtures == null)
		{
			// With no data a bare View stands in for the header.
			return new View(context);
		}

		GroupRowHolder groupRowHolder;

		// Any row that carries a tag counts as reusable; new headers are inflated from
		// listitem_fixture_date and their views cached in a GroupRowHolder.
		if (row == null || row.getTag() == null)
		{
			groupRowHolder = new GroupRowHolder(null);

			row = inflater.inflate(R.layout.listitem_fixture_date, parent,
			     false);

			groupRowHolder.content = (ViewGroup) row.findViewById(R.id.fixture_date_content);
			groupRowHolder.star = (ImageView) row.findViewById(R.id.star);
			groupRowHolder.date = (TextView) row.findViewById(R.id.date);
			groupRowHolder.topPadding = row.findViewById(R.id.topPadding);
			groupRowHolder.bottomPadding = row.findViewById(R.id.bottom_padding);

			row.setTag(groupRowHolder);
		}
		else
		{
			groupRowHolder = (GroupRowHolder) row.getTag();
		}

		// Only the topmost entry shows the top padding.
		if (groupPosition == 0)
			groupRowHolder.topPadding.setVisibility(View.VISIBLE);
		else
			groupRowHolder.topPadding.setVisibility(View.GONE);

		/* An expanded group gets a divider background without bottom
		 * padding, so its children follow directly.
		 */
		if (isExpanded)
		{
			groupRowHolder.content
			     .setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(
			          context, ListStyle.LARGE_DIVIDER, highlightColor));
			groupRowHolder.bottomPadding.setVisibility(View.GONE);
		}
		else
		{
			groupRowHolder.content
			     .setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(
			          context, ListStyle.SHADOW, highlightColor));
			groupRowHolder.bottomPadding.setVisibility(View.VISIBLE);
		}

		// Taking the current fixture for the group
		ItemFixture itemFixture = fixtures.get(groupPosition);
		// The current fixture date is marked with a star icon.
		if (itemFixture.isCurrentFixtureDate)
			groupRowHolder.star.setVisibility(View.VISIBLE);
		else
			groupRowHolder.star.setVisibility(View.GONE);

		// Setting the date TextView to the fixtures date.
		groupRowHolder.date.setText(itemFixture.date);

		return row;
	}


	@Override
	public boolean hasStableIds()
	{
		return true;
	}


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		if (fixtures == null)
		{
			return false;
		}
		ItemRoundMatch item = fixtures.get(groupPosition).matches
		     .get(childPosition);
		// A match is selectable only when both team ids are known; -1 in teamIdA or teamIdB makes
		// the row not selectable.
		return item.teamIdA != -1 && item.teamIdB != -1;
	}
}
