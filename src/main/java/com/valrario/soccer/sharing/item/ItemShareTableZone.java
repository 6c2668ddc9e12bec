/*
 * A zone colour paired with its name. The no-argument constructor leaves both null.
 */
package com.valrario.soccer.sharing.item;

public class ItemShareTableZone {
	
	public String zoneColor;
	public String zoneName;
	
	public ItemShareTableZone() {
	}
	
	public ItemShareTableZone(
			String zoneColor,
			String zoneName
		) {
		this.zoneColor = zoneColor;
		this.zoneName = zoneName;
	}
	
}
