/*
 * Holds a bench player's id, name and shirt number; SubItemLineupSubstituteMapping pairs two of
 * these.
 */
package com.valrario.soccer.item;

public class SubItemLineupSubstitute {
	
	public int id;
	public String name;
	public int shirtNumber;
	
	public SubItemLineupSubstitute(int id, String name, int shirtNumber) {
		this.id = id;
		this.name = name;
		this.shirtNumber = shirtNumber;
	}

}
