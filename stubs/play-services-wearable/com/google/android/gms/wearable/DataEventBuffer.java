/*
 * Stand-in for Play services' Wearable DataEventBuffer (play-services-wearable, not served): the
 * events of one delivery, in order.
 */
package com.google.android.gms.wearable;

import java.util.Iterator;
import java.util.List;

/**
 * This buffer can only be iterated, while the Play services buffer also has getCount, get and
 * release.
 */
public class DataEventBuffer implements Iterable<DataEvent> {

	private final List<DataEvent> mEvents;

	DataEventBuffer(List<DataEvent> events) {
		mEvents = events;
	}

	@Override
	public Iterator<DataEvent> iterator() {
		return mEvents.iterator();
	}
}
