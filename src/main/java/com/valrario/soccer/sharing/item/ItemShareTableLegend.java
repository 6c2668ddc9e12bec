/*
 * Legend texts for the shared table, covering the header's columns except rank and team. Each is
 * stored unchanged by the constructor in parameter order.
 */
package com.valrario.soccer.sharing.item;

public class ItemShareTableLegend {
	
	public String p;
	public String w;
	public String d;
	public String l;
	public String gF;
	public String gA;
	public String gD;;
	public String pts;
	
	public ItemShareTableLegend(
			String p,
			String w,
			String d,
			String l,
			String gF,
			String gA,
			String gD,
			String pts
			) {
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
