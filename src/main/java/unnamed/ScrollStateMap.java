/*
 * One entry per category button id, each holding a ScrollPosition; the map starts empty rather
 * than null.
 */
package unnamed;

import java.util.HashMap;

/**
 * The list position of each top player category, keyed by the category's button id. It travels
 * through saved state as JSON.
 */
public class ScrollStateMap {
	public HashMap<Integer, ScrollPosition> positions = new HashMap<Integer, ScrollPosition>();
}
