/*
 * Stand-in for Play services' Wearable MessageEvent (play-services-wearable, not served): a
 * message as delivered to WearableListenerService.onMessageReceived.
 */
package com.google.android.gms.wearable;

public interface MessageEvent {
	String getPath();

	byte[] getData();

	String getSourceNodeId();
}
