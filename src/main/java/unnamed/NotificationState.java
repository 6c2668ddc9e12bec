/*
 * Mutable value holder whose public fields can change after construction; the tags are kept as a
 * single string.
 */
package unnamed;

/**
 * Push settings in the feedback details: on/off, muted and the subscribed tags.
 */
public class NotificationState {

	public boolean enabled;
	public boolean muted;
	public String tags;

	public NotificationState(boolean enabled, boolean muted, String tags) {
		this.enabled = enabled;
		this.muted = muted;
		this.tags = tags;
	}
}
