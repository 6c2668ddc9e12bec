/*
 * A mutable pair of strings: the constructor sets both, and callers may overwrite either field
 * later.
 */
package unnamed;

/**
 * The column titles above the head to head statistics rows.
 */
public class TitleValue {
    public String title;
    public String value;

    public TitleValue(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
