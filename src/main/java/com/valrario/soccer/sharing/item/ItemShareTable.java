/*
 * Table form of the shared item data, adding a header, a legend, team rows, groups, zones and an
 * inline CSS string to the inherited fields.
 */
package com.valrario.soccer.sharing.item;

import java.util.ArrayList;
import java.util.List;

public class ItemShareTable extends ItemShareDataSet
{

	public ItemShareTableHeader tableHeader;
	public ItemShareTableLegend tableLegend;
	public List<ItemShareTableTeam> tableTeams;
	public List<ItemShareTableGroup> tableGroups;
	public List<ItemShareTableZone> tableZones;
	
	public String cssInline;
	
	/**
	 * Starts with empty team, group and zone lists, plus the empty inherited CSS filename list.
	 * The header, legend and cssInline stay null.
	 */
	public ItemShareTable() {
		this.tableTeams = new ArrayList<ItemShareTableTeam>();
		this.tableGroups = new ArrayList<ItemShareTableGroup>();
		this.tableZones = new ArrayList<ItemShareTableZone>();
	}
	
	public ItemShareTable(
			String title,
			String subTitle,
			String iconUrl,
			String lastUpdated,
			List<String> cssFilenames,
			ItemShareTableHeader tableHeader,
			ItemShareTableLegend tableLegend,
			List<ItemShareTableTeam> tableTeams,
			List<ItemShareTableGroup> tableGroups,
			List<ItemShareTableZone> tableZones,
			String cssInline
			) {
		super(
				title,
				subTitle,
				iconUrl,
				lastUpdated,
				cssFilenames
			);
		
		// Every argument, lists included, is stored as given, with no copying and no null checks.
		this.tableHeader = tableHeader;
		this.tableLegend = tableLegend;
		this.tableTeams = tableTeams;
		this.tableGroups = tableGroups;
		this.tableZones = tableZones;
		this.cssInline = cssInline;
	}
	
	
}
