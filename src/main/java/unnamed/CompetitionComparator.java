/*
 * Compares two competitions for sorting; the adapter argument is never used.
 */
package unnamed;

import com.valrario.soccer.adapter.CompetitionListAdapter;
import com.valrario.soccer.item.ItemCompetitionListComp;

import java.util.Comparator;

/**
 * Orders the followed competitions of the list's top group as they read there ("area - comp"):
 * by area name, then competition name. One competition is one entry.
 */
public class CompetitionComparator implements Comparator<ItemCompetitionListComp>
{
    public CompetitionComparator(CompetitionListAdapter adapter)
    {
    }

    @Override
    public int compare(ItemCompetitionListComp lhs, ItemCompetitionListComp rhs)
    {
        // A matching id means equal, whatever the names are.
        if (lhs.compId == rhs.compId) {
            return 0;
        }
        int compare = lhs.areaName.compareTo(rhs.areaName);
        if (compare == 0) {
            compare = lhs.compName.compareTo(rhs.compName);
        }
        if (compare == 0) {
            // Equal names with different ids still differ and are ordered by id. For example, ids
            // 3 and 7 give -1, so a sorted set keeps both.
            compare = lhs.compId < rhs.compId ? -1 : 1;
        }
        return compare;
    }
}
