/*
 * Displays FIFA ranking entries as read-only rows showing the position, a team logo loaded from an
 * image URL, the team name and the points. setData takes the entry list out of a JsonFifaRanking,
 * and getView binds one entry per row, reusing a recycled view through its tag holder. Borders
 * depend on position: the first row adds a top divider, and the last row gets a shadow background
 * and a bottom divider. Every row is disabled, so the list only displays data.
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
import com.valrario.soccer.data.json.model.JsonFifaRanking;
import com.valrario.soccer.data.json.model.JsonFifaRanking.JsonFifaRankingEntry;
import com.valrario.soccer.helper.Helper;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.FifaRankingHolder;

public class FifaRankingAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
    private ArrayList<JsonFifaRankingEntry> rankings;
    private Context context;
    /**
     * Built once in the constructor from the list logo size and the grey team placeholder, then
     * shared by every row's image load.
     */
    private DisplayImageOptions imageOptions;
    
    private int colorValue;
    
    public FifaRankingAdapter(Context context)
    {
    	this.context = context;
    	
    	inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	imageOptions = ImageLoaderHelper.getDisplayImageOptionsBuilderWithPlaceholder(this.context, R.dimen.list_logo_size, R.drawable.image_placeholder_team_grey).build();
    	
    	colorValue = ColorManager.retriveColorFromAttr(this.context, R.attr.sd_item_drawer, R.color.drawer_background);
    }
    
    public void setData(JsonFifaRanking ranking)
    {
        // Keeps whatever list getRankings returns; a null ranking argument throws here.
        this.rankings = ranking.getRankings();
    }

    @Override
    public int getCount()
    {
        return rankings == null ? 0 : rankings.size();
    }

    @Override
    public Object getItem(int position)
    {
        return rankings.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
	public boolean hasStableIds()
	{
		return true;
	}

    @Override
    public boolean isEnabled(int position)
    {
        // No row is clickable; areAllItemsEnabled below agrees with this.
        return false;
    }
    
    @Override
	public boolean areAllItemsEnabled()
	{
		return false;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	View targetView = null;
    	
        // Only an unset list is guarded here; an empty list makes getCount return 0.
        if(rankings == null)
		{
			return new View(context);
		}
        
        FifaRankingHolder holder;
        
        // A recycled view is reused only when its tag is a FifaRankingHolder; otherwise a new
        // ranking row is inflated.
        if(convertView == null || !(convertView.getTag() instanceof FifaRankingHolder))
        {
        	holder = new FifaRankingHolder();
        	targetView = inflater.inflate(R.layout.list_item_ranking_fifa, null);
        	
        	holder.container = (ViewGroup) targetView.findViewById(R.id.list_item_ranking_fifa_container);
        	holder.position = (TextView) targetView.findViewById(R.id.list_item_ranking_fifa_position);
        	holder.teamImage = (ImageView) targetView.findViewById(R.id.list_item_ranking_fifa_team_image);
        	holder.teamName = (TextView) targetView.findViewById(R.id.list_item_ranking_fifa_team_name);
        	holder.points = (TextView) targetView.findViewById(R.id.list_item_ranking_fifa_points);
        	holder.topDivider = targetView.findViewById(R.id.top_divider);
        	holder.bottomDivider = targetView.findViewById(R.id.bottom_divider);
        	targetView.setTag(holder);
        }
        else
        {
        	holder = (FifaRankingHolder) convertView.getTag();
            targetView = convertView;
        }
        
        // SHOW DIVIDER IF ITS A FIRST-ITEM
		if(position == 0)
			holder.topDivider.setVisibility(View.VISIBLE);
		else
			holder.topDivider.setVisibility(View.GONE);
		
		// BACKGROUND WITH DIVIDER IF NOT A LAST-ITEM
		if(position == (getCount() - 1))
		{
			// With three entries, position 0 shows the top divider, positions 0 and 1 get the
			// divider style, and position 2 gets the shadow and the bottom divider; a single entry
			// gets the top divider, the shadow and the bottom divider together.
			holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListStyle.SHADOW, colorValue));
			holder.bottomDivider.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListStyle.DIVIDER, colorValue));
			holder.bottomDivider.setVisibility(View.GONE);
		}
		
		// DATA
		JsonFifaRankingEntry item = rankings.get(position);
		// The logo URL is built from the team id at the small size and loaded into the row's image
		// view with the shared options.
		String image = RequestUrls.getImageTeam(item.getTeamId(), ImageSize.SMALL);
		ImageLoaderHelper.displayImage(context, image, holder.teamImage, imageOptions);
		// The position is written as a plain integer, and the float points are turned into text by
		// Helper using the device's default locale.
		holder.position.setText(Integer.toString(item.getPosition()));
        holder.teamName.setText(item.getTeamName());
        holder.points.setText(Helper.getStringFromFloat(item.getPoints(), Locale.getDefault()));
        
        return targetView;
    }

}
