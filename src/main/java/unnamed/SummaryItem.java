/*
 * Plain holder of one line of text; the field is public and can be changed after construction.
 */
package unnamed;

/**
 * A summary line of a team statistics section.
 */
public class SummaryItem {
	public String text;

	public SummaryItem(String text) {
		this.text = text;
	}
}
