/*
 * Stand-in for Play services' Wearable MessageApi (play-services-wearable, not served): sends a
 * message to a node; see Wearable and DataLayerStandIn.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface MessageApi {

	PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data);

	interface SendMessageResult extends Result {
	}
}
