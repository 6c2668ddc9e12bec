/*
 * Stand-in for Play services' Wearable Node (play-services-wearable, not served): a device of the
 * data layer, known by its id.
 */
package com.google.android.gms.wearable;

public interface Node {
	String getId();
}
