/*
 * Stand-in for Play services' Wearable DataMap (play-services-wearable, not served): the keyed
 * values of a DataItem (strings, ints, longs, booleans, byte arrays and lists of DataMaps). A
 * missing key, or one holding another type, reads as null, 0 or false. DataLayerStandIn sends a
 * map as a Bundle, so each side reads its own copy, and compares maps to tell a changed item.
 */
package com.google.android.gms.wearable;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only the value types listed in the header are kept, while the Play services DataMap also holds
 * floats, doubles, Assets, nested DataMaps and arrays of these.
 */
public class DataMap {

	private final LinkedHashMap<String, Object> mValues = new LinkedHashMap<String, Object>();

	public void putString(String key, String value) {
		mValues.put(key, value);
	}

	public void putInt(String key, int value) {
		mValues.put(key, value);
	}

	public void putLong(String key, long value) {
		mValues.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		mValues.put(key, value);
	}

	public void putByteArray(String key, byte[] value) {
		mValues.put(key, value);
	}

	public void putDataMapArrayList(String key, ArrayList<DataMap> value) {
		mValues.put(key, value);
	}

	public String getString(String key) {
		Object value = mValues.get(key);
		return value instanceof String ? (String) value : null;
	}

	public int getInt(String key) {
		Object value = mValues.get(key);
		return value instanceof Integer ? (Integer) value : 0;
	}

	public long getLong(String key) {
		Object value = mValues.get(key);
		return value instanceof Long ? (Long) value : 0L;
	}

	public boolean getBoolean(String key) {
		Object value = mValues.get(key);
		return value instanceof Boolean ? (Boolean) value : false;
	}

	public byte[] getByteArray(String key) {
		Object value = mValues.get(key);
		return value instanceof byte[] ? (byte[]) value : null;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<DataMap> getDataMapArrayList(String key) {
		Object value = mValues.get(key);
		return value instanceof ArrayList ? (ArrayList<DataMap>) value : null;
	}

	DataMap copy() {
		return fromBundle(toBundle());
	}

	/**
	 * toBundle and fromBundle are package-private here, while Play services makes both public.
	 */
	@SuppressWarnings("unchecked")
	Bundle toBundle() {
		Bundle bundle = new Bundle();
		for (Map.Entry<String, Object> entry : mValues.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof String) {
				bundle.putString(entry.getKey(), (String) value);
			} else if (value instanceof Integer) {
				bundle.putInt(entry.getKey(), (Integer) value);
			} else if (value instanceof Long) {
				bundle.putLong(entry.getKey(), (Long) value);
			} else if (value instanceof Boolean) {
				bundle.putBoolean(entry.getKey(), (Boolean) value);
			} else if (value instanceof byte[]) {
				bundle.putByteArray(entry.getKey(), (byte[]) value);
			} else if (value instanceof ArrayList) {
				ArrayList<Bundle> bundles = new ArrayList<Bundle>();
				for (DataMap dataMap : (ArrayList<DataMap>) value) {
					bundles.add(dataMap.toBundle());
				}
				bundle.putParcelableArrayList(entry.getKey(), bundles);
			}
		}
		return bundle;
	}

	@SuppressWarnings("deprecation")
	static DataMap fromBundle(Bundle bundle) {
		DataMap dataMap = new DataMap();
		for (String key : bundle.keySet()) {
			Object value = bundle.get(key);
			if (value instanceof ArrayList) {
				ArrayList<DataMap> dataMaps = new ArrayList<DataMap>();
				for (Object item : (ArrayList<?>) value) {
					dataMaps.add(fromBundle((Bundle) item));
				}
				value = dataMaps;
			}
			dataMap.mValues.put(key, value);
		}
		return dataMap;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DataMap) || ((DataMap) o).mValues.size() != mValues.size()) {
			return false;
		}
		for (Map.Entry<String, Object> entry : mValues.entrySet()) {
			Object other = ((DataMap) o).mValues.get(entry.getKey());
			Object value = entry.getValue();
			if (value instanceof byte[] ? !(other instanceof byte[]) || !Arrays.equals((byte[]) value, (byte[]) other)
					: value == null ? other != null : !value.equals(other)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		return mValues.keySet().hashCode();
	}
}
