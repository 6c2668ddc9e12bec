/*
 * Holds one ranked player entry: the player's name, team id and team name, and the count kept in
 * times, all set by the constructor.
 */
package com.valrario.soccer.item;

public class SubItemStatisticsTopPlayer {
	
	public String name;
	public int teamId;
	public String teamName;
	public int times;
	
	public SubItemStatisticsTopPlayer(String name, int teamId, String teamName, int times) {
		this.name = name;
		this.teamId = teamId;
		this.teamName = teamName;
		this.times = times;
	}

}
