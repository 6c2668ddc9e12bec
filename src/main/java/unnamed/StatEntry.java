/*
 * Public data holder for one statistics entry; the constructor sets all three fields and they stay
 * writable.
 */
package unnamed;

/**
 * A statistics row of the head to head: name, value text and the percentage that sizes its bar
 * (-1 for none).
 */
public class StatEntry {
    public String name;
    public String value;
    public float weight;

    public StatEntry(String name, String value, float weight) {
        this.name = name;
        this.value = value;
        this.weight = weight;
    }
}
