/*
 * One row of the shared table: zone colour, rank, rank direction class, logo URL, team name and
 * the same stat columns as the header, all held as strings.
 */
package com.valrario.soccer.sharing.item;

public class ItemShareTableTeam {
	
	public String zoneColor;
	public String rank;
	public String rankDirectionClass;
	public String logoUrl;
	public String teamName;
	public String p;
	public String w;
	public String d;
	public String l;
	public String gF;
	public String gA;
	public String gD;;
	public String pts;
	
	/**
	 * Leaves every field null so a caller can fill the public fields one at a time.
	 */
	public ItemShareTableTeam() {
	}
	/**
	 * Parameters follow field order, and each one is stored unchanged.
	 */
	public ItemShareTableTeam(
			String zoneColor,
			String rank,
			String rankDirectionClass,
			String logoUrl,
			String teamName,
			String p,
			String w,
			String d,
			String l,
			String gF,
			String gA,
			String gD,
			String pts
			) {
		this.zoneColor = zoneColor;
		this.rank = rank;
		this.rankDirectionClass = rankDirectionClass;
		this.logoUrl = logoUrl;
		this.teamName = teamName;
		this.p = p;
		this.w = w;
		this.d = d;
		this.l = l;
		this.gF = gF;
		this.gA = gA;
		this.gD = gD;
		this.pts = pts;
	}
	
}
