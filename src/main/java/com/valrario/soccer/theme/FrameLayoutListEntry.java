/*
 * FrameLayout that reads three ss_ThemeListEntry attributes in its XML constructor and maps them
 * to a ListEntryHelper style and state. It then sets the matching list entry drawable, built with
 * the theme's primary colour, as its background. The padding declared in XML is saved first and
 * added back on top of the drawable's own padding.
 */
package com.valrario.soccer.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;

/** FrameLayout whose background is a list entry drawable chosen from its ss_ThemeListEntry attributes. */
public class FrameLayoutListEntry extends FrameLayout {
	
	public FrameLayoutListEntry(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// preserve view's existing padding
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();
		int paddingLeft = getPaddingLeft();
		
		// The TypedArray must be recycled after reading. The finally block does this even when a
		// lookup throws.
		TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ss_ThemeListEntry, 0, 0);
		try {
			boolean selectable = styledAttrs.getBoolean(
					R.styleable.ss_ThemeListEntry_listEntrySelectable, false);
			int styleIndex = styledAttrs.getInteger(
					R.styleable.ss_ThemeListEntry_listEntryStyle, 1);
			int stateIndex = styledAttrs.getInteger(
					R.styleable.ss_ThemeListEntry_listEntryState, 0);
			
			// 0 is NONE, 1 is DIVIDER, 2 is LARGE_DIVIDER and 3 is SHADOW. A missing attribute
			// defaults to 1, and any other number also gives DIVIDER.
			ListEntryHelper.ListStyle style;
			if (styleIndex == 0)
				style = ListEntryHelper.ListStyle.NONE;
			else if (styleIndex == 1)
				style = ListEntryHelper.ListStyle.DIVIDER;
			else if (styleIndex == 2)
				style = ListEntryHelper.ListStyle.LARGE_DIVIDER;
			else if (styleIndex == 3)
				style = ListEntryHelper.ListStyle.SHADOW;
			else
				style = ListEntryHelper.ListStyle.DIVIDER;
			
			// Takes the primary colour from the theme attribute, with the primary_color resource
			// passed as the fallback.
			int primaryColor = ColorManager.retriveColorFromAttr(context,
					R.attr.primaryColor, R.color.primary_color);
			
			// A selectable entry gets a state list covering pressed, selected and focused, so
			// listEntryState is ignored.
			if (selectable)
				setBackgroundDrawable(ListEntryHelper.getSelectableListEntry(context, style, primaryColor));
			else {
				ListEntryHelper.ListState state;
				// 0 is NORMAL, 1 is HIGHLIGHT, 2 is PRESSED and 3 is FOCUSED. Missing or unknown
				// values give NORMAL.
				if (stateIndex == 0)
					state = ListEntryHelper.ListState.NORMAL;
				else if (stateIndex == 1)
					state = ListEntryHelper.ListState.HIGHLIGHT;
				else if (stateIndex == 2)
					state = ListEntryHelper.ListState.PRESSED;
				else if (stateIndex == 3)
					state = ListEntryHelper.ListState.FOCUSED;
				else
					state = ListEntryHelper.ListState.NORMAL;
				
				setBackgroundDrawable(ListEntryHelper.getListEntry(context, style, state, primaryColor));
			}
		} finally {
			styledAttrs.recycle();
		}
		
		// Adds the saved XML padding to the drawable's padding. For example, an XML bottom padding
		// of 8 px with a drawable reporting 1 px gives 9 px.
		setPadding(getPaddingLeft() + paddingLeft, getPaddingTop() + paddingTop, 
				getPaddingRight() + paddingRight, getPaddingBottom() + paddingBottom);
	}
	
}
