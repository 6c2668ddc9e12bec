/*
 * A named group of team rows.
 */
package com.valrario.soccer.sharing.item;

import java.util.ArrayList;
import java.util.List;

public class ItemShareTableGroup {
	
	public String groupName;
	public List<ItemShareTableTeam> tableTeams = new ArrayList<ItemShareTableTeam>();
	
	/**
	 * Keeps the empty list from the field initializer. The two-argument constructor replaces it
	 * with the given list as is.
	 */
	public ItemShareTableGroup(
			String groupName	
		) {
		this.groupName = groupName;
	}
	public ItemShareTableGroup(
			String groupName,
			List<ItemShareTableTeam> tableTeams
		) {
		this.groupName = groupName;
		this.tableTeams = tableTeams;
	}
	
}
