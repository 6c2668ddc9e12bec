/*
 * Stand-in for Play services' Wearable DataEvent (play-services-wearable, not served): one changed
 * (or deleted) DataItem, as delivered to WearableListenerService.onDataChanged.
 */
package com.google.android.gms.wearable;

public interface DataEvent {
	int TYPE_CHANGED = 1;
	int TYPE_DELETED = 2;

	int getType();

	DataItem getDataItem();
}
