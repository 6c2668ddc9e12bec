/*
 * Column header texts for the shared table, one string per column from rank to pts.
 */
package com.valrario.soccer.sharing.item;

public class ItemShareTableHeader {
	
	public String rank;
	public String team;
	public String p;
	public String w;
	public String d;
	public String l;
	public String gF;
	public String gA;
	public String gD;;
	public String pts;
	
	/**
	 * Each argument goes to the field of the same name. Parameters follow field order, so callers
	 * must pass the strings in that order.
	 */
	public ItemShareTableHeader(
			String rank,
			String team,
			String p,
			String w,
			String d,
			String l,
			String gF,
			String gA,
			String gD,
			String pts
			) {
		this.rank = rank;
		this.team = team; 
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
