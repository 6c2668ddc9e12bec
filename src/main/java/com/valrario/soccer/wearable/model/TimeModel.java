/*
 * Stores hours and minutes once in the constructor, with no range checks or normalisation.
 */
package com.valrario.soccer.wearable.model;

public class TimeModel {

	private int mHours;

	private int mMinutes;

	public TimeModel(int hours, int minutes) {
		mHours = hours;
		mMinutes = minutes;
	}

	public int getHours() {
		return mHours;
	}

	public int getMinutes() {
		return mMinutes;
	}
}
