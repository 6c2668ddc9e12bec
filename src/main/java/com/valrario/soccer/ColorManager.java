/*
 * Resolves theme colors by attribute. retriveColorFromAttr reads a single attribute from the
 * context's current theme through a TypedArray and recycles it afterwards. getPrimaryColor applies
 * this to colorPrimary.
 */
package com.valrario.soccer;

import android.content.Context;
import android.content.res.TypedArray;

public class ColorManager {

	public static final int PRIMARY = 0;
	public static final int SECONDARY = 1;
	public static final int TEXT_GROUP = 2;
	public static final int TEXT_SUB_GROUP = 3;
	public static final int PAGER_INDICATOR = 4;

	/**
	 * Get color according to provided attr. Falls back to the given default
	 * if the attr is not found.
	 * 
	 * @param context
	 * @param attrId
	 * @param defaultColorId
	 */
	public static int retriveColorFromAttr(Context context, int attrId, int defaultColorId) {
		int color = 0;
		if (context == null) {
			color = R.color.primary_default;
		} else {
			int[] attrs = new int[] { attrId };
			// Values come back in the order of attrs, so index 0 holds attrId.
			TypedArray ta = context.obtainStyledAttributes(attrs);
			color = ta.getColor(0, defaultColorId);
			// Recycling hands the TypedArray back for reuse; it must not be read after this.
			ta.recycle();
		}
		return color;
	}
	
	public static int getPrimaryColor(Context context) {
		return ColorManager.retriveColorFromAttr(
				context, R.attr.colorPrimary, R.color.primary_default);
	}
}
