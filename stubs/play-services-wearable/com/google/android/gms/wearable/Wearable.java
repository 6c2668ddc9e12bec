/*
 * Stand-in for Play services' Wearable data layer (play-services-wearable 8.4.0, not served): the
 * entry point. API is added to a real GoogleApiClient (play-services-base); its client is the part
 * that would bind to the Play services app, and here connects at once to the in-process data layer
 * (DataLayerStandIn), which plays both devices. MessageApi, NodeApi and DataApi work on that data
 * layer; each call answers at once, through the real PendingResults.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Wearable {

	private static final Api.zzc<WearableClient> CLIENT_KEY = new Api.zzc<WearableClient>();

	public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("Wearable.API",
			new Api.zza<WearableClient, Api.ApiOptions.NoOptions>() {
				@Override
				public WearableClient zza(Context context, Looper looper, zzf settings, Api.ApiOptions.NoOptions options,
						GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
					return new WearableClient(looper, callbacks);
				}
			}, CLIENT_KEY);

	public static final MessageApi MessageApi = new MessageApi() {
		@Override
		public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
			final Status status;
			if (!client.isConnected()) {
				status = new Status(CommonStatusCodes.API_NOT_CONNECTED);
			} else if (!DataLayerStandIn.sendMessage(client.getContext(), nodeId, path, data)) {
				// A node that cannot be reached gives CommonStatusCodes.ERROR here, where the
				// library reports its own WearableStatusCodes target-node-not-connected code.
				status = new Status(CommonStatusCodes.ERROR, "Target node not connected");
			} else {
				status = new Status(CommonStatusCodes.SUCCESS);
			}
			return PendingResults.immediatePendingResult((SendMessageResult) new SendMessageResult() {
				@Override
				public Status getStatus() {
					return status;
				}
			});
		}
	};

	public static final NodeApi NodeApi = new NodeApi() {
		@Override
		public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
			final Status status = new Status(client.isConnected() ? CommonStatusCodes.SUCCESS : CommonStatusCodes.API_NOT_CONNECTED);
			final List<Node> nodes = client.isConnected() ? DataLayerStandIn.getConnectedNodes() : new ArrayList<Node>();
			return PendingResults.immediatePendingResult((GetConnectedNodesResult) new GetConnectedNodesResult() {
				@Override
				public List<Node> getNodes() {
					return nodes;
				}

				@Override
				public Status getStatus() {
					return status;
				}
			});
		}

		@Override
		public PendingResult<Status> addListener(GoogleApiClient client, NodeListener listener) {
			DataLayerStandIn.addNodeListener(listener);
			return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SUCCESS));
		}

		@Override
		public PendingResult<Status> removeListener(GoogleApiClient client, NodeListener listener) {
			DataLayerStandIn.removeNodeListener(listener);
			return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SUCCESS));
		}
	};

	public static final DataApi DataApi = new DataApi() {
		@Override
		public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
			final Status status;
			if (client.isConnected()) {
				DataLayerStandIn.putDataItem(client.getContext(), request.getPath(), request.getDataMap());
				status = new Status(CommonStatusCodes.SUCCESS);
			} else {
				status = new Status(CommonStatusCodes.API_NOT_CONNECTED);
			}
			return PendingResults.immediatePendingResult((DataItemResult) new DataItemResult() {
				@Override
				public Status getStatus() {
					return status;
				}
			});
		}
	};

	private Wearable() {
	}

	/**
	 * The API's client inside GoogleApiClient (the interface's names are the AAR's). It needs no
	 * service to bind to: connecting reports the binding and then the connection on the client's
	 * handler thread, as a client bound to the Play services app does.
	 */
	private static class WearableClient implements Api.zzb {

		private final Handler mHandler;
		private final GoogleApiClient.ConnectionCallbacks mCallbacks;
		private volatile boolean mConnected;

		WearableClient(Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
			mHandler = new Handler(looper);
			mCallbacks = callbacks;
		}

		@Override
		public void zza(final GoogleApiClient.zza connectionCallbacks) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mConnected = true;
					connectionCallbacks.zza(new ConnectionResult(ConnectionResult.SUCCESS));
					mCallbacks.onConnected(null);
				}
			});
		}

		@Override
		public void disconnect() {
			mConnected = false;
		}

		@Override
		public boolean isConnected() {
			return mConnected;
		}

		@Override
		public void zza(zzp accountAccessor, Set<Scope> scopes) {
		}

		@Override
		public boolean zzmE() {
			return false;
		}

		@Override
		public boolean zznb() {
			return false;
		}

		@Override
		public Intent zznc() {
			throw new UnsupportedOperationException("Not a sign in API");
		}

		@Override
		public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
		}

		@Override
		public IBinder zzoT() {
			return null;
		}
	}
}
