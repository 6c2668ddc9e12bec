/*
 * Holds one player's lineup entry as plain public fields: id, name, a position code, shirt number,
 * a horizontal line slot and a lineup group code. The shorter constructors chain to the full one,
 * filling the omitted numeric values with -1. getPositionName maps the position code to a
 * bracketed short label for display.
 */
package com.valrario.soccer.item;

public class SubItemLineupPlayer {
	
	/**
	 * Position codes 0 to 6 are the cases getPositionName switches on, and POS_D1 and POS_D2 share
	 * the label "(D)".
	 */
	public static final int POS_GK 		= 0;
	public static final int POS_D1 		= 1;
	public static final int POS_D2 		= 2;
	public static final int POS_DM 		= 3;
	public static final int POS_M 		= 4;
	public static final int POS_AM 		= 5;
	public static final int POS_A 		= 6;

	
	/**
	 * Horizontal slot codes run from left (0) through centre (2) to right (4).
	 */
	public static final int POSX_L 		= 0;
	public static final int POSX_CL 	= 1;
	public static final int POSX_C 		= 2;
	public static final int POSX_CR 	= 3;
	public static final int POSX_R 		= 4;


	public static final int LINEUP 			= 0;
	public static final int SUBSTITUTION 	= 1;
	public static final int SUSPENSION 		= 2;
	public static final int INJURED 		= 3;
	
	
	public int id;
	public String name;
	public int position;
	public int shirtNumber;
	public int linePosition;
	public int lineupGroup;
	
	public SubItemLineupPlayer(int id, String name, int position, int shirtNumber, int linePosition, int lineupGroup) {
		this.id 			= id;
		this.name 			= name;
		this.position 		= position;
		this.shirtNumber 	= shirtNumber;
		this.linePosition 	= linePosition;
		this.lineupGroup 	= lineupGroup;
	}
	
	/**
	 * Leaves linePosition at -1.
	 */
	public SubItemLineupPlayer(int id, String name, int position, int shirtNumber, int lineupGroup) {
		this(id, name, position, shirtNumber, -1, lineupGroup);
	}
	
	/**
	 * Leaves both shirtNumber and linePosition at -1.
	 */
	public SubItemLineupPlayer(int id, String name, int position, int lineupGroup) {
		this(id, name, position, -1, -1, lineupGroup);
	}
	
	
	/**
	 * A code outside 0 to 6 falls to the default branch and returns an empty string rather than
	 * null. For example, position 2 gives "(D)" and 5 gives "(AM)".
	 */
	public CharSequence getPositionName() {
		CharSequence posName = "";
		switch (position) {
		case POS_GK :
			posName = "(GK)";
			break;
		case POS_D1 :
		case POS_D2 :
			posName = "(D)";
			break;
		case POS_DM :
			posName = "(DM)";
			break;
		case POS_M :
			posName = "(M)";
			break;
		case POS_AM :
			posName = "(AM)";
			break;
		case POS_A :
			posName = "(A)";
			break;
		default :
			break;
		}
		return posName;
	}

}
