/*
 * Holds one label and its value as public, changeable fields for a lineup row.
 */
package com.valrario.soccer.item;

/**
 * A general lineup row, such as the coach or the formation.
 */
public class SubItemLineupGeneralInfo {

	public String name;
	public String value;

	public SubItemLineupGeneralInfo(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
