package com.valrario.soccer.wearable.ui.adapter;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrario.soccer.R;

public class WearableListAdapter extends WearableListView.Adapter {

	/**
	 * Held by reference and not copied, so changes to the caller's array appear on the next bind.
	 * It must not be null, since getItemCount reads its length.
	 */
	private String[] mDataset;
	private final Context mContext;
	private final LayoutInflater mInflater;

	public WearableListAdapter(Context context, String[] dataset) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDataset = dataset;
	}

	@Override
	public WearableListView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Inflate our custom layout entry_test.xml
		return new ItemViewHolder(mInflater.inflate(R.layout.entry_test, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(WearableListView.ViewHolder viewHolder, int position) {
		// This cast holds because onCreateViewHolder only creates ItemViewHolder.
		ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
		TextView view = itemHolder.textView;
		view.setText(mDataset[position]);

		// Store the position as the item's tag
		viewHolder.itemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		return mDataset.length;
	}

	// Provide a reference to the type of views you're using
	public static class ItemViewHolder extends WearableListView.ViewHolder {

		/**
		 * Null if entry_test has no view with id name, which would make binding throw.
		 */
		private TextView textView;

		public ItemViewHolder(View itemView) {
			super(itemView);
			// find the text view within the custom item's layout
			textView = (TextView) itemView.findViewById(R.id.name);
		}
	}
}
