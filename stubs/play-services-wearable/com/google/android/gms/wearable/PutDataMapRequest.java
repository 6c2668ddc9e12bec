/*
 * Stand-in for Play services' Wearable PutDataMapRequest (play-services-wearable, not served): a
 * DataMap to fill for the item at a path.
 */
package com.google.android.gms.wearable;

public class PutDataMapRequest {

	private final String mPath;
	private final DataMap mDataMap = new DataMap();

	private PutDataMapRequest(String path) {
		mPath = path;
	}

	public static PutDataMapRequest create(String path) {
		return new PutDataMapRequest(path);
	}

	public DataMap getDataMap() {
		return mDataMap;
	}

	public PutDataRequest asPutDataRequest() {
		return new PutDataRequest(mPath, mDataMap.copy());
	}
}
