/*
 * Plain holder of two public fields set by the constructor.
 */
package unnamed;

import java.util.HashSet;

/**
 * The "Debug" entry of the feedback details (as JSON): push state and hidden competitions.
 */
public class DebugInfo {

	public NotificationState notification;
	/**
	 * Ids of the hidden competitions, kept as a set so each id appears once.
	 */
	public HashSet<Integer> hiddenComps;

	public DebugInfo(NotificationState notification, HashSet<Integer> hiddenComps) {
		this.notification = notification;
		this.hiddenComps = hiddenComps;
	}
}
