/*
 * Shows a person's transfers, one row each. A row holds the source and destination team logos and
 * names, plus the period, type, fee and announced date. Both logos are loaded through
 * ImageLoaderHelper with one set of display options, whose placeholder is sized by
 * transfer_logo_size. A header strip is shown only above the first row. setData only stores the
 * list and does not redraw.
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
import com.solvivik.atk.utils.StringUtils;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.RequestUrls.ImageSize;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.item.ItemTransfer;

import java.util.ArrayList;

import unnamed.TransferViewHolder;

public class PersonTransfersAdapter extends BaseAdapter {

	//////////////////////////
	//---------Data---------//
	
	private Context context;
	private LayoutInflater inflater;
	
	// Data
	private ArrayList<ItemTransfer> transfers;
	
	/**
	 * Shared by both logos in every row, even though the two are requested at different sizes.
	 */
	private DisplayImageOptions imageOptions;
	
	////////////////////////////
	//---------Logic---------//
	
	public PersonTransfersAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageOptions = ImageLoaderHelper.getDisplayImageOptionsBuilderWithPlaceholder(
				context,
				R.dimen.transfer_logo_size,
				R.drawable.placeholder).build();
	}
	
	public void setData(ArrayList<ItemTransfer> data) {
		transfers = data;
	}
		
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public int getCount() {
		return (transfers == null) ? 0 : transfers.size();
	}

	@Override
	public Object getItem(int position) {
		return transfers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final TransferViewHolder transfersHolder;
		final ItemTransfer transfer;
		
		// Check for null and set default value
		if (transfers == null) {
			// Returns a bare, untagged view when there is no data. The tag check below inflates a
			// full row on any later reuse.
			view = new View(context);
		} else {
			if (view == null || !(view.getTag() instanceof TransferViewHolder)) {
				// Create holder
				transfersHolder = new TransferViewHolder(null);
				view = inflater.inflate(R.layout.row_person_transfers_item, null);
				
				transfersHolder.mFromTeamLogo = (ImageView) view.findViewById(R.id.img_from_team);
				transfersHolder.mFromTeamName= (TextView) view.findViewById(R.id.text_from_team);
				transfersHolder.mToTeamLogo = (ImageView) view.findViewById(R.id.img_to_team);
				transfersHolder.mToTeamName = (TextView) view.findViewById(R.id.text_to_team);
				transfersHolder.mTransferPeriod = (TextView) view.findViewById(R.id.text_period);
				transfersHolder.mTransferType = (TextView) view.findViewById(R.id.text_type);
				transfersHolder.mTransferValue = (TextView) view.findViewById(R.id.text_fee);
				transfersHolder.mTransferDate = (TextView) view.findViewById(R.id.text_date);
				transfersHolder.mListHeader = view.findViewById(R.id.view_list_header);
				
				view.setTag(transfersHolder);
			} else {
				transfersHolder = (TransferViewHolder) convertView.getTag();
			}
			
			// Both branches set visibility because a recycled row keeps the state left by its
			// earlier position.
			if (position == 0) {
				transfersHolder.mListHeader.setVisibility(View.VISIBLE);
			} else {
				transfersHolder.mListHeader.setVisibility(View.GONE);
			}
			
			transfer = transfers.get(position);
			// The destination team logo is requested at DEFAULT size and the source team logo at
			// MICRO size.
			ImageLoaderHelper.displayImage(context, RequestUrls.getImageTeam(transfer.teamId, RequestUrls.ImageSize.DEFAULT), transfersHolder.mToTeamLogo, imageOptions);
			ImageLoaderHelper.displayImage(context, RequestUrls.getImageTeam(transfer.transferFromTeamId, RequestUrls.ImageSize.MICRO), transfersHolder.mFromTeamLogo, imageOptions);
			transfersHolder.mFromTeamName.setText(transfer.transferFromTeamName);
			transfersHolder.mToTeamName.setText(transfer.teamName);
			
			// The fee shows only when both currency and value are non-empty. For example, currency
			// EUR and value 12.5 give "EUR 12.5", while a missing part gives the unknown-fee text.
			if (StringUtils.isEmpty(transfer.transferCurrency) || StringUtils.isEmpty(transfer.transferValue)) {
				transfersHolder.mTransferValue.setText(context.getString(R.string.person_transfer_fee_unknonwn));
			} else {
				transfersHolder.mTransferValue.setText(transfer.transferCurrency + " " + transfer.transferValue);
			}
			
			// The date, period and type strings are shown as given, with no formatting.
			transfersHolder.mTransferDate.setText(transfer.transferAnnouncedDate);
			transfersHolder.mTransferPeriod.setText(transfer.activeDate);
			transfersHolder.mTransferType.setText(transfer.transferType);
		}
		
		return view;
	}

}
