/*
 * Lists a person's statistics grouped by team. The rows list mixes ItemPersonStatisticsHeader
 * entries, each opening a team group, with ItemPersonStatistics entries beneath them.
 * getItemViewType splits these into headers (type 0) and value rows (type 1). Headers bind a team
 * logo and name; rows bind a name and a value. A value row looks at the next position to decide
 * whether it closes its group, so the order of the list given to setData decides the styling. All
 * rows are disabled.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.RequestUrls.ImageSize;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.item.ItemPersonStatistics;
import com.valrario.soccer.item.ItemPersonStatisticsHeader;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.util.ArrayList;

import unnamed.StatisticsHeaderViewHolder;
import unnamed.StatisticsRowViewHolder;

public class PersonStatisticsAdapter extends BaseAdapter {

	//////////////////////////
	//---------Data---------//
	
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Built once with a placeholder sized by list_logo_size_small and used for every header logo.
	 */
	private DisplayImageOptions imageOptions;
	
	// Data
	private ArrayList<Object> rows;
	
	// Colors
	private int colorCustomGroup;

	////////////////////////////
	//---------Logic---------//
	
	public PersonStatisticsAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageOptions = ImageLoaderHelper.getDisplayImageOptionsBuilderWithPlaceholder(
				context,
				R.dimen.list_logo_size_small,
				R.drawable.placeholder).build();
		// Theme color resolved once and passed to each row background.
		this.colorCustomGroup = ColorManager.retriveColorFromAttr(context, R.attr.colorCustomThemeGroup, R.color.SS_PurpleOpaque);
	}
	
	public void setData(ArrayList<Object> rows) {
		this.rows = rows;
	}
	
	@Override
	public int getCount() {
		return (rows == null)? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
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
	public boolean isEnabled(int position) {
		return false;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Anything that is not a header, including a null entry, counts as type 1.
		return rows.get(position) instanceof ItemPersonStatisticsHeader ? 0 : 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Object item;
		
		item = rows.get(position);
		if (item == null) {
			// A null entry becomes a bare, untagged View. The tag checks then make any reuse of it
			// inflate a proper row.
			view = new View(context);
		} else if (getItemViewType(position) == 0) {
			// Header
			StatisticsHeaderViewHolder headerViewHolder;
			if (view == null || !(view.getTag() instanceof StatisticsHeaderViewHolder)) {
				headerViewHolder = new StatisticsHeaderViewHolder(null);
				view = inflater.inflate(R.layout.row_person_statistics_header_item, null);
				
				headerViewHolder.mTeamLogo = (ImageView) view.findViewById(R.id.img_logo);
				headerViewHolder.mTeamName = (TextView) view.findViewById(R.id.text_team_name);
				
				view.setTag(headerViewHolder);
			} else {
				headerViewHolder = (StatisticsHeaderViewHolder) convertView.getTag();
			}
			
			ItemPersonStatisticsHeader header = (ItemPersonStatisticsHeader) item;
			// The logo URL is built from the header's team id at SMALL size.
			ImageLoaderHelper.displayImage(context, RequestUrls.getImageTeam(header.getTeamId(), RequestUrls.ImageSize.SMALL), headerViewHolder.mTeamLogo, imageOptions);
			headerViewHolder.mTeamName.setText(header.getTeamName());
		} else {
			// Row
			StatisticsRowViewHolder statisticsRowHolder;
			
			if (view == null || !(view.getTag() instanceof StatisticsRowViewHolder)) {
				statisticsRowHolder = new StatisticsRowViewHolder(null);
				view = inflater.inflate(R.layout.row_person_statistics_item, null);
				
				statisticsRowHolder.mItemRoot = (FrameLayout) view.findViewById(R.id.container_root);
				statisticsRowHolder.mName = (TextView) view.findViewById(R.id.text_name);
				statisticsRowHolder.mValue = (TextView) view.findViewById(R.id.text_value);
				statisticsRowHolder.mListFooter = view.findViewById(R.id.view_list_footer);
				
				view.setTag(statisticsRowHolder);
			} else {
				statisticsRowHolder = (StatisticsRowViewHolder) convertView.getTag();
			}
			
			// Last row of the list or of a team group
			boolean lastInGroup = (position == getCount() - 1) ? true : (getItemViewType(position + 1) == 0) ? true : false;
			if (lastInGroup) {
				statisticsRowHolder.mItemRoot.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListEntryHelper.ListStyle.SHADOW, colorCustomGroup));
				statisticsRowHolder.mListFooter.setVisibility(View.VISIBLE);
			} else {
				statisticsRowHolder.mItemRoot.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListEntryHelper.ListStyle.DIVIDER, colorCustomGroup));
				statisticsRowHolder.mListFooter.setVisibility(View.GONE);
			}
			
			ItemPersonStatistics data = (ItemPersonStatistics) item;
			statisticsRowHolder.mName.setText(data.getName());
			// A value of -1 is shown as a dash instead of a number.
			statisticsRowHolder.mValue.setText(data.getValue() == -1 ? " - " : Integer.toString(data.getValue()));
		}
		
		return view;
	}

}
