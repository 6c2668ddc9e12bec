/*
 * Supplies the rows of a video list from a list of ItemVideoEntry objects. setData swaps in the
 * list, and getCount treats a missing list as empty. getView either reuses a row through the
 * VideoItemViewHolder stored in its tag or inflates item_video, then fills in the title, the
 * hidden time text and the thumbnail, and attaches a VideoShareClickListener that gets this
 * adapter, the entry and the share icon. The constructor requires the hosting fragment to
 * implement OnWorldCupVideoShareListener and keeps it as shareListener, which getShareListener
 * returns.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.NewsImageLoaderHelper;
import com.valrario.soccer.item.ItemVideoEntry;

import java.util.ArrayList;

import unnamed.VideoItemViewHolder;
import unnamed.VideoShareClickListener;

public class WorldCupVideoListAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ItemVideoEntry> entries;

	private int downloadWidth;
	private DisplayImageOptions displayOptions;
	
	/**
	 * Set only in the constructor; a null fragment passes the cast without error and leaves this
	 * null.
	 */
	private WorldCupVideoListAdapter.OnWorldCupVideoShareListener shareListener = null;
	
	public WorldCupVideoListAdapter.OnWorldCupVideoShareListener getShareListener () {
		return shareListener;
	}
	
	public WorldCupVideoListAdapter(Context context, Fragment fragment) {

		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The width and display options are computed once here and reused for every row's image
		// load.
		downloadWidth = NewsImageLoaderHelper.getPreferDownloadWidth();
		displayOptions = NewsImageLoaderHelper.getDisplayImageOptionsBuilder().build();

		try {
			// A fragment that does not implement the interface throws here; casting null never
			// throws.
			shareListener = (WorldCupVideoListAdapter.OnWorldCupVideoShareListener) fragment;
        } catch (ClassCastException e) {
        	// The hosting fragment didn't implement our interface
        	
			// Remember to log the error
			Tracker t = ((BaseApplication) context.getApplicationContext())
					.getTracker();
			// The cast needs the application context to be a BaseApplication; the failure is sent
			// to analytics as fatal before the constructor aborts.
			t.send(new HitBuilders.ExceptionBuilder()
					.setDescription(
							new StandardExceptionParser(context, null)
									.getDescription(Thread.currentThread()
											.getName(), e)).setFatal(true)
					.build());
			
            // Throwing a new exception means no adapter is ever built without a listener-capable
            // fragment.
            throw new ClassCastException(context.toString()
                    + " must implement OnWorldCupVideoShareListener");
        }
	}

	/**
	 * The list is held by reference and no change notification is sent, so the caller must trigger
	 * the refresh itself.
	 */
	public void setData (ArrayList<ItemVideoEntry> data) {
		entries = data;
	}

	@Override
	public int getCount() {
		return entries == null ? 0 : entries.size();
	}

	@Override
	public Object getItem(int pos) {
		// Unlike getCount there is no null guard; callers pass positions from 0 to getCount() - 1
		// after setData.
		return entries.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the row id.
		return pos;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public View getView(final int pos, View cView, ViewGroup parent) {

		ItemVideoEntry entry = entries.get(pos);

		// A null entry gets a bare untagged View, so if that view comes back as cView the
		// instanceof check fails and a full row is inflated.
		if (entry == null) {
			cView = new View(context);
		} else {
			VideoItemViewHolder holder;

			// Only views carrying a VideoItemViewHolder tag are reused; anything else is replaced.
			if (cView != null && cView.getTag() instanceof VideoItemViewHolder) {
				holder = (VideoItemViewHolder) cView.getTag();
			} else {
				holder = new VideoItemViewHolder();
				// Inflated without a parent, so the inflater does not apply the root's layout
				// parameters from XML.
				cView = inflater.inflate(R.layout.item_video, null);
				holder.imageView = (ImageView) cView
						.findViewById(R.id.item_parent_imageView);
				holder.titleText = (TextView) cView
						.findViewById(R.id.item_title_txt);
				holder.timeText = (TextView) cView
						.findViewById(R.id.item_time_txt);
				holder.setShareButton((CustomImageButton) cView
						.findViewById(R.id.share_layout));
				cView.setTag(holder);
			}
			
			// The icon inside the share button is handed to the click listener as the anchor view.
			View anchor = holder.getShareButton().findViewById(R.id.iconview);

			holder.titleText.setText(entry.getTitle());
			
			String timeDiff = DateTimeHelper.getNewsTimeDiffString(context,
					entry.getPublishedTimestamp());
			holder.timeText.setText(timeDiff);
			// The time string is still computed and set, but INVISIBLE hides it while it keeps its
			// layout space.
			holder.timeText.setVisibility(View.INVISIBLE);
					
			NewsImageLoaderHelper.displayImage(context,
					entry.getImageUrl(), holder.imageView, displayOptions,
					downloadWidth);

			// Share button
			holder.getShareButton().setOnClickListener (new VideoShareClickListener(WorldCupVideoListAdapter.this, entry, anchor));

		}

		return cView;
	}
		

	/**
	 * A callback interface that all fragments hosting this item adapter must
	 * implement. This mechanism allows fragments to be notified.
	 */
	public interface OnWorldCupVideoShareListener {
		/**
		 * Callback for when video share button is pressed.
		 */
		public void onVideoShareButtonPressed (String videoId, String title, String description, String imageUrl, View anchor);
	}
}
