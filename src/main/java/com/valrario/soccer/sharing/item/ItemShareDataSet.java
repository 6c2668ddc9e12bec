/*
 * Plain holder of the fields common to a shared item. The no-argument constructor leaves every
 * string null and creates an empty CSS filename list.
 */
package com.valrario.soccer.sharing.item;

import java.util.ArrayList;
import java.util.List;

public class ItemShareDataSet {

	public String title;
	public String subTitle;
	public String iconUrl;
	public String lastUpdated;
	public List<String> cssFilenames;
	
	public ItemShareDataSet() {
		this.cssFilenames = new ArrayList<String>();
	}
	public ItemShareDataSet(
			String title,
			String subTitle,
			String iconUrl,
			String lastUpdated,
			List<String> cssFilenames
			) {
	       this.title = title;
	       this.subTitle = subTitle;
	       this.iconUrl = iconUrl;
	       this.lastUpdated = lastUpdated;
	       // The caller's list itself is stored, so null stays null and later changes by the
	       // caller show here.
	       this.cssFilenames = cssFilenames;
	}
	
}
