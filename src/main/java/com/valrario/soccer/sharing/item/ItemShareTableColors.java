/*
 * Holds two lists of colour strings that toString turns into CSS background rules for numbered
 * zone classes.
 */
package com.valrario.soccer.sharing.item;

import java.util.ArrayList;

public class ItemShareTableColors {
	
	public ArrayList<String> mZoneGoodColors;
	public ArrayList<String> mZoneBadColors;
	
	public ItemShareTableColors() {
		mZoneGoodColors = new ArrayList<String>();
		mZoneBadColors = new ArrayList<String>();
	}
	
	public ItemShareTableColors(
			ArrayList<String> zoneGoodColors,
			ArrayList<String> zoneBadColors
		) {
		this.mZoneGoodColors = zoneGoodColors;
		this.mZoneBadColors = zoneBadColors;
	}
	
	/**
	 * Emits one rule per colour, numbered from 1. Good colours ["red"] give "#table-main
	 * .zone-good-1, #table .zone-good-1 div {background: red;} ". Good rules come before bad ones.
	 * Empty lists give "", and a null list passed to the second constructor makes this throw
	 * NullPointerException.
	 */
	@Override
	public String toString() {
		String propsString = "";
		int iFrom = 0;
		int iTo = mZoneGoodColors.size();
		for (int i = iFrom; i < iTo; i++) {
			String curColorStr = mZoneGoodColors.get(i);
			propsString += "#table-main .zone-good-" + (i + 1) + ", #table .zone-good-" + (i + 1) + " div {";
			propsString += "background: " + curColorStr + ";";
			propsString += "} ";
		}

		iFrom = 0;
		iTo = mZoneBadColors.size();
		for (int i = iFrom; i < iTo; i++) {
			String curColorStr = mZoneBadColors.get(i);
			propsString += "#table-main .zone-bad-" + (i + 1) + ", #table .zone-bad-" + (i + 1) + " div {";
			propsString += "background: " + curColorStr + ";";
			propsString += "} ";
		}
		return propsString;
	}
	
}
