/*
 * Stand-in for Play services' Wearable NodeApi (play-services-wearable, not served): the connected
 * nodes and the listeners told when the peer connects or goes; see DataLayerStandIn.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.List;

public interface NodeApi {

	PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client);

	PendingResult<Status> addListener(GoogleApiClient client, NodeListener listener);

	PendingResult<Status> removeListener(GoogleApiClient client, NodeListener listener);

	interface GetConnectedNodesResult extends Result {
		List<Node> getNodes();
	}

	interface NodeListener {
		void onPeerConnected(Node peer);

		void onPeerDisconnected(Node peer);
	}
}
