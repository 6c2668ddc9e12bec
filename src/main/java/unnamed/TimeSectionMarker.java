/*
 * Holds a time label and the list position it is placed before; both fields are final and set only
 * by the constructor.
 */
package unnamed;

/**
 * A time header ("HH:MM") to insert before the group at position.
 */
public class TimeSectionMarker
{
    public final int position;
    public final String label;

    public TimeSectionMarker(int position, String label)
    {
        this.position = position;
        this.label = label;
    }
}
