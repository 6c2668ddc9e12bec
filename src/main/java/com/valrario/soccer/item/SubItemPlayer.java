/*
 * Holds a player's identity and profile data, plus a SparseArray of string values keyed by the int
 * constants declared below. The full constructor stores every argument as given. The name-only
 * constructor sets the numeric fields to -1, the other strings to null and isInjured to false.
 * getFullName builds a display string from whichever of the first, middle and last names are
 * non-empty.
 */
package com.valrario.soccer.item;

import android.util.SparseArray;

import com.solvivik.atk.utils.StringUtils;

public class SubItemPlayer {
	
	public int personId;
	public String displayName;
	public String firstName;
	public String middleName;
	public String lastName;
	public String nationality;
	public String birthDate;
	public int age;
	public int weight;
	public int height;
	public int nationalityId;
	public boolean isInjured;
	
	public SubItemPlayer(	int personId,
							String displayName,
							String firstName,
							String middleName,
							String lastName,
							String nationality,
							String birthDate,
							int age,
							int weight,
							int height,
							int nationalityId,
							boolean isInjured) {
		this.personId 		= personId;
		this.displayName 	= displayName;
		this.firstName		= firstName;
		this.middleName 	= middleName;
		this.lastName 		= lastName;
		this.nationality 	= nationality;
		this.birthDate 		= birthDate;
		this.age			= age;
		this.weight 		= weight;
		this.height 		= height;
		this.nationalityId 	= nationalityId;
		this.isInjured 		= isInjured;
	}
	
	public SubItemPlayer(String displayName) {
		this(-1, displayName, null, null, null, null, null, -1, -1, -1, -1, false);
	}
	
	
	
	
	//----------------------------------------------------------------------------------------------
	// Players Statistics
	//----------------------------------------------------------------------------------------------
	
	public SparseArray<String> mapData = new SparseArray<String>();
	
	
	/**
	 * Keys run from 0 to 13. Keys 0 to 3 hold profile details and 4 to 13 hold counts such as
	 * goals, cards and minutes played.
	 */
	public static final int PLACE_OF_BIRTH 				= 0;
	public static final int SHIRT_NUMBER 				= 1;
	public static final int POSITION 					= 2;
	public static final int DOMINANT_FOOT 				= 3;
		
	public static final int APPEARANCES 				= 4;
	public static final int GOALS 						= 5;
	public static final int PENALTY_GOALS 				= 6;
	public static final int YELLOW_CARDS 				= 7;
	public static final int SECOND_YELLOW_CARDS 		= 8;
	public static final int RED_CARDS 					= 9;
	public static final int SUBSTITUDE_IN 				= 10;
	public static final int SUBSTITUDE_OUT 				= 11;
	public static final int SUBSTITUDE_ON_BENCH 		= 12;
	public static final int MINUTES_PLAYED 				= 13;
	
	
	
	//----------------------------------------------------------------------------------------------
	
	
	public String getFullName() {
		// Returns null when all three parts are empty. Otherwise the middle and last names each
		// get a leading space, so first "A" and last "B" give "A B", while a last name alone gives
		// " B".
		String fullName = null;
		if( !StringUtils.isEmpty(firstName) ||
			!StringUtils.isEmpty(middleName) ||
			!StringUtils.isEmpty(lastName)) {
			fullName = 	  (StringUtils.isEmpty(firstName) ? "" : firstName) 
						+ (StringUtils.isEmpty(middleName) ? "" : " " + middleName)
						+ (StringUtils.isEmpty(lastName) ? "" : " " + lastName);
		}
		return fullName;
	}
	
	

}
