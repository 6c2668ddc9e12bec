/*
 * Handles a tap on the filter button of a competition row. It forwards the row's button and
 * competition id, both fixed when the row was bound, to the adapter's action listener.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.adapter.CompetitionListAdapter;
import com.valrario.soccer.custom.views.CustomImageButton;

/**
 * Tap on a competition row's filter button: hides or shows the competition.
 */
public class FilterClickListener implements View.OnClickListener
{
    private final CompetitionListAdapter adapter;
    private final CustomImageButton button;
    private final int compId;

    public FilterClickListener(CompetitionListAdapter adapter, CustomImageButton button, int compId)
    {
        this.adapter = adapter;
        this.button = button;
        this.compId = compId;
    }

    @Override
    public void onClick(View v)
    {
        // The action listener is fetched from the adapter at tap time, so a listener set on the
        // adapter after the row was bound still receives the tap.
        CompetitionListAdapter.getActionListener(adapter).onFilterClicked(button, compId);
    }
}
