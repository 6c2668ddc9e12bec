/*
 * Feeds an expandable list in which each transfer passed to setData is one group row with exactly
 * one child row, and both rows are bound from the same ItemTransfer. The group row shows the
 * source team, destination team, player flag, name and position. Its logos and flag load through
 * ImageLoaderHelper with options prepared once in the constructor. The child row shows transfer
 * type, fee and dates. Before setData is called, getGroupCount reports zero and the view methods
 * return bare placeholder views. Whether a group is expanded decides its background and whether
 * its bottom divider and padding show, so a group and its child join up visually.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.solvivik.atk.utils.StringUtils;
import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.RequestUrls.ImageSize;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.item.ItemTransfer;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.util.ArrayList;

import unnamed.TransferChildHolder;
import unnamed.TransferGroupHolder;

public class TransfersAdapter extends BaseExpandableListAdapter {

	/**
	 * Null until setData is called, which getGroupCount treats as zero groups; group positions
	 * index straight into this list.
	 */
	private ArrayList<ItemTransfer>	items;

	private LayoutInflater			inflater;
	private Context					context;
	/**
	 * Built from the builder carrying the small logo placeholder; used for both team logos in a
	 * group row.
	 */
	private DisplayImageOptions		teamImageOptions;
	/**
	 * Same settings as teamImageOptions plus the flag placeholder shown while an image is loading.
	 */
	private DisplayImageOptions		flagImageOptions;
	/**
	 * Read from the theme's texturedBackground attribute, falling back to app_default, and passed
	 * to every group background drawable.
	 */
	private int						backgroundColor;

	public TransfersAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		DisplayImageOptions.Builder imageOptionsBuilder = ImageLoaderHelper
				.getDisplayImageOptionsBuilderWithPlaceholder(context,
						R.dimen.ratio_logo_small_width,
						R.drawable.logo_small_placeholder);

		teamImageOptions = imageOptionsBuilder.build();

		// The builder is changed only after teamImageOptions has been built, so only
		// flagImageOptions gets this loading image; moving this call above the first build would
		// give team logos the flag placeholder as well.
		imageOptionsBuilder.showImageOnLoading(R.drawable.transfer_flag_placeholder);

		flagImageOptions = imageOptionsBuilder.build();

		backgroundColor = ColorManager.retriveColorFromAttr(context,
				R.attr.texturedBackground, R.color.app_default);
	}

	public void setData(ArrayList<ItemTransfer> items) {
		this.items = items;
	}

	/**
	 * The ids returned by getGroupId and getChildId are plain positions.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {

		// Covers calls made before setData; getGroupCount returns 0 in that state, so this empty
		// view is only a fallback.
		if (this.items == null) {
			return new View(this.context);
		}

		TransferGroupHolder theHolder = null;
		View theView = null;

		// A convert view is reused only if its tag holds a group holder; child rows carry a
		// TransferChildHolder, so this check keeps the two row kinds from being mixed up.
		if (convertView != null && convertView.getTag() instanceof TransferGroupHolder) {
			theHolder = (TransferGroupHolder) convertView.getTag();
			theView = convertView;
		} else {
			theHolder = new TransferGroupHolder();
			theView = this.inflater.inflate(R.layout.transfer_group_item, null);

			theHolder.container = (ViewGroup) theView
					.findViewById(R.id.transfer_group_item_container);

			theHolder.fromTeamImage = (ImageView) theView
					.findViewById(R.id.transfer_group_item_from_team_image);
			theHolder.fromTeamName = (TextView) theView
					.findViewById(R.id.transfer_group_item_from_team_name);

			theHolder.teamImage = (ImageView) theView
					.findViewById(R.id.transfer_group_item_team_image);
			theHolder.teamName = (TextView) theView
					.findViewById(R.id.transfer_group_item_team_name);

			theHolder.flagImage = (ImageView) theView
					.findViewById(R.id.transfer_group_item_player_flag);
			theHolder.personName = (TextView) theView
					.findViewById(R.id.transfer_group_item_player_name);
			theHolder.personPosition = (TextView) theView
					.findViewById(R.id.transfer_group_item_player_position);

			theHolder.topDivider = theView.findViewById(R.id.default_list_divider);
			theHolder.bottomDivider = theView.findViewById(R.id.default_list_divider2);
			theHolder.bottomPadding = theView.findViewById(R.id.bottom_margin);

			theView.setTag(theHolder);
		}

		// Only the first group draws the top divider; the else branch clears it on views recycled
		// from position 0.
		if (groupPosition == 0) {
			theHolder.topDivider.setVisibility(View.VISIBLE);
		} else {
			theHolder.topDivider.setVisibility(View.GONE);
		}

		// An expanded group uses the DIVIDER style and drops its bottom padding and divider, so
		// the single child row follows it directly. A collapsed group uses SHADOW and shows both,
		// closing off the entry.
		if (isExpanded) {
			theHolder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(
					this.context, ListEntryHelper.ListStyle.DIVIDER, this.backgroundColor));
			theHolder.bottomPadding.setVisibility(View.GONE);
			theHolder.bottomDivider.setVisibility(View.GONE);
		} else {
			theHolder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(
					this.context, ListEntryHelper.ListStyle.SHADOW, this.backgroundColor));

			theHolder.bottomDivider.setVisibility(View.VISIBLE);
			theHolder.bottomPadding.setVisibility(View.VISIBLE);
		}

		ItemTransfer theTransfer = this.items.get(groupPosition);

		// Loading Images
		ImageLoaderHelper
				.displayImage(this.context, RequestUrls.getImageTeam(theTransfer.transferFromTeamId,
						RequestUrls.ImageSize.SMALL), theHolder.fromTeamImage, this.teamImageOptions);

		// Both team logos use teamImageOptions at SMALL size: the call above loads the source team
		// and this one the destination team.
		ImageLoaderHelper.displayImage(this.context,
				RequestUrls.getImageTeam(theTransfer.teamId, RequestUrls.ImageSize.SMALL), theHolder.teamImage,
				this.teamImageOptions);

		// The flag is fetched by the player's nationality id and uses flagImageOptions, so it
		// shows the flag placeholder while loading.
		ImageLoaderHelper.displayImage(this.context,
				RequestUrls.getImageFlag(theTransfer.personNationalityId), theHolder.flagImage,
				this.flagImageOptions);

		theHolder.fromTeamName.setText(theTransfer.transferFromTeamName);
		theHolder.teamName.setText(theTransfer.teamName);
		theHolder.personName.setText(theTransfer.personName);
		theHolder.personPosition.setText(theTransfer.personPosition);

		return theView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		if (this.items == null) {
			return new View(this.context);
		}

		TransferChildHolder theHolder = null;
		View theView = null;

		if (convertView != null && convertView.getTag() instanceof TransferChildHolder) {
			theHolder = (TransferChildHolder) convertView.getTag();
			theView = convertView;
		} else {
			theHolder = new TransferChildHolder();
			theView = this.inflater.inflate(R.layout.transfer_child_item, null);

			theHolder.transferType = (TextView) theView
					.findViewById(R.id.transfer_child_item_transfer_type);
			theHolder.transferValue = (TextView) theView
					.findViewById(R.id.transfer_child_item_transfer_value);
			theHolder.announcedDate = (TextView) theView
					.findViewById(R.id.transfer_child_item_announced_date);
			theHolder.activeDate = (TextView) theView
					.findViewById(R.id.transfer_child_item_active_date);

			theView.setTag(theHolder);
		}

		// The child reads the same transfer as its group; childPosition is ignored because each
		// group has exactly one child.
		ItemTransfer theTransfer = this.items.get(groupPosition);

		theHolder.transferType.setText(theTransfer.transferType);

		// Shows "N/A" when either the currency or the amount is empty according to
		// StringUtils.isEmpty. Otherwise it joins them with a space: for example, currency "EUR"
		// and value "12m" give "EUR 12m".
		if (StringUtils.isEmpty(theTransfer.transferCurrency)
				|| StringUtils.isEmpty(theTransfer.transferValue)) {
			theHolder.transferValue.setText("N/A");
		} else {
			theHolder.transferValue.setText(theTransfer.transferCurrency + " "
					+ theTransfer.transferValue);
		}

		theHolder.announcedDate.setText(theTransfer.transferAnnouncedDate);
		theHolder.activeDate.setText(theTransfer.activeDate);

		return theView;
	}

	@Override
	public int getGroupCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.items.get(groupPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, the detail row built by getChildView.
		return 1;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the group's own transfer, matching what getChildView binds.
		return this.items.get(groupPosition);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Detail rows cannot be selected or clicked.
		return false;
	}

}
