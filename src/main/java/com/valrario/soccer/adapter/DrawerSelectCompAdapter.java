/*
 * Builds the rows of a competition chooser from a mixed list: String elements become group titles,
 * and ItemAreaCompetition elements become clickable rows labelled "area - competition". Elements
 * of any other class give an empty, disabled View. getView asks getItemViewType for the layout,
 * caches child views in a tag holder, and looks at the following element to decide whether a row
 * closes its group.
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
import com.valrario.soccer.item.ItemAreaCompetition;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.util.List;

import unnamed.AreaCompetitionHolder;
import unnamed.GroupHolder;

public class DrawerSelectCompAdapter extends BaseAdapter
{

    // DATA ITEM TYPE
    public static final int TYPE_ITEMS = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_SELECT_COMPETITION = 2;
    
    private LayoutInflater inflater;
    private List<Object> items;
    private Context context;
    
    /**
     * Resolved once from the theme attribute with the drawer colour as fallback, then used for
     * every competition row background.
     */
    private int colorValue;
    
    public DrawerSelectCompAdapter(Context context)
    {
    	this.context = context;
    	
    	inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	
    	colorValue = ColorManager.retriveColorFromAttr(this.context, R.attr.sd_item_drawer, R.color.drawer_background);
    }
    
    public void setData(List<Object> items)
    {
        // Stores the list by reference; nothing here notifies the list view of the change.
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Reads the list directly, so setData must have been called before any position is
        // requested.
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Any class other than String or ItemAreaCompetition gives -1, which matches no TYPE_
        // constant, so getView draws an empty View and isEnabled returns false.
        Object item = getItem(position);
        if(item instanceof String)
            return TYPE_GROUP;
        else if(item instanceof ItemAreaCompetition)
            return TYPE_ITEMS;
        else
            return -1;
    }

    @Override
    public int getViewTypeCount()
    {
        // Two recycle pools, one for TYPE_ITEMS (0) and one for TYPE_GROUP (1).
        return 2;
    }

    @Override
	public boolean hasStableIds()
	{
		return true;
	}

    @Override
    public boolean isEnabled(int position)
    {
        int type = getItemViewType(position);
        // Only competition rows are clickable; group titles are not.
        if(type == TYPE_ITEMS)
            return true;
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	View targetView = null;
    	
        Object item = getItem(position);
        // A null element is drawn as an empty View instead of failing on the casts below.
        if(item == null)
        {
        	return new View(context);
        }
        
        int type = getItemViewType(position);
        if(type == TYPE_GROUP)
        {
            GroupHolder holder;
            String strTitle = (String) item;

            // convertView is reused only when its tag is a GroupHolder; otherwise it is replaced
            // by a freshly inflated title layout, and that same variable is returned at the end.
            if(convertView != null && convertView.getTag() instanceof GroupHolder)
                holder = (GroupHolder) convertView.getTag();
            else
            {
                holder = new GroupHolder();
                convertView = inflater.inflate(R.layout.list_item_drawer_select_competition_group, null);
                holder.title = (TextView) convertView.findViewById(R.id.list_item_drawer_select_competition_group_title);
                convertView.setTag(holder);
            }

            holder.title.setText(strTitle);
        }
        else if(type == TYPE_ITEMS)
        {
            // DATA
        	AreaCompetitionHolder holder;
            if(convertView != null && convertView.getTag() instanceof AreaCompetitionHolder)
                holder = (AreaCompetitionHolder) convertView.getTag();
            else
            {
                holder = new AreaCompetitionHolder();
                convertView = inflater.inflate(R.layout.list_item_drawer_select_competition_item, null);
                holder.container = convertView.findViewById(R.id.list_item_drawer_select_competition_container);
                holder.name = (TextView) convertView.findViewById(R.id.list_item_drawer_select_competition_item_name);
                holder.divider = convertView.findViewById(R.id.bottom_divider);
                convertView.setTag(holder);
            }
            
            Object nextItem = null;
            // At the final position there is no next item, so nextItem stays null.
            if(position == (getCount() - 1))
				nextItem = null;
			else
				nextItem = items.get(position + 1);
            
            // SHADOW IF LAST ITEM OR FOLLOWED BY A GROUP
            if(nextItem instanceof String || position == (getCount() - 1))
			{
				// Shadow with a visible bottom divider ends a group; e.g. for [String A, item,
				// item, String B, item], positions 2 and 4 get the shadow, and position 1 gets the
				// divider style. An element of another class following a row does not count as a
				// group end.
				holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListStyle.SHADOW, colorValue));
				holder.divider.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.container.setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, ListStyle.DIVIDER, colorValue));
				holder.divider.setVisibility(View.GONE);
			}

            // NAME
            ItemAreaCompetition areaCompetitionObject = (ItemAreaCompetition) item;
            // String concatenation writes "null" for a missing field, e.g. areaName "Spain" and
            // compName null give "Spain - null".
            String compName = areaCompetitionObject.areaName + " - " + areaCompetitionObject.compName;
            holder.name.setText(compName);
        }
        else
        {
        	// Unknown types replace any recycled view with a new empty one.
        	convertView = new View(context);
        }

        return convertView;
    }

}
