/*
 * Records one substitution: the incoming and outgoing SubItemLineupSubstitute, plus the minute and
 * extra minute, stored exactly as passed.
 */
package com.valrario.soccer.item;

public class SubItemLineupSubstituteMapping {

	public SubItemLineupSubstitute substituteIn;
	public SubItemLineupSubstitute substituteOut;
	public int minute;
	public int minuteExtra;
	
	public SubItemLineupSubstituteMapping(SubItemLineupSubstitute substituteIn, SubItemLineupSubstitute substituteOut, int minute, int minuteExtra) {
		this.substituteIn = substituteIn;
		this.substituteOut = substituteOut;
		this.minute = minute;
		this.minuteExtra = minuteExtra;
	}

}
