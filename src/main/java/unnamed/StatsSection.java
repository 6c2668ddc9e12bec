/*
 * Public data holder for one section; the options list is stored as given, not copied.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A statistics section of the head to head: its index, the spinner title and the options it
 * offers.
 */
public class StatsSection {
    public int index;
    public String title;
    public ArrayList<StatsOption> options;

    public StatsSection(int index, String title, ArrayList<StatsOption> options) {
        this.index = index;
        this.title = title;
        this.options = options;
    }
}
