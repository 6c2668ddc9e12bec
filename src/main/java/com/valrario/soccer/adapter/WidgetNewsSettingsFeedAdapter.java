/*
 * Lists news feed entries, one row per entry given to setData, optionally with a small team logo
 * loaded by the entry's id. Each row's position picks its decoration. The first row shows a top
 * divider. The last row uses the SHADOW background with a bottom divider, while the other rows use
 * DIVIDER without one. setShoudShowTeamImage turns the logo on or off for rows bound after the
 * call.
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
import com.valrario.soccer.item.ItemNewsFeed;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.util.ArrayList;

import unnamed.NewsSettingsFeedHolder;

public class WidgetNewsSettingsFeedAdapter extends BaseAdapter {

	/**
	 * Null until setData is called; getCount reports no rows then.
	 */
	private ArrayList<ItemNewsFeed.ItemNewsFeedEntry>	items;
	private Context							context;
	private LayoutInflater					inflater;
	/**
	 * Logo options carrying the small logo placeholder, used only while showTeamImage is true.
	 */
	private DisplayImageOptions				imageOptions;

	/**
	 * Off by default, so rows hide the logo until setShoudShowTeamImage(true) is called.
	 */
	private boolean							showTeamImage	= false;
	/**
	 * Theme colour from texturedBackground with app_default as the fallback, passed to every row
	 * background.
	 */
	private int								backgroundColor;

	public WidgetNewsSettingsFeedAdapter(Context context) {
		this.context = context;

		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.imageOptions = ImageLoaderHelper
				.getDisplayImageOptionsBuilderWithPlaceholder(context,
						R.dimen.ratio_logo_small_width,
						R.drawable.logo_small_placeholder)
				.build();

		this.backgroundColor = ColorManager.retriveColorFromAttr(context,
				R.attr.texturedBackground, R.color.app_default);
	}

	public void setShoudShowTeamImage(boolean showTeamImage) {
		this.showTeamImage = showTeamImage;
	}

	public void setData(ArrayList<ItemNewsFeed.ItemNewsFeedEntry> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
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
		if (this.items == null) {
			return new View(this.context);
		}

		NewsSettingsFeedHolder theHolder = null;
		View theView = null;

		// Any tagged convert view is cast to NewsSettingsFeedHolder, the only tag this adapter
		// sets.
		if (convertView != null && convertView.getTag() != null) {
			theHolder = (NewsSettingsFeedHolder) convertView.getTag();
			theView = convertView;
		} else {
			theHolder = new NewsSettingsFeedHolder();
			theView = this.inflater.inflate(R.layout.news_feed_setting_widget_list_entry_view,
					null);

			theHolder.container = (ViewGroup) theView
					.findViewById(R.id.feed_widget_item_container);
			theHolder.teamImage = (ImageView) theView.findViewById(R.id.feed_widget_item_image);
			theHolder.name = (TextView) theView.findViewById(R.id.feed_widget_item_name);

			theHolder.topDivider = theView.findViewById(R.id.default_list_divider);
			theHolder.bottomDivider = theView.findViewById(R.id.default_list_divider2);

			theView.setTag(theHolder);
		}

		// Only the first row shows the top divider; the else branch clears it on views recycled
		// from position 0.
		if (position == 0) {
			theHolder.topDivider.setVisibility(View.VISIBLE);
		} else {
			theHolder.topDivider.setVisibility(View.GONE);
		}

		// With 3 entries, row 0 shows the top divider and the DIVIDER style, row 1 the DIVIDER
		// style, and row 2 the SHADOW style with the bottom divider. A single entry gets both
		// dividers and SHADOW.
		if (position == this.getCount() - 1) {
			theHolder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(
					this.context, ListEntryHelper.ListStyle.SHADOW, this.backgroundColor));

			theHolder.bottomDivider.setVisibility(View.VISIBLE);
		} else {
			theHolder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(
					this.context, ListEntryHelper.ListStyle.DIVIDER, this.backgroundColor));

			theHolder.bottomDivider.setVisibility(View.GONE);
		}

		ItemNewsFeed.ItemNewsFeedEntry entry = this.items.get(position);

		if (this.showTeamImage) {
			// The entry's id is passed as the team id to build a SMALL logo URL.
			ImageLoaderHelper.displayImage(this.context,
					RequestUrls.getImageTeam(entry.getId(), RequestUrls.ImageSize.SMALL), theHolder.teamImage,
					this.imageOptions);

			// Visibility is set in both branches because a recycled row may have been bound under
			// the other setting.
			theHolder.teamImage.setVisibility(View.VISIBLE);
		} else {
			theHolder.teamImage.setVisibility(View.GONE);
		}

		theHolder.name.setText(entry.getName());

		return theView;
	}
}
