/*
 * Factory for list entry backgrounds. getListEntry picks a divider-based ListEntryDrawable or a
 * ListEntryShadowDrawable from the style and state. getSelectableListEntry combines pressed,
 * selected/focused and default variants into a StateListDrawable. The constants give the body
 * colour and the overlay colour and alphas that both drawable classes use.
 */
package com.valrario.soccer.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.valrario.soccer.R;

/**
 * Creates list item divider {@link Drawable}s.
 */
public class ListEntryHelper {

	/**
	 * Opaque white in ARGB, used for the body.
	 */
	public static final int COLOR_ITEM = 0xffffffff;
	/**
	 * Grey at alpha 0x33 (51 of 255), drawn over the body when pressed.
	 */
	public static final int COLOR_PRESSED = 0x33999999;
	/**
	 * Alphas out of 255 applied to the base colour for the focused and highlighted overlays.
	 */
	public static final int ALPHA_FOCUSED = 77;
	public static final int ALPHA_HIGHLIGHT = 153;

	public static Drawable getListEntry(Context context, ListEntryHelper.ListStyle style) {
		// A plain NORMAL entry. Base colour 0 has no effect because NORMAL draws no overlay.
		return getListEntry(context, style, ListEntryHelper.ListState.NORMAL, 0);
	}
	
	public static Drawable getListEntry(Context context, ListEntryHelper.ListStyle style,
			ListEntryHelper.ListState state, int baseColor) {
		if (style == ListEntryHelper.ListStyle.DIVIDER || style == ListEntryHelper.ListStyle.LARGE_DIVIDER
				|| style == ListEntryHelper.ListStyle.NONE) {
			// NONE keeps 0, which means no divider strip and no bottom padding. LARGE_DIVIDER uses
			// the item stroke width as its height.
			int dimen = 0;
			if (style == ListEntryHelper.ListStyle.DIVIDER)
				dimen = context.getResources().getDimensionPixelSize(R.dimen.theme_divider_height);
			else if (style == ListEntryHelper.ListStyle.LARGE_DIVIDER)
				dimen = context.getResources().getDimensionPixelSize(R.dimen.theme_item_stroke_width);

			if (state == ListEntryHelper.ListState.NORMAL)
				return new ListEntryDrawable(context, dimen);
			else
				return new ListEntryDrawable(context, state, baseColor, dimen);
		} else {
			// SHADOW is the only style that reaches this branch, and it has no divider height.
			if (state == ListEntryHelper.ListState.NORMAL)
				return new ListEntryShadowDrawable(context);
			else
				return new ListEntryShadowDrawable(context, state, baseColor);
		}
	}
	
	public static StateListDrawable getSelectableListEntry(Context context, ListEntryHelper.ListStyle style, int baseColor) {
		StateListDrawable drawable = new StateListDrawable();
		
		// A StateListDrawable uses the first entry whose states match. Pressed therefore wins over
		// selected and focused. The empty state set matches anything, so it has to come last.
		if (style == ListEntryHelper.ListStyle.SHADOW) {
			drawable.addState(new int[] { android.R.attr.state_pressed }, new ListEntryShadowDrawable(context, ListEntryHelper.ListState.PRESSED, baseColor));
			// Selected and focused share the FOCUSED look.
			drawable.addState(new int[] { android.R.attr.state_selected }, new ListEntryShadowDrawable(context, ListEntryHelper.ListState.FOCUSED, baseColor));
			drawable.addState(new int[] { android.R.attr.state_focused }, new ListEntryShadowDrawable(context, ListEntryHelper.ListState.FOCUSED, baseColor));
			drawable.addState(new int[] {}, new ListEntryShadowDrawable(context));
		} else {
			drawable.addState(new int[] { android.R.attr.state_pressed }, getListEntry(context, style, ListEntryHelper.ListState.PRESSED, baseColor));
			drawable.addState(new int[] { android.R.attr.state_selected }, getListEntry(context, style, ListEntryHelper.ListState.FOCUSED, baseColor));
			drawable.addState(new int[] { android.R.attr.state_focused }, getListEntry(context, style, ListEntryHelper.ListState.FOCUSED, baseColor));
			drawable.addState(new int[] {}, getListEntry(context, style));
		}
		
		return drawable;
	}

	/** Possible visual theme list styles. */
	public enum ListStyle {NONE, DIVIDER, LARGE_DIVIDER, SHADOW};

	/** Possible list item states. */
	public enum ListState {NORMAL, HIGHLIGHT, PRESSED, FOCUSED};
}
