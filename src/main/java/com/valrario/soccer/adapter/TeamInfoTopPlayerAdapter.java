/*
 * Shows a list of players with their name and count, all in one row layout. setData swaps in the
 * list, and getView binds each row. Only the first row shows its top divider; the last row gets
 * the SHADOW background and a bottom divider, and every other row gets the DIVIDER style.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.item.SubItemStatisticsTopPlayer;
import com.valrario.soccer.theme.ListEntryHelper;

import java.util.ArrayList;

import unnamed.TopPlayerViewHolder;

public class TeamInfoTopPlayerAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private int mListColor;
	private ArrayList<SubItemStatisticsTopPlayer> mPlayers;

	public TeamInfoTopPlayerAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListColor = ColorManager.retriveColorFromAttr(context, R.attr.scoreboardListColor, R.color.secondary_ms);
	}
	
	/**
	 * Keeps the list reference as given; getCount, getItem and getView read it directly, and null
	 * means an empty list.
	 */
	public void setData(ArrayList<SubItemStatisticsTopPlayer> players) {
		mPlayers = players;
	}
	
	@Override
	public int getCount() {
		return mPlayers == null ? 0 : mPlayers.size();
	}

	@Override
	public Object getItem(int position) {
		return mPlayers.get(position);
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
		// check
		if (mPlayers == null) {
			return new View(mContext);
		}
		
		// view
		View view = convertView;
		TopPlayerViewHolder holder;
		// A convertView is reused only if its tag is a TopPlayerViewHolder; any other view is
		// replaced by a newly inflated one.
		if (view == null || !(view.getTag() instanceof TopPlayerViewHolder)) {
			// holder
			holder = new TopPlayerViewHolder(null);
			
			// view
			view = mInflater.inflate(R.layout.merge_team_info_top_player, null);
			holder.container = (ViewGroup) view.findViewById(R.id.team_info_top_player_container);
			holder.nameView = (TextView) view.findViewById(R.id.team_info_top_player_name);
			holder.timesView = (TextView) view.findViewById(R.id.team_info_top_player_times);
			holder.topDivider = view.findViewById(R.id.team_info_top_player_top_divider);
			holder.bottomDivider = view.findViewById(R.id.divider);

			view.setTag(holder);
		} else {
			holder = (TopPlayerViewHolder) view.getTag();
		}
		
		// The top divider is shown only above the first row.
		if (position == 0) {
			holder.topDivider.setVisibility(View.VISIBLE);
		} else {
			holder.topDivider.setVisibility(View.GONE);
		}
		if (position == getCount() - 1) {
			holder.container.setBackgroundDrawable(
					ListEntryHelper.getSelectableListEntry(
							mContext,
							ListEntryHelper.ListStyle.SHADOW,
							mListColor));
			holder.bottomDivider.setVisibility(View.VISIBLE);
		} else {
			holder.container.setBackgroundDrawable(
					ListEntryHelper.getSelectableListEntry(
							mContext,
							ListEntryHelper.ListStyle.DIVIDER,
							mListColor));
			holder.bottomDivider.setVisibility(View.GONE);
		}
		
		// data
		SubItemStatisticsTopPlayer player = mPlayers.get(position);
		// A null player gives an empty View instead of the bound row.
		if (player == null) {
			return new View(mContext);
		}
		holder.nameView.setText(player.name);
		// The count is shown with Integer.toString, without locale formatting.
		holder.timesView.setText(Integer.toString(player.times));
		
		return view;
	}
}
