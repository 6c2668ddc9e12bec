/*
 * One lineup grid row pairing a home cell and an away cell. A null cell leaves that side of the
 * row empty.
 */
package com.valrario.soccer.item;

/**
 * One row of the lineup grid: the home cell and the away cell, either of which may be null.
 */
public class ItemMatchInfoGridLineupSubstitutes {

	public SubItemLineupSubstituteMapping substituteA;
	public SubItemLineupSubstituteMapping substituteB;

	public ItemMatchInfoGridLineupSubstitutes(SubItemLineupSubstituteMapping substituteA, SubItemLineupSubstituteMapping substituteB) {
		this.substituteA = substituteA;
		this.substituteB = substituteB;
	}
}
