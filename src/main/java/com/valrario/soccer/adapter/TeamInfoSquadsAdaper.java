/*
 * Feeds a sticky-header grid with squad members. setData takes the flat person list and a map from
 * header id to title out of one ItemTeamInfoSquads. getView binds each person's round photo, flag,
 * name and optional shirt number. getHeaderId and getHeaderView let the grid group persons under a
 * title looked up in that map. Person photos show a round placeholder ringed in the primary color
 * while loading, and are drawn by SquadRoundBitmapDisplayer, which is given this adapter.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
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
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.helper.ImageManager;
import com.valrario.soccer.item.ItemTeamInfoSquads;
import com.valrario.soccer.item.ItemTeamInfoSquads.ItemTeamInfoSquadsPerson;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;
import com.valrario.soccer.viewholder.ListGroupHeaderHolder;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;

import unnamed.SquadPersonHolder;
import unnamed.SquadRoundBitmapDisplayer;

public class TeamInfoSquadsAdaper extends BaseAdapter
		implements StickyGridHeadersSimpleAdapter {

	private Context context;

	private LayoutInflater inflater;
	private ArrayList<ItemTeamInfoSquads.ItemTeamInfoSquadsPerson> persons;
	/**
	 * Maps a header id to its title text.
	 */
	private SparseArray<String> headerMapping;

	private DisplayImageOptions personOptions;
	private DisplayImageOptions flagOptions;

	private int highlightColor;
	
	public TeamInfoSquadsAdaper(Context context) {
		// The placeholder and the displayer share this color and stroke width, so loading and
		// loaded photos get the same ring.
		int indicationColor = ColorManager.getPrimaryColor(context);
		int strokeWidth = context.getResources().getDimensionPixelSize(
				R.dimen.image_match_feed_stroke);
		int defaultImageSize = context.getResources().getDimensionPixelSize(
				R.dimen.spacing_normal);

		this.context = context;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		flagOptions = ImageLoaderHelper.getDisplayImageOptionsBuilderWithPlaceholder(context,
				R.dimen.list_item_team_info_squads_flag_lrtb, R.drawable.image_flag_placeholder)
				.build();

		// The placeholder is decoded at a spacing_normal square size before it is made round.
		Bitmap placeholderBitmap = ImageManager
				.decodeSampledBitmapFromResource(context,
						R.drawable.icon_player_placeholder_default,
						defaultImageSize, defaultImageSize);
		
		DisplayImageOptions.Builder optionsBuilder = ImageLoaderHelper.getDisplayImageOptionsBuilder();
		optionsBuilder.showImageOnLoading(new BitmapDrawable(context.getResources(),
				ImageManager.createRoundBitmap(placeholderBitmap, indicationColor, strokeWidth)));
		optionsBuilder.displayer(new SquadRoundBitmapDisplayer(this, indicationColor, strokeWidth));
		
		personOptions = optionsBuilder.build();
		highlightColor = ColorManager.retriveColorFromAttr(context, R.attr.indication_color_normal, R.color.primary_normal);
	}

	/**
	 * data must be non-null. Both fields are replaced together, so header ids always refer to the
	 * current map.
	 */
	public void setData(ItemTeamInfoSquads data) {
		persons = data.getSquads();
		headerMapping = data.getHeaderMapping();
	}

	public int getCount() {
		return persons == null ? 0 : persons.size();
	}

	public Object getItem(int position) {
		return persons.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public int getViewTypeCount() {
		return 1;
	}

	public boolean hasStableIds() {
		return true;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (persons == null) {
			return null;
		}

		SquadPersonHolder holder = null;
		if (convertView != null && convertView.getTag() instanceof SquadPersonHolder) {
			holder = (SquadPersonHolder) convertView.getTag();
		} else {
			holder = new SquadPersonHolder();

			convertView = inflater.inflate(R.layout.list_item_team_info_squad_person, null);
			holder.container = (ViewGroup) convertView.findViewById(R.id.squad_person_container);
			holder.personImage = (ImageView) convertView.findViewById(R.id.person_icon);
			holder.flagImage = (ImageView) convertView.findViewById(R.id.flag_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.person_name);
			holder.numberText = (TextView) convertView.findViewById(R.id.person_number);
			holder.divider = convertView.findViewById(R.id.divider);

			convertView.setTag(holder);
		}

		ItemTeamInfoSquads.ItemTeamInfoSquadsPerson person = persons.get(position);
		// Every person row gets the same SHADOW background and a visible divider, whatever its
		// position.
		holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(
				context, ListEntryHelper.ListStyle.SHADOW, highlightColor));
		holder.divider.setVisibility(View.VISIBLE);
		
		// The photo and the flag are loaded by the person's id and nationality id.
		ImageLoaderHelper.displayImage(context, RequestUrls.getImagePerson(person.getPersonId()), holder.personImage, personOptions);
		ImageLoaderHelper.displayImage(context, RequestUrls.getImageFlag(person.getNationalityId()), holder.flagImage, flagOptions);

		holder.nameText.setText(person.getName());

		// -1 hides the number; for example 10 shows as "#10".
		if (person.getShirtNumber() != -1) {
			holder.numberText.setText("#" + person.getShirtNumber());
			holder.numberText.setVisibility(View.VISIBLE);
		} else {
			holder.numberText.setVisibility(View.GONE);
		}

		return convertView;
	}

	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		ListGroupHeaderHolder holder = null;
		if (convertView != null && convertView.getTag() instanceof ListGroupHeaderHolder) {
			holder = (ListGroupHeaderHolder) convertView.getTag();
		} else {
			holder = new ListGroupHeaderHolder();
	        convertView = inflater.inflate(R.layout.grouped_item_list_group_header, null);
	        holder.listPaddingTop = convertView.findViewById(R.id.list_padding_top);
	        holder.tvGroupHeader = (TextView) convertView.findViewById(R.id.tv_group_header);
	        convertView.setTag(holder);
		}
        
        // The header id is cast to int for the SparseArray key, and an id missing from the map
        // shows an empty title.
        holder.tvGroupHeader.setText(headerMapping.get((int) persons.get(position).getHeaderId(), ""));
        return convertView;
	}

	/**
	 * Persons with the same header id are grouped by the grid under one header.
	 */
	public long getHeaderId(int position) {
		return persons.get(position).getHeaderId();
	}
}
