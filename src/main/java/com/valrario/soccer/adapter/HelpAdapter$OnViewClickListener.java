package com.valrario.soccer.adapter;

/**
 * Implemented by the fragment given to HelpAdapter. It receives up-button presses and link
 * targets.
 */
public interface HelpAdapter$OnViewClickListener {
	public void onUpButtonClick();
	public void onHyperLinkClick(int page, int item);
}
