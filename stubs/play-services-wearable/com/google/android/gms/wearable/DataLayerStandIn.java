/*
 * Stand-in for Play services' Wearable data layer (play-services-wearable, not served): the
 * in-process network of the two devices. The phone part and the watch part of the app are one
 * module here, so this process plays both: this device (node "local") and one paired peer (node
 * "peer"), each running the same app. So every listener service the manifest declares (action
 * com.google.android.gms.wearable.BIND_LISTENER) is that of both devices, and is reached once:
 *  - a message sent to a connected node reaches every listener service's onMessageReceived, its
 *    source being the other node; a message to a node that is not connected fails;
 *  - a DataItem put with contents other than it holds reaches every listener service's
 *    onDataChanged (items are synced to all nodes, the sender's own too); putting the same
 *    contents again changes nothing and is not delivered.
 * Delivery starts the service with an Intent of that action carrying the event (from the main
 * thread, as the system starts services); WearableListenerService then calls back on its own
 * thread, as when the Play services app calls it.
 * The peer is paired and connected from the start. A test's own call setPeerConnected(false) takes
 * it away (no connected node, and the NodeListeners are told); reset() pairs it again and forgets
 * the DataItems.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DataLayerStandIn {

	static final String ACTION_BIND_LISTENER = "com.google.android.gms.wearable.BIND_LISTENER";
	static final String LOCAL_NODE_ID = "local";
	static final String PEER_NODE_ID = "peer";

	private static final String EXTRA_PATH = "path";
	private static final String EXTRA_SOURCE_NODE_ID = "sourceNodeId";
	private static final String EXTRA_MESSAGE_DATA = "messageData";
	private static final String EXTRA_DATA_MAP = "dataMap";

	private static boolean sPeerConnected = true;
	private static final HashMap<String, DataMap> sDataItems = new HashMap<String, DataMap>();
	private static final List<NodeApi.NodeListener> sNodeListeners = new ArrayList<NodeApi.NodeListener>();

	private DataLayerStandIn() {
	}

	/**
	 * Pairs or takes away the peer device, telling the NodeListeners on the main thread.
	 */
	public static void setPeerConnected(boolean connected) {
		final ArrayList<NodeApi.NodeListener> listeners;
		synchronized (DataLayerStandIn.class) {
			if (sPeerConnected == connected) {
				return;
			}
			sPeerConnected = connected;
			listeners = new ArrayList<NodeApi.NodeListener>(sNodeListeners);
		}
		final boolean peerConnected = connected;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (NodeApi.NodeListener listener : listeners) {
					if (peerConnected) {
						listener.onPeerConnected(node(PEER_NODE_ID));
					} else {
						listener.onPeerDisconnected(node(PEER_NODE_ID));
					}
				}
			}
		});
	}

	public static synchronized void reset() {
		sPeerConnected = true;
		sDataItems.clear();
		sNodeListeners.clear();
	}

	static synchronized List<Node> getConnectedNodes() {
		List<Node> nodes = new ArrayList<Node>();
		if (sPeerConnected) {
			nodes.add(node(PEER_NODE_ID));
		}
		return nodes;
	}

	static synchronized void addNodeListener(NodeApi.NodeListener listener) {
		if (!sNodeListeners.contains(listener)) {
			sNodeListeners.add(listener);
		}
	}

	static synchronized void removeNodeListener(NodeApi.NodeListener listener) {
		sNodeListeners.remove(listener);
	}

	/**
	 * Returns false when the node is not connected.
	 */
	static boolean sendMessage(Context context, String nodeId, String path, byte[] data) {
		synchronized (DataLayerStandIn.class) {
			if (!LOCAL_NODE_ID.equals(nodeId) && !(PEER_NODE_ID.equals(nodeId) && sPeerConnected)) {
				return false;
			}
		}
		Intent intent = new Intent(ACTION_BIND_LISTENER);
		intent.putExtra(EXTRA_PATH, path);
		intent.putExtra(EXTRA_SOURCE_NODE_ID, PEER_NODE_ID.equals(nodeId) ? LOCAL_NODE_ID : PEER_NODE_ID);
		intent.putExtra(EXTRA_MESSAGE_DATA, data);
		deliver(context, intent);
		return true;
	}

	static void putDataItem(Context context, String path, DataMap dataMap) {
		synchronized (DataLayerStandIn.class) {
			if (dataMap.equals(sDataItems.get(path))) {
				return;
			}
			sDataItems.put(path, dataMap.copy());
		}
		Intent intent = new Intent(ACTION_BIND_LISTENER);
		intent.putExtra(EXTRA_PATH, path);
		intent.putExtra(EXTRA_SOURCE_NODE_ID, LOCAL_NODE_ID);
		intent.putExtra(EXTRA_DATA_MAP, dataMap.toBundle());
		deliver(context, intent);
	}

	/**
	 * Starts each listener service of the app with the event, from the main thread.
	 */
	private static void deliver(Context context, final Intent event) {
		final Context appContext = context.getApplicationContext();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Intent query = new Intent(ACTION_BIND_LISTENER).setPackage(appContext.getPackageName());
				List<ResolveInfo> services = appContext.getPackageManager().queryIntentServices(query, 0);
				for (ResolveInfo service : services) {
					appContext.startService(new Intent(event).setClassName(appContext.getPackageName(), service.serviceInfo.name));
				}
			}
		});
	}

	/**
	 * Hands a delivered event to the service's callback; called on the service's own thread.
	 */
	static void dispatch(WearableListenerService service, Intent intent) {
		final String path = intent.getStringExtra(EXTRA_PATH);
		final String sourceNodeId = intent.getStringExtra(EXTRA_SOURCE_NODE_ID);
		Bundle dataMapBundle = intent.getBundleExtra(EXTRA_DATA_MAP);
		if (dataMapBundle == null) {
			final byte[] data = intent.getByteArrayExtra(EXTRA_MESSAGE_DATA);
			service.onMessageReceived(new MessageEvent() {
				@Override
				public String getPath() {
					return path;
				}

				@Override
				public byte[] getData() {
					return data;
				}

				@Override
				public String getSourceNodeId() {
					return sourceNodeId;
				}
			});
		} else {
			final MapDataItem item = new MapDataItem(new Uri.Builder().scheme("wear").authority(sourceNodeId).path(path).build(),
					DataMap.fromBundle(dataMapBundle));
			DataEvent event = new DataEvent() {
				@Override
				public int getType() {
					// Every delivered event is TYPE_CHANGED, and nothing removes a DataItem, so
					// the TYPE_DELETED events Play services sends for deletions never arrive.
					return TYPE_CHANGED;
				}

				@Override
				public DataItem getDataItem() {
					return item;
				}
			};
			// Each buffer holds exactly one event, while Play services can batch several changes
			// into one onDataChanged call.
			service.onDataChanged(new DataEventBuffer(Collections.singletonList(event)));
		}
	}

	private static Node node(final String id) {
		return new Node() {
			@Override
			public String getId() {
				return id;
			}
		};
	}

	static class MapDataItem implements DataItem {
		private final Uri mUri;
		private final DataMap mDataMap;

		MapDataItem(Uri uri, DataMap dataMap) {
			mUri = uri;
			mDataMap = dataMap;
		}

		@Override
		public Uri getUri() {
			return mUri;
		}

		DataMap getDataMap() {
			return mDataMap;
		}
	}
}
