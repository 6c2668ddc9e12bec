/*
 * Stand-in for Play services' Wearable DataApi (play-services-wearable, not served): puts a
 * DataItem, which DataLayerStandIn hands to every listener service when it changed.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface DataApi {

	PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request);

	/**
	 * Unlike Play services, whose DataItemResult gives the stored item through getDataItem(), this
	 * result declares nothing beyond Result.
	 */
	interface DataItemResult extends Result {
	}
}
