package com.valrario.soccer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.item.ItemEditorials;
import com.valrario.soccer.item.ItemMedia;
import com.valrario.soccer.theme.ListEntryHelper;

import java.util.ArrayList;

import unnamed.MediaGroupClickListener;
import unnamed.MediaShareClickListener;
import unnamed.MediaChildClickListener;
import unnamed.MediaGroupHolder;
import unnamed.MediaChildHolder;

/**
 * Expandable list of editorials: every group shows an editorial's type and data, and always has
 * exactly one child that shows the same data.
 */
public class MatchInfoMediaAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	
	private ArrayList<Object> editorials;
	
	private ExpandableListView listView;
	
	private OnMediaShareListener shareListener;
	
	//on click listeners
	private OnGroupClickListener groupClickListener;
	
	/**
	 * Installs the group click listener on the given list view right away. The fragment must
	 * implement OnMediaShareListener, and the application context must be a BaseApplication.
	 */
	public MatchInfoMediaAdapter(Context context, final Fragment fragment, 
			final ExpandableListView listView) {
		this.groupClickListener = new MediaGroupClickListener(MatchInfoMediaAdapter.this);
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listView = listView;
		
		this.listView.setOnGroupClickListener(groupClickListener);
		
		try {
			this.shareListener = (OnMediaShareListener) fragment;
		} catch (ClassCastException e) {
			//track the exception
			Tracker t = ((BaseApplication)this.context.getApplicationContext()).getTracker();
			// The failed cast is reported as fatal before it is rethrown with a message naming the
			// fragment.
			t.send(new HitBuilders.ExceptionBuilder().setDescription(
					new StandardExceptionParser(context, null) // Context
							.getDescription(Thread.currentThread().getName(), e)) // The exception.
										.setFatal(true).build());
			//throw custom exception
			throw new ClassCastException(fragment.toString() + " must implement OnMediaShareListener");
		}
	}
	
	/**
	 * The argument must not be null. The group list is always replaced, and a null or empty
	 * editorial list leaves zero groups.
	 */
	public void setData(final ItemMedia items) {
		this.editorials = new ArrayList<Object>();
		
		//get all possible editorial meta data
		final ArrayList<ItemEditorials> editorials = items.getEditorials();
		if(editorials != null && editorials.size() > 0)
			this.editorials.addAll(editorials);
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
	public long getGroupId(int position) {
		return position;
	}

	@Override
	public int getGroupCount() {
		return (editorials == null) ? 0 : editorials.size();
	}

	@Override
	public Object getGroup(int position) {
		return editorials.get(position);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, even when its data is empty.
		return 1;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child view reads its data from the group's editorial, so no separate child object
		// exists.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
			ViewGroup parent) {
		final MediaGroupHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof MediaGroupHolder)) {
            // When convertView is not null, we can reuse it directly, there is no need
            // to re-inflate it. We only inflate a new View when the convertView supplied
            // by ListView is null.
        	holder = new MediaGroupHolder(null);
    		convertView = inflater.inflate(R.layout.list_editorial_main, null);
            holder.container = (ViewGroup) convertView.findViewById(R.id.list_editorial_main_container);
            holder.shadowView = (ViewGroup) convertView.findViewById(R.id.list_editorial_main_shadow);
            holder.typeView = (TextView) convertView.findViewById(R.id.list_editorial_main_type);
            holder.dataView = (TextView) convertView.findViewById(R.id.list_editorial_main_data);
            holder.shareButton = (CustomImageButton) convertView.findViewById(R.id.list_editorial_main_share);
            holder.topPadding = convertView.findViewById(R.id.list_padding_top);
            holder.dividerView = convertView.findViewById(R.id.list_divider);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (MediaGroupHolder) convertView.getTag();
        }
		
		//get the item
		final ItemEditorials editorial = (ItemEditorials) editorials.get(groupPosition);
		final String editorialData = editorial.getData();
		// The share callback receives the button's inner image view, found by its id inside the
		// custom button, rather than the button itself.
		final View shareButton = holder.shareButton.findViewById(R.id.custom_image_button_image);
		
		//set the data
		holder.typeView.setText(editorial.getType());
		holder.dataView.setText(editorialData);
		
		//check the background images
		if(!isExpanded) {
			holder.container.setBackgroundDrawable(ListEntryHelper.getListEntry(context, ListEntryHelper.ListStyle.SHADOW));
			holder.shadowView.setVisibility(View.VISIBLE);
			holder.dividerView.setVisibility(View.VISIBLE);
		} else {
			holder.container.setBackgroundDrawable(ListEntryHelper.getListEntry(context, ListEntryHelper.ListStyle.NONE));
			holder.shadowView.setVisibility(View.GONE);
			holder.dividerView.setVisibility(View.GONE);
		}
		//check the top padding
		if(groupPosition == 0)
			holder.topPadding.setVisibility(View.VISIBLE);
		else
			holder.topPadding.setVisibility(View.GONE);

		//set the listener for the share button
		holder.shareButton.setOnClickListener(new MediaShareClickListener(MatchInfoMediaAdapter.this,
				editorial, editorialData, shareButton));
	
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		final MediaChildHolder holder;
		if (convertView == null || !(convertView.getTag() instanceof MediaChildHolder)) {
            // When convertView is not null, we can reuse it directly, there is no need
            // to re-inflate it. We only inflate a new View when the convertView supplied
            // by ListView is null.
        	holder = new MediaChildHolder(null);
    		convertView = inflater.inflate(R.layout.list_editorial_child, null);
            holder.dataView = (TextView) convertView.findViewById(R.id.list_editorial_child_data);
            holder.container = (ViewGroup) convertView.findViewById(R.id.list_editorial_child_container);;
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (MediaChildHolder) convertView.getTag();
        }
		
		//get the item
		final ItemEditorials editorial = (ItemEditorials) editorials.get(groupPosition);
		//set the data
		String editorialData = editorial.getData();
		
        //set the text
        holder.dataView.setText(editorialData);
        
        //set the listener
        holder.container.setOnClickListener(new MediaChildClickListener(MatchInfoMediaAdapter.this, groupPosition));
		
		return convertView;
	}
	
	/**
	 * return the current share listener of the given adapter
	 */
	public static OnMediaShareListener getShareListener(MatchInfoMediaAdapter adapter) {
		return adapter.shareListener;
	}
	
	/**
	 * Static accessor for the list view this adapter attached its group click listener to.
	 */
	public static ExpandableListView getListView(MatchInfoMediaAdapter adapter) {
		return adapter.listView;
	}

	/**
	 * Must be implemented by the fragment passed to the constructor; it receives the editorial's
	 * type, data and the share button's image view.
	 */
	public interface OnMediaShareListener {
		
		public void onEditorialSharePressed(final String type, final String data, final View view);

	}

}
