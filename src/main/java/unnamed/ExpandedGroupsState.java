/*
 * Holds the ids of the collapsed competitions of a live scores page, so the page can be serialized
 * to JSON and restored later.
 */
package unnamed;

import java.util.HashSet;

/**
 * The saved expand state of a live scores page: the ids of the competitions the user collapsed.
 * Kept as JSON in the page's saved instance state.
 */
public class ExpandedGroupsState
{
    private HashSet<Integer> competitionIds;

    public ExpandedGroupsState(HashSet<Integer> competitionIds)
    {
        this.competitionIds = competitionIds;
    }

    public HashSet<Integer> getCompetitionIds()
    {
        // The set itself is returned, not a copy, so changes to it change this state.
        return competitionIds;
    }
}
