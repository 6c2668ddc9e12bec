/*
 * Loader task for the video screens. getRequest turns each request id into a request, the base
 * loader fetches it, and processDataInBackground parses the body with the parser that belongs to
 * the same id. The video id is read once from the arguments in onCreateLoaderTask and used only
 * for the list URL. There is no header request, so both header methods return null.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.loader.LoaderRequest.RequestType;
import com.valrario.soccer.loader.parsing.VideoFeedParsingHelper;
import com.valrario.soccer.loader.parsing.VideoParsingHelper;

/**
 * Serves two request ids. GLOBAL_VIDEO_FEED_ID loads the video feed list through the file cache,
 * and GLOBAL_VIDEO_FRAGMENT_ID loads the video list of videoId from the network.
 */
public class GlobalVideoLoaderTask extends AbstractLoaderTask {

	/**
	 * Both ids are matched by exact string comparison in getRequest and processDataInBackground;
	 * any other id gets a null request and a null result.
	 */
	private static final String GLOBAL_VIDEO_FEED_ID = "globalVideoFeed";
	private static final String GLOBAL_VIDEO_FRAGMENT_ID = "globalVideoFragment";

	/**
	 * The default when the arguments carry no video id: the videos of all competitions.
	 */
	public static final int ALL_VIDEO_ID = -1;

	private static String videoIdExtraKey = "EXTRA_VIDEO_ID";

	private int videoId;

	public static GlobalVideoLoaderTask newInstance(int videoId) {
		Bundle args = new Bundle();
		args.putInt(videoIdExtraKey, videoId);
		GlobalVideoLoaderTask fragment = new GlobalVideoLoaderTask();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onCreateLoaderTask(Bundle savedInstanceState) {
		// getArguments() must be set, as newInstance does; the id is fixed from here on.
		this.videoId = getArguments().getInt(videoIdExtraKey, ALL_VIDEO_ID);
	}

	@Override
	public String getHeaderId() {
		return null;
	}

	@Override
	protected LoaderRequest getHeaderRequest() {
		return null;
	}

	@Override
	protected LoaderRequest getRequest(String requestId) {
		FragmentActivity activity = getActivity();

		LoaderRequest returnedRequest = null;

		if (activity != null) {
			if (requestId.compareTo(GLOBAL_VIDEO_FEED_ID) == 0) {
				LoaderRequest.Builder builder = new LoaderRequest.Builder(RequestUrls.getVideoFeed(), RequestType.FILE_CACHE);
				// The cache file never counts as expired (-1) and is served at once, but fresh
				// data is still requested each time.
				builder.setFileCacheRequestNewData(true);
				builder.setValidFileCachePeriod(-1L);
				returnedRequest = builder.build();
			} else if (requestId.compareTo(GLOBAL_VIDEO_FRAGMENT_ID) == 0) {
				returnedRequest = new LoaderRequest.Builder(RequestUrls.getVideoCompetitionList(activity, videoId),
						RequestType.NETWORK).build();
			}
		}

		// Null when the task is detached from its activity or the id is unknown.
		return returnedRequest;
	}

	@Override
	public String getCacheFolderName() {
		return "0x04";
	}

	@Override
	protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate,
											   long updateTimestamp) {
		return null;
	}

	@Override
	public void processDataInBackground(String newJsonString, String requestId,
			OnReceiveProcessedDataListener onReceiveListener) {
		FragmentActivity activity = getActivity();

		// When the task is detached, the listener is not called at all, unlike an unknown id,
		// which delivers null.
		if (activity != null) {
			Object processedObject = null;
			if (requestId.compareTo(GLOBAL_VIDEO_FEED_ID) == 0) {
				processedObject = VideoFeedParsingHelper.parseCompetition(activity, newJsonString);
			} else if (requestId.compareTo(GLOBAL_VIDEO_FRAGMENT_ID) == 0) {
				processedObject = VideoParsingHelper.parse(newJsonString);
			}
			onReceiveListener.onReceiveProcessedData(processedObject);
		}
	}

	public int getVideoId() {
		return this.videoId;
	}
}
