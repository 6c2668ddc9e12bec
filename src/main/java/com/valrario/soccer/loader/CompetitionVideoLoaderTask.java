/*
 * Loads the video list for one competition. The competition id travels from newInstance through
 * the arguments into a field. getRequest builds a network URL from that field for the request id
 * "video", and processDataInBackground hands the VideoParsingHelper result to the listener. There
 * is no header.
 */
package com.valrario.soccer.loader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.loader.LoaderRequest.RequestType;
import com.valrario.soccer.loader.parsing.VideoParsingHelper;

public class CompetitionVideoLoaderTask extends AbstractLoaderTask {

	private static final String VIDEO_ID = "video";

	private int competitionId;

	public static CompetitionVideoLoaderTask newInstance(int competitionId) {
		Bundle args = new Bundle();
		args.putInt("EXTRA_COMPETITION_ID", competitionId);
		CompetitionVideoLoaderTask fragment = new CompetitionVideoLoaderTask();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onCreateLoaderTask(Bundle savedInstanceState) {
		Bundle args = getArguments();

		if (args != null) {
			this.competitionId = args.getInt("EXTRA_COMPETITION_ID");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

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
		// Only the "video" id gets a request; getActivity() is passed to RequestUrls as it is, and
		// any other id gets null.
		if (requestId.compareTo(VIDEO_ID) == 0) {
			return new LoaderRequest.Builder(RequestUrls.getVideoCompetitionList(getActivity(), this.competitionId),
					RequestType.NETWORK).build();
		}

		return null;
	}

	@Override
	public String getCacheFolderName() {
		return "0x0B";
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

		// The listener is skipped when the fragment has no activity; an unknown id yields null.
		if (activity != null) {
			Object listVideoGroups = null;
			if (requestId.compareTo(VIDEO_ID) == 0) {
				 listVideoGroups = VideoParsingHelper.parse(newJsonString);
			}

			onReceiveListener.onReceiveProcessedData(listVideoGroups);
		}
	}

}
