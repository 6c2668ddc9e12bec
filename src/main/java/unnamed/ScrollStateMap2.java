/*
 * Maps each category button id to a ScrollPosition2; each instance creates its map empty.
 */
package unnamed;

import java.util.HashMap;

/**
 * Scroll positions of the team top players lists, keyed by category button id. Saved as JSON in
 * the fragment state.
 */
public class ScrollStateMap2 {
	public HashMap<Integer, ScrollPosition2> positions = new HashMap<Integer, ScrollPosition2>();

	public ScrollStateMap2(Object unused) {
	}
}
