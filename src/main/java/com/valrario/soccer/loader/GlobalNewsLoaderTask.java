/*
 * Loads competition news under two request ids. "globalNewsFeed" fetches the feed list through the
 * file cache and parses it with NewsFeedParsingHelper. "globalNewsFragment" fetches the news list
 * for the current newsId over the network and parses it with NewsParsingHelper. The news id comes
 * from newInstance through the arguments, and setNewsId changes both the field and the arguments.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseIntArray;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.loader.LoaderRequest.RequestType;
import com.valrario.soccer.loader.parsing.NewsFeedParsingHelper;
import com.valrario.soccer.loader.parsing.NewsParsingHelper;

public class GlobalNewsLoaderTask extends AbstractLoaderTask {

	private static final String GLOBAL_NEWS_FEED_ID = "globalNewsFeed";
	private static final String GLOBAL_NEWS_FRAGMENT_ID = "globalNewsFragment";

	/**
	 * News id meaning all news, used when the arguments carry no id.
	 */
	public static final int ALL_NEWS_ID = -1;

	private static String newsIdExtraKey = "EXTRA_NEWS_ID";

	private SparseIntArray mappedIds;

	private int newsId;

	public static GlobalNewsLoaderTask newInstance(int newsId) {
		Bundle args = new Bundle();
		args.putInt(newsIdExtraKey, newsId);
		GlobalNewsLoaderTask fragment = new GlobalNewsLoaderTask();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onCreateLoaderTask(Bundle savedInstanceState) {
		// Relies on the arguments being set, as newInstance does; calling getInt on a null bundle
		// would throw a NullPointerException.
		Bundle args = getArguments();

		// Defaults to all news when no id was given.
		this.newsId = args.getInt(newsIdExtraKey, ALL_NEWS_ID);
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
			if (requestId.compareTo(GLOBAL_NEWS_FEED_ID) == 0) {
				// The feed URL does not depend on newsId, so changing the id only affects the
				// fragment request.
				LoaderRequest.Builder builder = new LoaderRequest.Builder(RequestUrls.getNewsFeedsComp(activity), RequestType.FILE_CACHE);
				builder.setFileCacheRequestNewData(true);
				builder.setValidFileCachePeriod(-1L);
				returnedRequest = builder.build();
			} else if (requestId.compareTo(GLOBAL_NEWS_FRAGMENT_ID) == 0) {
				// newsId is read when the request is built, so a later setNewsId takes effect on
				// the next request for this id.
				returnedRequest = new LoaderRequest.Builder(RequestUrls.getNewsCompetitionList(newsId),
						RequestType.NETWORK).build();
			}
		}

		return returnedRequest;
	}

	@Override
	public String getCacheFolderName() {
		return "0x03";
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

		if (activity != null) {
			Object processedObject = null;
			if (requestId.compareTo(GLOBAL_NEWS_FEED_ID) == 0) {
				processedObject = NewsFeedParsingHelper.parseCompetition(activity, newJsonString);
			} else if (requestId.compareTo(GLOBAL_NEWS_FRAGMENT_ID) == 0) {
				processedObject = NewsParsingHelper.parse(newJsonString);
			}
			onReceiveListener.onReceiveProcessedData(processedObject);
		}
	}

	public SparseIntArray getMappedId() {
		return this.mappedIds;
	}

	public int getNewsId() {
		return this.newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
		// Writing the id into the arguments as well keeps it when the fragment is recreated,
		// because onCreateLoaderTask reads it from there.
		getArguments().putInt(newsIdExtraKey, newsId);
	}

}
