/*
 * Plain help line record whose public fields are filled by its users; view is the custom view
 * shown for a "$" line.
 */
package com.valrario.soccer.item;

import android.view.View;

/**
 * One line of a help topic. The message's prefix tells its kind ("*" heading, "**" sub heading,
 * "$" custom view, "_" spacer); imageId lists the images put into the text, and the hyperlink
 * fields name the help page and item a link opens.
 */
public class SubItemHelp {
    public String message;
    public int[] imageId;
    public int hyperLinkItem;
    public int hyperLinkPage;
    public View view;
}
