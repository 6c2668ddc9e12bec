/*
 * Shows a paged list of videos and requests further pages itself as rows near the end are drawn.
 * When getView reaches a row near the end while the device is connected and no live request is
 * stored, loadMoreData queues a Volley request for videos before the stored next timestamp. While
 * that request is stored and not cancelled, getCount adds one loading row of a second view type.
 * setData prepends later lists to the first ItemVideo it received. setRequest and
 * setConnectionState change what isShouldLoadMoreData reports. Each share button gets a
 * VideoClickListener built with this adapter, and the fragment passed in, which must implement
 * OnVideoShareListener, is exposed through getShareListener.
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
import com.android.volley.Response.Listener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.NewsImageLoaderHelper;
import com.valrario.soccer.helper.VolleyManager;
import com.valrario.soccer.item.ItemVideo;
import com.valrario.soccer.item.ItemVideoEntry;
import com.valrario.soccer.loader.AbstractLoaderTask;
import unnamed.LoadingItem;
import unnamed.VideoClickListener;
import unnamed.VideoHolder;
import unnamed.VideoListErrorListener;
import unnamed.VideoListResponseListener;

public class VideoAdapter extends BaseAdapter {

	// -----------------------------
	// - PROPERTIES
	// -----------------------------

	private ItemVideo						video;
	private Context							context;
	/**
	 * Loading rows and new page requests both require this to be true; it is updated through
	 * setConnectionState.
	 */
	private boolean							connected;
	private LayoutInflater					inflater;

	private DisplayImageOptions				imageOptions;
	/**
	 * Width passed to NewsImageLoaderHelper for every thumbnail load.
	 */
	private int								preferredImageWidth;

	/**
	 * The page request currently stored, if any. While it is set and not cancelled,
	 * isShouldLoadMoreData is true, which both adds the loading row and stops loadMoreData from
	 * queuing another request.
	 */
	private AbstractLoaderTask.SupportV8StringRequest	request;
	/**
	 * Both listeners are created with this adapter and handed to every request built in
	 * loadMoreData.
	 */
	private Response.Listener<String>		responseListener	= new VideoListResponseListener(
																		this);
	private Response.ErrorListener			errorListener		= new VideoListErrorListener(
																		this);
	private RequestQueue					requestQueue;
	private VideoAdapter.OnVideoShareListener	shareListener;

	// -----------------------------
	// - CONSTRUCTORS
	// -----------------------------

	public VideoAdapter(Context context, Fragment theFragment, boolean isDeviceConnected) {
		this.context = context;
		this.connected = isDeviceConnected;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.preferredImageWidth = NewsImageLoaderHelper.getPreferDownloadWidth();

		this.imageOptions = NewsImageLoaderHelper.getDisplayImageOptionsBuilder().build();

		// All adapters share the app's one Volley queue.
		this.requestQueue = VolleyManager.getRequestQueue(context);

		// The fragment must implement VideoAdapter.OnVideoShareListener. If it does not, a fatal
		// exception is sent to the analytics tracker and a ClassCastException is rethrown.
		try {
			this.shareListener = (VideoAdapter.OnVideoShareListener) theFragment;
		} catch (ClassCastException e) {
			BaseApplication app = (BaseApplication) this.context.getApplicationContext();

			HitBuilders.ExceptionBuilder builderException = new HitBuilders.ExceptionBuilder()
					.setDescription(new StandardExceptionParser(context, null)
							.getDescription(Thread.currentThread().getName(), e))
					.setFatal(true);

			app.getTracker().send(builderException.build());

			throw new ClassCastException(context.toString()
					+ " must implement mOnVideoShareListener");
		}
	}

	// -----------------------------
	// - PUBLIC METHODS
	// -----------------------------

	public void setData(ItemVideo video) {
		// The first call stores the given object. Later calls keep that object and pass only the
		// new object's video list to its prependData, so no other field of the later object is
		// read here.
		if (this.video == null) {
			this.video = video;
		} else {
			this.video.prependData(video.getVideoList());
		}
	}

	public void setConnectionState(boolean isDeviceConnected) {
		this.connected = isDeviceConnected;
	}

	// -----------------------------
	// - OVERRIDDEN METHODS
	// -----------------------------

	@Override
	public int getCount() {
		// Example: 20 videos with a stored live request and a connection give 21 rows, the last
		// one being the loading row; without a live request the count is 20.
		if (this.video == null || this.video.getVideoList() == null) {
			return 0;
		}

		if (this.isShouldLoadMoreData()) {
			return this.video.getVideoList().size() + 1;
		} else {
			return this.video.getVideoList().size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Positions past the video list, that is the loading row, return a fresh LoadingItem.
		if (position < this.video.getVideoList().size()) {
			return this.video.getVideoList().get(position);
		} else {
			return new LoadingItem();
		}
	}

	@Override
	public boolean isEnabled(int position) {
		// The loading row cannot be clicked.
		return position < this.video.getVideoList().size();
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a video row and type 1 the loading row. getViewTypeCount returns 2 to match,
		// so the list hands loading views back only to loading positions.
		if (position < this.video.getVideoList().size()) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// loadMoreData runs only while the device is marked connected and isShouldLoadMoreData is
		// false. That is: no request is stored or the stored one is cancelled.
		if (this.isNearEnd(position)) {
			if (this.connected && !this.isShouldLoadMoreData()) {
				this.loadMoreData();
			}
		}

		if (this.getItemViewType(position) == 0) {
			ItemVideoEntry entry = this.video.getVideoList().get(position);
			if (entry == null) {
				return new View(this.context);
			}

			VideoHolder theHolder = null;
			View theView = null;

			if (convertView != null && convertView.getTag() instanceof VideoHolder) {
				theHolder = (VideoHolder) convertView.getTag();
				theView = convertView;
			} else {
				theHolder = new VideoHolder();
				theView = this.inflater.inflate(R.layout.video_item, null);

				theHolder.thumbnail = (ImageView) theView.findViewById(R.id.video_item_thumb);
				theHolder.title = (TextView) theView.findViewById(R.id.video_item_title);
				theHolder.date = (TextView) theView.findViewById(R.id.video_item_date);

				theHolder
						.setShareButton((CustomImageButton) theView
								.findViewById(R.id.video_item_share));

				theView.setTag(theHolder);
			}

			// The icon_divider view inside the share button is passed to the click listener
			// together with the entry.
			View shareAnchor = theHolder.getShareButton().findViewById(R.id.icon_divider);

			String title = entry.getTitle();

			NewsImageLoaderHelper.displayImage(this.context, entry.getImageUrl(),
					theHolder.thumbnail, this.imageOptions, this.preferredImageWidth);
			theHolder.title.setText(title);
			theHolder.date.setText(DateTimeHelper.getNewsTimeDiffString(this.context,
					entry.getPublishedTimestamp()));

			// A new listener is set on every bind, so a recycled row acts on the entry it now
			// shows rather than on the one it showed before.
			theHolder.getShareButton().setOnClickListener(
					new VideoClickListener(this, entry, shareAnchor));

			return theView;
		} else {
			// Loading rows carry no data, so a recycled loading view is returned unchanged and a
			// new one is inflated only when none is given.
			if (convertView == null) {
				return this.inflater.inflate(R.layout.loading, null);
			}

			return convertView;
		}
	}

	// -----------------------------
	// - ACCESSORS
	// -----------------------------

	public void setRequest(AbstractLoaderTask.SupportV8StringRequest request) {
		// Setting null or a cancelled request makes isShouldLoadMoreData false. That removes the
		// loading row from getCount and lets getView start another page.
		this.request = request;
	}
	
	public ItemVideo getVideo() {
		return video;
	}
	
	public VideoAdapter.OnVideoShareListener getShareListener() {
		return shareListener;
	}

	// -----------------------------
	// - LOADING METHODS
	// -----------------------------

	private boolean isNearEnd(int position) {
		// True for the last four video positions and the loading row: with 20 videos, positions 16
		// to 20 satisfy position > 15.
		return position > this.video.getVideoList().size() - 5;
	}

	public boolean isShouldLoadMoreData() {
		// Needs a stored request, one that is not cancelled, and a connection; if any of the three
		// fails, the result is false.
		if (this.request == null || this.request.isCanceled() || !this.connected) {
			return false;
		}

		return true;
	}

	private void loadMoreData() {
		// A next timestamp of -1 ends paging: no request is built and the list is left as it is.
		if (this.video.getNextRequestTimestamp() == -1) {
			return;
		}

		String url = RequestUrls.getVideoListBefore(this.context,
				this.video.getVideoType(), this.video.getVideoTypeId(),
				this.video.getNextRequestTimestamp());

		logDebug("loadMoreData: " + url);

		// The new request is stored before notifyDataSetChanged, so the refresh counts the loading
		// row and later getView calls near the end do not queue a second request.
		this.request = new AbstractLoaderTask.SupportV8StringRequest(url, this.responseListener, this.errorListener);

		this.requestQueue.add(this.request);
		notifyDataSetChanged();
	}

	// -----------------------------
	// - HELPER METHODS
	// -----------------------------

	private void logDebug(String message) {
		Log.d("loader_VideoAdapter", message);
	}

	public interface OnVideoShareListener {
		/**
		 * Receives the data of the video whose share button was pressed plus an anchor view; the
		 * fragment passed to the constructor must implement it.
		 */
		void onVideoShareButtonPressed(String videoId, String title, String description, String imageUrl, View anchor);
	}
}
