/*
 * Feeds a list of news entries into a ListView and pages in older entries through Volley as the
 * user scrolls. On each bind, getView checks whether the row is near the end. If the device is
 * connected and no request is live, loadMoreNews builds a request from the stored ItemNews's type,
 * id and next timestamp and queues it with the shared success and error listeners. While that
 * request is set and not canceled, and the connection flag is true, getCount adds one extra row
 * that getView fills with a loading placeholder. The listener classes are handed this adapter and
 * reach its state through the static getters and setRequest. The host fragment must implement
 * OnNewsShareListener or construction fails.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.NewsImageLoaderHelper;
import com.valrario.soccer.helper.VolleyManager;
import com.valrario.soccer.item.ItemNews;
import com.valrario.soccer.item.ItemNewsEntry;
import com.valrario.soccer.loader.AbstractLoaderTask;
import unnamed.NewsErrorListener;
import unnamed.NewsShareClickListener;
import unnamed.NewsSuccessListener;
import unnamed.LoadingPlaceholderItem;
import unnamed.NewsViewHolder;

public class NewsAdapter extends BaseAdapter {

	///////////////////////////////////
	//---------Volley stuff---------//
	
	private RequestQueue mRequestQueue;
	/**
	 * The live page request. It counts as live when it is non-null and not canceled; a live
	 * request blocks another loadMoreNews and adds the placeholder row. Only loadMoreNews and
	 * setRequest write it.
	 */
	private AbstractLoaderTask.SupportV8StringRequest mRequest;
	
	/**
	 * Both listeners are built once with this adapter and shared by every page request, so each
	 * response reaches the same adapter instance.
	 */
	private Response.Listener<String> successListener = new NewsSuccessListener(this);
	private Response.ErrorListener errorListener = new NewsErrorListener(this);
	
	//////////////////////////
	//---------Data---------//
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Taken from the fragment in the constructor and handed out through getShareListener.
	 */
	private NewsAdapter.OnNewsShareListener mShareListener;
	
	// Data
	private ItemNews data;
	
	// Connection
	private boolean hasConnection;
	
	// Images
	private int mPreferDownloadWidth;
	/**
	 * Built once and reused for every row's image, together with mPreferDownloadWidth from the
	 * same helper.
	 */
	private DisplayImageOptions mDisplayOptions;
	
	////////////////////////////
	//---------Logic---------//
	
	public NewsAdapter(Context context, Fragment fragment, boolean connection) {
		mContext = context;
		hasConnection = connection;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPreferDownloadWidth = NewsImageLoaderHelper.getPreferDownloadWidth();
		mDisplayOptions = NewsImageLoaderHelper.getDisplayImageOptionsBuilder().build();
		// *** Volley ***
		mRequestQueue = VolleyManager.getRequestQueue(mContext);
		
		// Check if the fragment implements the share listener
		try {
            // A fragment that does not implement the interface makes this cast throw. The handler
            // reports the exception to Analytics as fatal, then throws again with a message naming
            // the context.
            mShareListener = (NewsAdapter.OnNewsShareListener) fragment;
        } catch (ClassCastException e) {
        	// Set exception parse and send to Google Analytics
        	Tracker tracker = ((BaseApplication) mContext.getApplicationContext()).getTracker();
    		HitBuilders.ExceptionBuilder builder = new HitBuilders.ExceptionBuilder()
    				.setDescription(
    						new StandardExceptionParser(
    								context, // Context
    								null) 	// Optional Collection of package names
    					.getDescription(Thread.currentThread().getName(), // Current thread
    							e)) // Throwable
    				.setFatal(true);
    		tracker.send(builder.build());
        	
            // Throwing again keeps construction failing after the report, so no adapter is
            // returned with the wrong listener type.
            throw new ClassCastException(context.toString() + " must implement OnNewsShareListener");
        }
	}
	
	/**
	 * The first call stores the object itself. Each later call passes only the new object's news
	 * list to prependData on the stored one, so type, id and paging timestamp come from the first
	 * object unless prependData changes them.
	 */
	public void setData(ItemNews data) {
		if (this.data == null) {
			this.data = data;
		} else {
			this.data.prependData(data.getNewsList());
		}
	}
	
	/**
	 * When false, isShouldLoadMoreData turns false. This hides the placeholder row and stops
	 * getView from starting loads, even while a request is still queued.
	 */
	public void setConnectionState(boolean connection) {
		this.hasConnection = connection;
	}
	
	@Override
	public int getCount() {
		// Stays zero until setData has given a list, so nothing is drawn before the first page.
		int count = 0;
		
		if (data != null && data.getNewsList() != null) {
			count = data.getNewsList().size();
			
			// Example: 20 entries and a live request give 21 rows; position 20 is the placeholder
			// row.
			if (isShouldLoadMoreData()) {
				// Add placeholder for the loading row
				count++;
			}
		}
		
		return count;
	}

	@Override
	public Object getItem(int position) {	
		Object obj;
		// Any position at or past the list size is the loading row, and a fresh placeholder object
		// is returned for it on each call.
		if (position < data.getNewsList().size()) {
			obj = data.getNewsList().get(position);
		} else {
			obj = new LoadingPlaceholderItem(null);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Only news rows are enabled, so the loading row takes no clicks.
		return (position < data.getNewsList().size());
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a news row and type 1 the trailing loading row. getViewTypeCount must stay 2
		// so the list keeps separate recycle pools for the two kinds.
		return (position < data.getNewsList().size()) ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final NewsViewHolder newsHolder;
		Object item;
		// Check if should load more data from server
		if (isNearEnd(position) && hasConnection && !isShouldLoadMoreData()) {
			// This runs only while connected, when the position is within the last four entries and
			// there is no pending, non-canceled request. For a list of 20, positions 16 and up
			// trigger it.
			loadMoreNews();
		}
		
		if (getItemViewType(position) == 0) {
			item = data.getNewsList().get(position);
			
			// Check for null and set default value
			if (item == null) {
				// A null entry yields a bare, untagged View. The tag check below makes the next
				// bind into such a view inflate a full row.
				view = new View(mContext);
			} else {
				// Reuse holder
				if (view == null || !(view.getTag() instanceof NewsViewHolder)) {
					// Inflates a fresh row when there is nothing to recycle or the recycled view
					// carries no news holder.
					newsHolder = new NewsViewHolder(null);
					view = mInflater.inflate(R.layout.row_news_item, null);
					
					newsHolder.mNewsImage = (ImageView) view.findViewById(R.id.img_news);
					newsHolder.mNewsDesc = (TextView) view.findViewById(R.id.text_desc);
					newsHolder.mNewsTime = (TextView) view.findViewById(R.id.text_time);
					NewsViewHolder.setShareButton(newsHolder, (CustomImageButton) view.findViewById(R.id.btn_share));
					
					view.setTag(newsHolder);
				} else {
					newsHolder = (NewsViewHolder) view.getTag();
					
				}
				
				final View refFrame = NewsViewHolder.getShareButton(newsHolder).findViewById(R.id.container_frame);
				final String desc = ((ItemNewsEntry) item).getShortHeadline();
				final String image = ((ItemNewsEntry) item).getImageUrl();
				NewsImageLoaderHelper.displayImage(mContext, image, newsHolder.mNewsImage, mDisplayOptions, mPreferDownloadWidth);
				newsHolder.mNewsDesc.setText(desc);
				newsHolder.mNewsTime.setText(DateTimeHelper.getNewsTimeDiffString(mContext, ((ItemNewsEntry) item).getPublishedTimestamp()));
				// A new listener is set on each bind; otherwise a recycled row would keep the
				// listener of the entry it showed before.
				NewsViewHolder.getShareButton(newsHolder).setOnClickListener(
						new NewsShareClickListener(this, (ItemNewsEntry) item, image, refFrame));
			}
		} else {
			// Reuse LoadingPlaceholder placeholder
			if (view == null) {
				// The placeholder layout has nothing to bind, so a recycled view of this type is
				// returned as it is.
				view = mInflater.inflate(R.layout.row_cell_loading_placeholder, null);
			}
		}
		
		return view;
	}
	
	private boolean isNearEnd(int position) {
		// Example: with 3 entries the threshold is -2, so every position counts as near the end.
		return position > data.getNewsList().size() - 5;
	}
	
	public boolean isShouldLoadMoreData() {
		// Also used by getCount and getView: true means a request is live and the connection flag
		// is set.
		return (mRequest != null && !mRequest.isCanceled() && hasConnection);
	}

	private void loadMoreNews() {
		// -1 means there is no older page. In that case no request is made, mRequest is left
		// unchanged and no placeholder is added.
		if (data.getNextRequestTimestamp() == -1) {
			return;
		}
		String requestUrl = RequestUrls.getNewsListBefore(
				data.getNewsType(),
				data.getNewsTypeId(),
				data.getNextRequestTimestamp()
		);
		logDebug("loadMoreData: " + requestUrl);
		// The request is stored before it is queued, so isShouldLoadMoreData is already true on
		// the next bind and no second request starts.
		mRequest = new AbstractLoaderTask.SupportV8StringRequest(requestUrl, successListener, errorListener);	
		mRequestQueue.add(mRequest);
		// Redraws the list so getCount now includes the loading row.
		notifyDataSetChanged();
	}

	/////////////////////////////
	//---------Getter----------//

	public static NewsAdapter.OnNewsShareListener getShareListener(NewsAdapter adapter) {
		// Static accessor for code that holds only an adapter reference, such as the share click
		// listener built in getView.
		return adapter.mShareListener;
	}
	
	public static ItemNews getNews(NewsAdapter adapter) {
		return adapter.data;
	}
	
	/////////////////////////////
	//---------Setter----------//
	
	public static void setRequest(NewsAdapter adapter, AbstractLoaderTask.SupportV8StringRequest request) {
		// Setting null or a canceled request makes isShouldLoadMoreData false. This drops the
		// loading row on the next redraw and lets getView start another load.
		adapter.mRequest = request;
	}
	
	////////////////////////////
	//---------Debug---------//

	private void logDebug(String msg) {
		Log.d("loader_NewsAdapter", msg);
	}

	public interface OnNewsShareListener {
		/**
		 * Implemented by the host fragment. It receives the entry's id, headline, teaser and image
		 * URL, plus a view to anchor to.
		 */
		public void onNewsShareButtonPressed(String newsId, String headline, String teaser, String imageUrl, View anchor);
	}
}
