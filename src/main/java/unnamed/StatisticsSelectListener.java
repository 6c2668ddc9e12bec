/*
 * Turns a spinner choice into a stored option key for its section and rebuilds the adapter's rows
 * with the same data.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.adapter.HeadToHeadAdapter;

/**
 * The spinner of a head to head statistics section: picking another option stores its key for the
 * section and rebuilds the rows, so the section shows that option's figures.
 */
public class StatisticsSelectListener implements AdapterView.OnItemSelectedListener {

    private final HeadToHeadAdapter adapter;
    private final StatsSection section;

    public StatisticsSelectListener(HeadToHeadAdapter adapter, StatsSection section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A position outside the option list is ignored.
        if (position < 0 || position >= section.options.size()) {
            return;
        }
        // The spinner position is translated into the option's own key, which is what the adapter
        // stores.
        int optionIndex = section.options.get(position).optionIndex;
        SparseIntArray selectedIndices = HeadToHeadAdapter.getSelectedIndices(adapter);
        // Binding a row selects its stored option again, which changes nothing.
        if (selectedIndices.get(section.index, 0) != optionIndex) {
            selectedIndices.put(section.index, optionIndex);
            adapter.setData(HeadToHeadAdapter.getData(adapter), selectedIndices);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
