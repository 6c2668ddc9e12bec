/*
 * Builds the navigation drawer's rows from one mixed list of Objects, where each element's runtime
 * class picks the row kind: a String becomes a group header, an ItemDrawer a navigation entry, a
 * DrawerSelectCompetition the competition picker row, and anything else a blank margin view.
 * setData supplies the list, and setCurrentCompetition supplies the texts for the picker row. The
 * ActivityID given at construction decides which entry shows the selected mark. getView asks
 * getItemViewType for the current position, and for entries also for the next one, to style the
 * last entry of a block differently. Each row kind inflates its own layout once, caches its child
 * views in a tag holder, and reuses a recycled view only when that tag matches.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.base.AbstractDrawerActivity.ActivityID;
import com.valrario.soccer.item.ItemDrawer;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.DrawerItemHolder;
import unnamed.HeaderHolder;
import unnamed.SelectCompetitionHolder;

public class DrawerAdapter extends BaseAdapter
{
	//=================
	// HELPER CLASSES
	//=================
	// THESE CLASSES DONT HAVE ANY MEMBER, METHODS. THEY ARE ONLY USED AS DUMMY
	// ITEM TYPES IN THE DATA OF THE DRAWER ADAPTER

	// MARGIN ITEM (A SPACE THAT SEPARATE ITEMS)
	public static final class DrawerMargin
	{
	}

	// SELECT-COMP ITEM
	public static final class DrawerSelectCompetition
	{
	}

	// SOCIAL ITEM
	public static final class DrawerSocial
	{
	}

	// ===============
	// CONST
	// ===============
	// TYPES FOR DRAWER ADAPTER ONLY
	public static final int TYPE_GROUP = 0;
	public static final int TYPE_ITEM = 1;
	public static final int TYPE_SELECT_COMP = 2;
	public static final int TYPE_MARGIN = 3;

	// ==============
	// PRIVATE MEMBER
	// ==============
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Object> items;
    /**
     * Compared by reference with each ItemDrawer's ActivityID in getView to decide which single
     * entry shows the selected mark.
     */
    private ActivityID activityId;
    private Resources resources;
    
    /**
     * Read only by the select-competition row; both stay null until setCurrentCompetition is
     * called.
     */
    private String competitionName;
    private String competitionArea;
    /**
     * Resolved once from the theme attribute, falling back to the drawer colour resource, and
     * passed to every entry background built in getView.
     */
    private int colorValue;
    
    public DrawerAdapter(Context context, ActivityID activityId)
    {
    	this.context = context;
    	this.activityId = activityId;
    	resources = this.context.getResources();
    	
    	inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	colorValue = ColorManager.retriveColorFromAttr(this.context, R.attr.sd_item_drawer, R.color.drawer_background);
    }
    
    public void setData(ArrayList<Object> items)
    {
    	// Keeps the caller's list by reference and triggers no refresh itself, so later changes to
    	// the list reach the screen only when the caller notifies the list view.
    	this.items = items;
    }
    
    public void setCurrentCompetition(String name, String area)
    {
    	competitionName = name;
    	competitionArea = area;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View targetView = null;
		
		// An unset or empty list yields a bare View instead of an index error.
		if(items == null || items.size() == 0)
		{
			return new View(context);
		}
		
		Object object = items.get(position);
		// A null element is drawn as an empty View rather than failing on the casts below.
		if(object == null)
		{
			return new View(context);
		}
		
		int type = getItemViewType(position);
		if(type == TYPE_GROUP)
		{
			HeaderHolder holder;
			String item = (String) object;
			
			// The list view may hand back a view built for another row kind, so it is reused only
			// when its tag is a HeaderHolder; otherwise a fresh header layout is inflated.
			if(convertView == null || !(convertView.getTag() instanceof HeaderHolder))
			{
				holder = new HeaderHolder();
				targetView = inflater.inflate(R.layout.list_item_drawer_group, null);
				
				holder.text = (TextView) targetView.findViewById(R.id.list_item_drawer_group_text);
				targetView.setTag(holder);
			}
			else
			{
				holder = (HeaderHolder) convertView.getTag();
				targetView = convertView;
			}
			
			holder.text.setText(item);
		}
		else if(type == TYPE_ITEM)
		{
			DrawerItemHolder holder;
			ItemDrawer item = (ItemDrawer) object;
			
			if(convertView == null || !(convertView.getTag() instanceof DrawerItemHolder))
			{
				holder = new DrawerItemHolder();
				targetView = inflater.inflate(R.layout.list_item_drawer, null);
				
				holder.container = (ViewGroup) targetView.findViewById(R.id.list_item_drawer_container);
				holder.selectedMark = targetView.findViewById(R.id.list_item_drawer_selected);
				holder.icon = (ImageView) targetView.findViewById(R.id.list_item_drawer_icon);
				holder.title = (TextView) targetView.findViewById(R.id.list_item_drawer_text);
				holder.extraIcon = (ImageView) targetView.findViewById(R.id.list_item_drawer_extra_icon);
				holder.topDivider = targetView.findViewById(R.id.top_divider);
				holder.bottomDivider = targetView.findViewById(R.id.bottom_divider);
				
				targetView.setTag(holder);
			}
			else
			{
                holder = (DrawerItemHolder) convertView.getTag();
                targetView = convertView;
            }
			
			// DATA
			holder.icon.setImageDrawable(item.getIcon());
			holder.title.setText(item.getTitle());
			
			// SHOW DIVIDER IF ITS A FIRST-ITEM
			if(position == 0)
				holder.topDivider.setVisibility(View.VISIBLE);
			else
				holder.topDivider.setVisibility(View.GONE);
			
			// BACKGROUND WITH DIVIDER IF NOT A LAST-ITEM
            boolean isLastItem = false;
            // An entry closes its block when it is at the final position or the next element is
            // not an entry; e.g. for [String, ItemDrawer, ItemDrawer, DrawerMargin], position 1 is
            // followed by an entry and gets the divider style, while position 2 is followed by
            // TYPE_MARGIN and gets the shadow.
            if(position == (getCount() - 1))
                isLastItem = true;
            else
            {
                int nextPosType = getItemViewType(position + 1);
                if(nextPosType == TYPE_ITEM)
                    isLastItem = false;
                else
                    isLastItem = true;
            }
			if(isLastItem)
			{
				holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListStyle.SHADOW, colorValue));
				holder.bottomDivider.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListStyle.DIVIDER, colorValue));
				holder.bottomDivider.setVisibility(View.GONE);
			}
	        
	        // MARK IF AN ITEM IS SELECTED
	        ActivityID id = item.getActivityId();
	        // INVISIBLE rather than GONE keeps the mark's space, so a row's layout does not shift
	        // between selected and unselected states.
	        if(id == activityId)
	        	holder.selectedMark.setVisibility(View.VISIBLE);
	        else
	        	holder.selectedMark.setVisibility(View.INVISIBLE);
	        
	        // ICON
	        Drawable extraIcon = item.getExtraIcon();
	        // Both branches set visibility explicitly because a recycled row may still carry
	        // another entry's extra icon.
	        if(extraIcon != null)
	        {
	        	holder.extraIcon.setImageDrawable(extraIcon);
	        	holder.extraIcon.setVisibility(View.VISIBLE);
	        }
	        else
	        {
	        	holder.extraIcon.setVisibility(View.GONE);
	        }
		}
		else if(type == TYPE_SELECT_COMP)
		{
			SelectCompetitionHolder holder;
			
			if(convertView == null || !(convertView.getTag() instanceof SelectCompetitionHolder))
			{
				holder = new SelectCompetitionHolder();
				targetView = inflater.inflate(R.layout.list_item_drawer_select_competition, null);
				
				holder.name = (TextView) targetView.findViewById(R.id.list_item_drawer_select_competition_name);
				holder.area = (TextView) targetView.findViewById(R.id.list_item_drawer_select_competition_area);
				holder.label = (TextView) targetView.findViewById(R.id.list_item_drawer_select_competition_label);
				targetView.setTag(holder);
			}
			else
			{
                holder = (SelectCompetitionHolder) convertView.getTag();
                targetView = convertView;
            }
			
			holder.name.setText(competitionName);
			// TextUtils.isEmpty also treats null as empty, so an area left unset by
			// setCurrentCompetition hides the area line.
			if(TextUtils.isEmpty(competitionArea))
				holder.area.setVisibility(View.GONE);
			else
			{
				holder.area.setText(competitionArea);
				holder.area.setVisibility(View.VISIBLE);
			}
			// The label resource is upper-cased with the device's default locale on every bind.
			holder.label.setText(resources.getString(R.string.DRAWER_YOUR_TEAM).toUpperCase(Locale.getDefault()));
		}
		else if(type == TYPE_MARGIN)
		{
			// Margins and unknown kinds ignore convertView and always get a new empty View.
			targetView = new View(context);
		}
		else
		{
			targetView = new View(context);
		}
		
		return targetView;
	}

    @Override
    public int getItemViewType(int position)
    {
        // Assumes items is set; DrawerMargin, DrawerSocial and any other class all fall through to
        // TYPE_MARGIN.
        Object item = items.get(position);
        if(item instanceof String)
            return TYPE_GROUP;
        else if(item instanceof ItemDrawer)
            return TYPE_ITEM;
        else if(item instanceof DrawerSelectCompetition)
        	return TYPE_SELECT_COMP;
        else
            return TYPE_MARGIN;
    }

	@Override
	public int getViewTypeCount()
	{
		// Four covers TYPE_GROUP through TYPE_MARGIN (0 to 3); the list view keeps one recycle
		// pool per type and expects every value from getItemViewType to be below this count.
		return 4;
	}
	
	@Override
	public boolean hasStableIds()
	{
		return true;
	}
	
	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public boolean isEnabled(int position)
	{
		int type = getItemViewType(position);
		// Only navigation entries and the competition picker respond to clicks; headers and
		// margins do not.
		if(type == TYPE_ITEM || type == TYPE_SELECT_COMP)
			return true;
		else
			return false;
	}
	
	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		// The id is simply the position, so it changes whenever an element is inserted or removed
		// before it.
		return position;
	}

}
