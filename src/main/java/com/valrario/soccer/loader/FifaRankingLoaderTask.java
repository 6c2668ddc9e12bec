/*
 * Loads the FIFA ranking. getRequest builds a network request for the "fifaRankingFragment" id,
 * and processDataInBackground parses the response with FifaRankingParsingHelper and passes the
 * JsonFifaRanking to the listener. The task takes no arguments and has no header.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.json.model.JsonFifaRanking;
import com.valrario.soccer.loader.LoaderRequest.RequestType;
import com.valrario.soccer.loader.parsing.FifaRankingParsingHelper;

public class FifaRankingLoaderTask extends AbstractLoaderTask {

	private static final String FIFA_RANKING_FRAGMENT_ID = "fifaRankingFragment";

	public static FifaRankingLoaderTask newInstance() {
		return new FifaRankingLoaderTask();
	}

	@Override
	protected void onCreateLoaderTask(Bundle savedInstanceState) {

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
		FragmentActivity parentActivity = getActivity();

		// A missing activity or any other request id gives null.
		if (parentActivity != null) {
			if (requestId.compareTo(FIFA_RANKING_FRAGMENT_ID) == 0) {
				return new LoaderRequest.Builder(RequestUrls.getFifaRanking(parentActivity),
						RequestType.NETWORK).build();
			}
		}

		return null;
	}

	@Override
	public String getCacheFolderName() {
		return "0x12";
	}

	@Override
	protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate,
			long updateTimestamp) {
		return null;
	}

	@Override
	public void processDataInBackground(String newJsonString, String requestId, OnReceiveProcessedDataListener onReceiveListener) {
		// Unlike the other tasks here, a missing activity still answers the listener, with null,
		// so every call of this method ends in exactly one callback.
		if (getActivity() == null) {
			onReceiveListener.onReceiveProcessedData(null);
			return;
		}

		JsonFifaRanking fifaRankings = null;
		if (requestId.compareTo(FIFA_RANKING_FRAGMENT_ID) == 0) {
			fifaRankings = FifaRankingParsingHelper.parse(newJsonString);
		}

		onReceiveListener.onReceiveProcessedData(fifaRankings);
	}

}
