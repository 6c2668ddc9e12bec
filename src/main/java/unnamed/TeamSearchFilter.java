/*
 * Filter behind the team search suggestions. performFiltering runs on a worker thread and matches
 * against a copy of TeamSearchArrayAdapter's full list. publishResults then refills the adapter's
 * filtered list in place and notifies the adapter, and convertResultToString gives a picked
 * suggestion's team name as its text.
 */
package unnamed;

import android.widget.Filter;

import com.valrario.soccer.adapter.TeamSearchArrayAdapter;
import com.valrario.soccer.data.json.model.JsonMyTeamSearchTeam;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Keeps the teams of the adapter's full list whose name contains the typed text, ignoring case,
 * and shows them as the adapter's filtered list.
 */
public class TeamSearchFilter extends Filter
{
    private final TeamSearchArrayAdapter adapter;

    public TeamSearchFilter(TeamSearchArrayAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint)
    {
        ArrayList<JsonMyTeamSearchTeam> matchingTeams = new ArrayList<JsonMyTeamSearchTeam>();
        // A null constraint yields an empty result, not the full list.
        if (constraint != null)
        {
            String query = constraint.toString().toLowerCase(Locale.getDefault());
            // The list is copied so changes to the full list during filtering don't disturb the
            // loop.
            ArrayList<JsonMyTeamSearchTeam> allTeams = new ArrayList<JsonMyTeamSearchTeam>(TeamSearchArrayAdapter.getAllTeams(adapter));
            for (JsonMyTeamSearchTeam team : allTeams)
            {
                // Both sides are lower-cased in the default locale, so "ABC" matches "xabcx".
                // Teams with no name never match.
                if (team.teamName != null && team.teamName.toLowerCase(Locale.getDefault()).contains(query))
                {
                    matchingTeams.add(team);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = matchingTeams;
        results.count = matchingTeams.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results)
    {
        ArrayList filteredTeams = TeamSearchArrayAdapter.getFilteredTeams(adapter);
        filteredTeams.clear();
        if (results != null && results.values != null)
        {
            filteredTeams.addAll((ArrayList) results.values);
        }
        // An empty result invalidates the data set instead of reporting a change, telling attached
        // views the data is no longer valid.
        if (filteredTeams.size() > 0)
        {
            adapter.notifyDataSetChanged();
        }
        else
        {
            adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public CharSequence convertResultToString(Object resultValue)
    {
        return ((JsonMyTeamSearchTeam) resultValue).teamName;
    }
}
