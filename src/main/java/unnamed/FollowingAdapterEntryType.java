/*
 * Tags header and placeholder items with their section; the header click listener branches on it.
 */
package unnamed;

/**
 * Section a row of the following list belongs to (FollowingAdapter).
 */
public enum FollowingAdapterEntryType
{
    COMPETITION,
    TEAM
}
