/*
 * Loader task for one head to head page. newInstance stores both team ids and the match id in the
 * arguments, and onCreateLoaderTask copies them into fields. getRequest builds the network URL
 * from those fields, and processDataInBackground parses the answer once an activity is attached.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.PageId;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.loader.parsing.HeadToHeadParsingHelper;

/**
 * Loads the head to head of two teams for HeadToHeadActivity. It has no header; its one key is
 * PageId.headToHead, and the match id fills the last segment of the URL as in the match screen.
 */
public class HeadToHeadLoaderTask extends AbstractLoaderTask {

	/**
	 * Set only from the arguments; read when the request URL is built.
	 */
	private int teamIdA;
	private int teamIdB;
	private int matchId;

	public static HeadToHeadLoaderTask newInstance(int teamIdA, int teamIdB, int matchId) {
		Bundle args = new Bundle();
		args.putInt("EXTRA_TEAM_ID_A", teamIdA);
		args.putInt("EXTRA_TEAM_ID_B", teamIdB);
		args.putInt("EXTRA_MATCH_ID", matchId);
		HeadToHeadLoaderTask fragment = new HeadToHeadLoaderTask();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onCreateLoaderTask(Bundle savedInstanceState) {
		Bundle args = getArguments();

		// Without arguments all three ids stay 0 and the URL is built with zeros.
		if (args != null) {
			this.teamIdA = args.getInt("EXTRA_TEAM_ID_A");
			this.teamIdB = args.getInt("EXTRA_TEAM_ID_B");
			this.matchId = args.getInt("EXTRA_MATCH_ID");
		}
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
		// Only the head to head key builds a request.
		if (requestId.compareTo(PageId.headToHead) == 0) {
			return new LoaderRequest.Builder(RequestUrls.getHeadToHead(this.teamIdA, this.teamIdB, this.matchId),
					LoaderRequest.RequestType.NETWORK).build();
		}

		return null;
	}

	@Override
	public String getCacheFolderName() {
		// Cached results go into the folder named by PageId.headToHeadCache.
		return PageId.headToHeadCache;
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

		// A detached task or another key delivers null.
		Object result = null;
		// compareTo is 0 only for equal strings; requestId must not be null, here and in
		// getRequest.
		if (activity != null && requestId.compareTo(PageId.headToHead) == 0) {
			result = HeadToHeadParsingHelper.parse(activity, newJsonString);
		}

		// Called on every path, with the parsed object or null.
		onReceiveListener.onReceiveProcessedData(result);
	}

}
