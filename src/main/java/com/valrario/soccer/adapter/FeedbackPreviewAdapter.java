/*
 * Lists FeedbackItem key/value pairs, binding each item's key and value into two text views of an
 * inflated row that is reused through a tag holder when the list hands back a matching view.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.item.FeedbackItem;

import java.util.ArrayList;

import unnamed.FeedbackHolder;

public class FeedbackPreviewAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
    private ArrayList<FeedbackItem> items;
    private Context context;
    
    public FeedbackPreviewAdapter(Context context)
    {
    	this.context = context;
    	
    	inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setData(ArrayList<FeedbackItem> items)
    {
        // Keeps the caller's list by reference; the adapter does not refresh the list view itself.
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
        return items.get(position);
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
        // Every row reports itself clickable, whatever its content.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	View targetView = null;
    	
        // An unset or empty list yields a bare View before any indexing happens.
        if(items == null || items.size() == 0)
		{
			return new View(context);
		}
    	
    	FeedbackHolder holder;
    	// A recycled view is reused only if its tag is a FeedbackHolder; any other view is ignored
    	// and a new row is inflated.
    	if(convertView == null || !(convertView.getTag() instanceof FeedbackHolder))
    	{
    		holder = new FeedbackHolder();
    		targetView = inflater.inflate(R.layout.list_item_fragment_feedback, null);
    		
    		holder.key = (TextView) targetView.findViewById(R.id.list_item_fragment_feedback_key);
    		holder.value = (TextView) targetView.findViewById(R.id.list_item_fragment_feedback_value);
    		targetView.setTag(holder);
    	}
    	else
    	{
    		holder = (FeedbackHolder) convertView.getTag();
    		targetView = convertView;
    	}
    	
    	// DATA
    	FeedbackItem item = items.get(position);
    	
    	// A null value is shown as an empty string, while the key is passed to setText as it is.
    	String value = item.value == null ? "" : item.value;
        holder.key.setText(item.key);
        holder.value.setText(value);
        
        return targetView;
    }

}
