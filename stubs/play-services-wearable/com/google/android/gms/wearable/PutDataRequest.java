/*
 * Stand-in for Play services' Wearable PutDataRequest (play-services-wearable, not served): the
 * path and contents of an item to put with DataApi.putDataItem.
 */
package com.google.android.gms.wearable;

public class PutDataRequest {

	private final String mPath;
	private final DataMap mDataMap;

	PutDataRequest(String path, DataMap dataMap) {
		mPath = path;
		mDataMap = dataMap;
	}

	String getPath() {
		return mPath;
	}

	DataMap getDataMap() {
		return mDataMap;
	}
}
