/*
 * Filters a live scores adapter by a search text. The search runs on the filter's worker thread
 * and returns the matching items; publishing swaps them into the adapter, refreshes the list and
 * tells the listener whether any item is left.
 */
package unnamed;

import android.widget.Filter;

import com.valrario.soccer.adapter.LiveScoresAdapter;

import java.util.ArrayList;

/**
 * Search on a live scores page: keeps the competitions whose name, or the matches whose team
 * names, contain the query. The page is told whether anything is left.
 */
public class AdapterFilter extends Filter
{
    private final LiveScoresAdapter adapter;

    public AdapterFilter(LiveScoresAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint)
    {
        // The search itself is done by the adapter, which builds a new list for the query.
        ArrayList<Object> items = LiveScoresAdapter.filterAndSearch(adapter, constraint);
        FilterResults results = new FilterResults();
        results.values = items;
        results.count = items.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results)
    {
        // publishResults runs on the UI thread, so the displayed list is only replaced here.
        LiveScoresAdapter.setDisplayedItems(adapter, (ArrayList<Object>) results.values);
        adapter.notifyDataSetChanged();
        // The adapter's tag tells the listener which page is reporting; false means the search
        // left nothing to show.
        LiveScoresAdapter.getPublishResultsListener(adapter).onPublishResults(LiveScoresAdapter.getTag(adapter), results.count > 0);
    }
}
