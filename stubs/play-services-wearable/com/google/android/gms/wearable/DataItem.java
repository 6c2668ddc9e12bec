/*
 * Stand-in for Play services' Wearable DataItem (play-services-wearable, not served): an item at
 * wear://<node id><path>, holding a DataMap (read with DataMapItem).
 */
package com.google.android.gms.wearable;

import android.net.Uri;

public interface DataItem {
	/**
	 * Only getUri is declared, while the Play services DataItem also gives getData and getAssets.
	 */
	Uri getUri();
}
