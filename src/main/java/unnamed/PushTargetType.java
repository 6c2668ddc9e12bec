/*
 * Declares the three target kinds a push tag can belong to.
 */
package unnamed;

/**
 * Kind of target a push tag belongs to; PushNotificationManager turns it into the tag prefix.
 */
public enum PushTargetType {
	COMPETITION,
	MATCH,
	TEAM
}
