/*
 * Tags World Cup header and placeholder items with the section they belong to.
 */
package unnamed;

/**
 * Section a row of the World Cup following list belongs to (FollowingWorldCupAdapter).
 */
public enum FollowingWorldCupAdapterEntryType
{
    COMPETITION,
    TEAM
}
