/*
 * Pairs a row's view type with the object it displays. The value's type depends on the view type.
 */
package unnamed;

/**
 * One row of HeadToHeadAdapter: its view type and the value that row shows.
 */
public class ListRow {
    public int viewType;
    public Object value;

    public ListRow(int viewType, Object value) {
        this.viewType = viewType;
        this.value = value;
    }
}
