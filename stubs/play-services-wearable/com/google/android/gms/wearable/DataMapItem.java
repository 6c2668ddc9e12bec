/*
 * Stand-in for Play services' Wearable DataMapItem (play-services-wearable, not served): the
 * DataMap of a DataItem.
 */
package com.google.android.gms.wearable;

public class DataMapItem {

	private final DataMap mDataMap;

	private DataMapItem(DataMap dataMap) {
		mDataMap = dataMap;
	}

	public static DataMapItem fromDataItem(DataItem dataItem) {
		// Any DataItem that is not a DataLayerStandIn.MapDataItem throws ClassCastException here,
		// unlike the library, which reads the DataMap from any DataItem's data.
		return new DataMapItem(((DataLayerStandIn.MapDataItem) dataItem).getDataMap());
	}

	public DataMap getDataMap() {
		return mDataMap;
	}
}
